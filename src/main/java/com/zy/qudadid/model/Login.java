/*
 * Pairs mobile and password; the constructor overwrites the empty-string defaults, so null
 * arguments stay null.
 */
package com.zy.qudadid.model;

public class Login {
    public String mobile = "";
    public String password = "";

    public Login(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
