/*
 * Payload type of passengerOrder, which IndexFormPresenter passes straight to its view. It mirrors
 * Bill field for field and adds comment_star, but unlike Bill it is not Serializable. Coordinates,
 * price, totalmile and times are strings, so any arithmetic or map plotting must parse them first
 * and must handle null for keys the response omits.
 */
package com.zy.qudadid.model;

//订单
public class Travel {
    public String addtime;
    public String area_id;
    public String car_type;
    public String chargeid;
    public String chargetime;
    public String comment_on;
    public String comment_star;
    public String departtime;
    public String departure;
    public String departure_lat;
    public String departure_lng;
    public String destination;
    public String destination_lat;
    public String destination_lng;
    public String driver_accept_time;
    public String driver_user_id;
    public String finishtime;
    public String id;
    public String ischeck;
    public String mobile;
    public String oid;
    public String passenger_paytime;
    public String passenger_takeuptime;
    public String payway;
    public String people;
    public String price;
    public String slowtime;
    public String state;
    public String totalmile;
    public String touch;
    public String user_cancel_time;
    public String user_id;
    public String yuyueche_departtime;
}
