package com.zy.qudadid.utils;

/**
 * The request encryption of com.zy.base.AESCrypt, reached through a shared instance.
 */
public class AESCrypt extends com.zy.base.AESCrypt {

    private static AESCrypt instance;

    public static synchronized AESCrypt getInstance() {
        if (instance == null) {
            instance = new AESCrypt();
        }
        return instance;
    }
}
