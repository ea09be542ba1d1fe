/*
 * Integer counts and money totals, all zero until assigned.
 */
package com.zy.qudadid.model;

public class Score {

    public int count;
    public int finish_count;

    public int money;
    public int finish_money;
    public int zhipai_money;

    public int zhipai;
}
