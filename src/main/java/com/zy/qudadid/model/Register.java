/*
 * Three public string identifiers: id, mobile and user_id, null until set.
 */
package com.zy.qudadid.model;

public class Register {
    public String id;
    public String mobile;
    public String user_id;
}
