package com.zy.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * A password has 6 to 16 characters, digits and letters only.
	 */
	public static boolean isPassword(String str) {
		return str != null && str.matches("[0-9A-Za-z]{6,16}");
	}
}
