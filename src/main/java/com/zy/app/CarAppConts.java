/*
 * Builds the API address by appending api.php? to the shared base URL.
 */
package com.zy.app;

import com.zy.qudadid.network.Const;

public class CarAppConts {
	public static String base_url = Const.BASE_URL + "api.php?";
}
