package com.zy.base;

import android.util.Base64;

import com.zy.qudadid.network.Const;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the JSON of a request into the single "args" parameter the server expects:
 * AES/CBC/PKCS5Padding with the app's key and IV, then Base64.
 */
public class AESCrypt {

	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Const.AESKEY.getBytes("UTF-8"), "AES"),
				new IvParameterSpec(Const.AESIV.getBytes("UTF-8")));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
	}
}
