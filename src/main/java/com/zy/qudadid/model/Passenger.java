/*
 * Element type of the GetNearbyDriver list, Serializable, carrying driver, car and trip fields as
 * strings. Its lng and lat must be parsed into numbers before any distance or map use.
 */
package com.zy.qudadid.model;

import java.io.Serializable;

public class Passenger implements Serializable{
    public String dr_av;
    public String carid;
    public String mobile;
    public String brand;//品牌
    public String type;//类型

    public String chexing;
    public String color;//颜色
    public String juli;//距离

    public String dr_name;//司机名字
    public String dr_id;
    public String orderid;
    public String chufashijian;
    public String chufadi;
    public String mudidi;

    public String shangyurenshu;
    public String lng;
    public String lat;
}
