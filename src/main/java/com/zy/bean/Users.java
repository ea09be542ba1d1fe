/*
 * Profile record for a driver, combining personal details with vehicle data, rating and account
 * totals, live position and speed, and the stored images of identity and licence documents. Every
 * field is a public String and the class has no logic, so numbers such as coins, points, speed and
 * totalmile arrive as text.
 */
package com.zy.bean;

public class Users {

	public String id;
	public String user_id; // 用户id
	public String carid; // 车id
	public String carnumber;
	public String sex; // 性别;
	public String age; // 年龄;
	public String linumber; // 车牌号码;
	public String color; // 车辆颜色;
	public String company; // 公司名称;
	public String drid;  //司机员工号
	public String username;
	public String nickname;
	public String mobile;
	public String type;
	public String avatar;
	public String brand; // 品牌;
	public String model; // 型号;
	public String jialing; // 车的驾龄;
	public String remain; // 保险剩余天数;
	public String  addtime ;
	public String  push ;
	public String  ison ;
	public String  imgsrc ;
	public String  star ; // 星级;
	public String  touxiang ; // 头像;
	public String  checked ;
	public String  area_id ;
	public String  coins ; // 优惠券数量;
	public String  points ; // 积分数;
	public String istop ;
	public String regetime;
	public String lastlog;
	
	
	/**
	 * Position and speed are strings, so any numeric use needs a parse that allows for empty or
	 * null values.
	 */
	public String lat ;
	public String lng ;
	public String speed ;
	public String totalmile ;
	public String recommend ;
	
	
	public String    signature;   // 个性签名;
	public String    shenfenzheng; // 身份证正面;
	public String    shenfenzheng_2; // 身份证背面;
	public String    jiashizheng;  // 驾驶证正面;
	public String    jiashizheng_2; // 驾驶证背面;
	public String    xingshizheng; // 行驶证正面;
	public String    xingshizheng_2; // 行驶证背页;
    public String    naniankaojiazhaode;
    public String    belong;
    public String    icard;
    public String    shifouzailushang;
    public String    qian;
    public String    sijishenfenzhenghao ;
    public String    zairen;
    public String    realname;
}
