/*
 * Three int constants naming the location states: failed, in progress and succeeded.
 */
package com.zy.cityList.model;

public class LocateState {

    public static final int FAILED = 666; //定位失败
    public static final int LOCATING = 111; //正在定位
    public static final int SUCCESS = 888; //定位成功
}
