/*
 * Holds account, points and coins as strings; callers must parse them.
 */
package com.zy.qudadid.model;

public class Money {
    public String account;
    public String points;
    public String coins;
}
