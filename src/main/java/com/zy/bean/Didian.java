/*
 * Holds one place with its coordinates, address, name and city, all kept as strings. The
 * constructor sets every field; city has no getter.
 */
package com.zy.bean;

// 地点：POI搜索结果的一条
public class Didian {

	public String lat;
	public String lng;
	public String address;
	public String name;
	public String city;

	public Didian(String lat, String lng, String address, String name,
			String city) {
		super();
		this.lat = lat;
		this.lng = lng;
		this.address = address;
		this.name = name;
		this.city = city;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

}
