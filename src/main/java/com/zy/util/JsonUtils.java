/*
 * Serializes any object to JSON using a new default Gson on each call.
 */
package com.zy.util;

import com.google.gson.Gson;

public class JsonUtils {

	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}
}
