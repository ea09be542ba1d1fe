// Stand-in for AndroidPicker's DateUtils: the zero-filling the app uses.
package cn.qqtheme.framework.util;

public class DateUtils {
    /** 5 gives "05", 12 gives "12". */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
