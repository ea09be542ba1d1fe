/*
 * Payload type of beforepay; every value, including total, is kept as a string.
 */
package com.zy.qudadid.model;

public class PayList {
    public String a1;
    public String a2;
    public String a3;
    public String a4;
    public String total;
}
