/*
 * Shared constants: the success code that presenters compare with Res.code, list view-type tags,
 * fixed key strings and the server base URL.
 */
package com.zy.qudadid.network;

public class Const {
    /**
     * Presenters treat any other code as failure.
     */
    public final static int OK=200;

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_NORMAL = 1;
    public static final int VIEW_TYPE_FOOTER = -1;

    public static final String UID = "YOUR_UID";
    public static final String KEY = "YOUR_KEY";

    /**
     * Read once from a system property when the class loads, with a built-in fallback, so changing
     * the property later has no effect.
     */
    public static final String BASE_URL = System.getProperty("dache.server", "http://203.0.113.10/");

    public final static String AESKEY = "AES_KEY_16_BYTES";
    public final static String AESIV = "AES_IV_16_BYTES_";
}
