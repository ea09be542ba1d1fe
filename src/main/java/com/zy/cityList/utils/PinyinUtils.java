/*
 * Maps the first character of a pinyin string to a section label.
 */
package com.zy.cityList.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    /**
     * "beijing" gives "B"; a leading "1" gives 热门; null, empty, "0" or any start that is not an
     * ASCII letter gives 定位.
     */
    public static String getFirstLetter(String pinyin){
        if (TextUtils.isEmpty(pinyin)) return "定位";
        String c = pinyin.substring(0, 1);
        Pattern p = Pattern.compile( "^[A-Za-z]+$");
        if (p.matcher(c).matches()) {
            return c.toUpperCase();
        } else if ("0".equals(c)) {
            return "定位";
        } else if ("1".equals(c)){
            return "热门";
        } else {
            return "定位";
        }
    }
}
