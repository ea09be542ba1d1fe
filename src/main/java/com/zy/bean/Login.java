/*
 * Holds the mobile number for a login, set through the constructor.
 */
package com.zy.bean;

public class Login {

	public String mobile = "";
	

	public Login(String mobile ) {
		super();
		this.mobile = mobile;
	
	}

	

}
