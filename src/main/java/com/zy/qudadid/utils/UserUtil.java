/*
 * Exposes com.zy.util.UserUtil unchanged in this package, built from a Context.
 */
package com.zy.qudadid.utils;

import android.content.Context;

public class UserUtil extends com.zy.util.UserUtil {

    public UserUtil(Context context) {
        super(context);
    }
}
