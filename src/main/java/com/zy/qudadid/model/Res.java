/*
 * Generic response envelope: presenters compare code with Const.OK and read the payload from
 * datas, while date has the same type T.
 */
package com.zy.qudadid.model;

import android.support.annotation.Nullable;

public class Res<T> {
    public int code;
    public String SpaceImagePath = "";
    public String message = "";
    @Nullable
    public int recordcount = 0;
    @Nullable
    public int insertid = 0;
    @Nullable
    public T datas;
    @Nullable
    public T date;
    public String error;
}
