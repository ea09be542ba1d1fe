/*
 * Coupon record. The coupon list shows its title, value, min_total and deadline, and being
 * Serializable lets a whole coupon travel in a Bundle or Intent.
 */
package com.zy.bean;

import java.io.Serializable;

public class Youhuiquan implements Serializable {

	public String id;
	public String img;
	public String title;
	public String value;
	public String min_total;
	public String gettime;
	public String content;
	public String deadline;
	public String state;
	public String addtime;
	public String usetime;
	public String order_id;
	public String citys;
	public String newuser;// 新用户专享 1,0
	public String cartype;
	public String getuserid;

}
