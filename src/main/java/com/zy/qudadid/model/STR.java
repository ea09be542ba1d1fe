/*
 * Holds trip, rate and star as strings, all null until assigned.
 */
package com.zy.qudadid.model;

public class STR {
    public String trip;//行程
    public String rate;//费率
    public String star;
}
