/*
 * Order record kept as public text fields; being Serializable lets the trip list pass a whole
 * order to the payment screen inside a Bundle.
 */
package com.zy.bean;

import java.io.Serializable;

public class Dingdan implements Serializable {

	public String id;
	public String user_id;
	public String oid;
	public String car_type;
	public String comment_star;
	public String comment_on;
	public String payway;
	public String addtime;
	public String departtime;
	public String departure;
	public String departure_lng;
	public String departure_lat;
	public String destination;
	public String destination_lng;
	public String destination_lat;
	public String slowtime;
	public String totalmile;
	public String price;
	/**
	 * Code from 0 to 5 that the trip list maps to a status text and uses to choose the tap action.
	 */
	public String state;
	public String people;
	public String yuyueche_departtime;
	public String ischeck;
	/**
	 * Selection flag for the trip edit list: it starts as "0", unticked, and becomes "1" when its
	 * box is ticked.
	 */
	public String s="0";
	public String mobile;
	public String driver_user_id;
	public String chargeid;
	public String finishtime;
	

	public String chargetime;
	public String passenger_paytime;
	public String driver_accept_time;
	public String touch;
	public String passenger_takeuptime;
	public String user_cancel_time;
	public String area_id;
   }
