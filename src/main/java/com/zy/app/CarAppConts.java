package com.zy.app;

public class CarAppConts {
	public static String base_url = "http://203.0.113.10/api.php?";
}
