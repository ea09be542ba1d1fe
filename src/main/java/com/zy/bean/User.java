/*
 * Profile record of an app user kept wholly as public String fields, covering contact details,
 * account totals, home and company addresses with their coordinates, and a push channel id.
 */
package com.zy.bean;

public class User {
	public String id;
	public String username;
	public String account;
	public String mobile;// 手机号;
	public String nickname;// 用户名昵称;
	public String password;
	public String qq;
	public String email;
	public String avatar;
	public String sex;// 性别
	public String age;// 年龄
	public String coins;
	public String address;
	public String type;
	public String addtime;
	public String lastlog;
	public String isadmin;
	public String group ;	
	public String name;
	public String parentid ;
	public  String star;
	public  String ischeck ;
	public String istop ;
	public String phone_type;
	public String fax;
	public String content;
	public String regmid;
	public String city_id;
	public String  points ;
	public String  com_addr;
	public String com_addr_lat;              
	public String com_addr_lng ;
	public String   home_addr ; // 家庭地址;
	public String   home_addr_lng;//家庭地址坐标 经度
	public String   home_addr_lat;//家庭地址坐标 纬度
	/**
	 * Coordinates are stored as text rather than numbers, so any arithmetic on them needs a parse
	 * first.
	 */
	public String   lat ;//当前坐标纬度
	public String   lng ;//当前坐标经度
	public String   referrer ;
	public String   channelid ;//推送频道id
}
