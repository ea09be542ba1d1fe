/*
 * Holds an account's account, coins and points values, all as text.
 */
package com.zy.bean;

public class Money {
	 public String account;
	    public String coins;
	    public String points;
}
