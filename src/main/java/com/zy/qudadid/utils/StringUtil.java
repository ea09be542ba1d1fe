/*
 * Extends com.zy.util.StringUtil with JSON and blank-removal helpers, both passed straight
 * through.
 */
package com.zy.qudadid.utils;

import com.zy.util.JsonUtils;
import com.zy.util.Util;

public class StringUtil extends com.zy.util.StringUtil {

    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }

    public static String replaceBlank(String str) {
        return Util.replaceBlank(str);
    }
}
