/*
 * Flat holder of user profile fields, each a public String, so numeric values such as points,
 * coins, age and the coordinates must be parsed before use. Each place keeps its latitude and
 * longitude as two separate strings. Nothing here validates or sets defaults, so any field left
 * unset stays null.
 */
package com.zy.qudadid.model;

public class User {
    public String account;
    public String address;
    public String addtime;
    public String age;
    public String channelid;
    public String city_id;
    public String coins;
    public String com_addr;
    public String com_addr_lat;
    public String com_addr_lng;
    public String content;
    public String email;
    public String fax;
    public String group;
    public String home_addr;
    public String home_addr_lat;
    public String home_addr_lng;
    public String id;
    public String isadmin;
    public String ischeck;
    public String istop;
    public String lastlog;

    public String lat;
    public String lng;
    public String mobile;
    public String name;
    public String nickname;
    public String parentid;
    public String password;
    public String phone_type;
    public String points;
    public String qq;
    public String referrer;
    public String regmid;
    public String sex;
    public String type;
    public String username;

    public String avatar;
    public String star;//评级
}
