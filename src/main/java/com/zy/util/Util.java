package com.zy.util;

public class Util {

	/**
	 * Removes spaces, tabs, carriage returns and line feeds, e.g. the line breaks Base64 inserts.
	 */
	public static String replaceBlank(String str) {
		return str == null ? "" : str.replaceAll("[ \t\r\n]", "");
	}
}
