/*
 * Place record with an address, a city and numeric coordinates.
 */
package com.zy.bean;

// 位置实体类
public class PositionEntity  {
	public String address;
	public double latitue;
	public double longitude;
	public String city;

	public PositionEntity() {
	}

	/**
	 * Argument order is latitude first, then longitude.
	 */
	public PositionEntity(double latitue, double longtitue, String address,
			String city) {
		super();
		this.latitue = latitue;
		this.longitude = longtitue;
		this.address = address;
		this.city = city;
	}

}
