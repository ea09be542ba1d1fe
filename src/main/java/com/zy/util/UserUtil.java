package com.zy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zy.bean.Login;
import com.zy.bean.User;

/**
 * Keeps the signed-in user and the login in SharedPreferences as JSON.
 */
public class UserUtil {

	private static final String USER = "user";
	private static final String LOGIN = "login";
	private SharedPreferences sp;

	public UserUtil(Context context) {
		sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	public void putUser(User user) {
		sp.edit().putString(USER, new Gson().toJson(user)).commit();
	}

	/**
	 * The stored user, or an empty one when nobody is stored, so callers can read its fields.
	 */
	public User getUser() {
		User user = new Gson().fromJson(sp.getString(USER, "{}"), User.class);
		return user == null ? new User() : user;
	}

	public String getUserId() {
		String id = getUser().id;
		return id == null ? "" : id;
	}

	public void putLogin(Login login) {
		sp.edit().putString(LOGIN, new Gson().toJson(login)).commit();
	}

	/**
	 * Signed in while a user is stored: the screens replace the stored user by removeUserInfo()
	 * then putUser(user), and that keeps the user signed in; log out is removeUserInfo() alone.
	 */
	public boolean isLogin() {
		return sp.contains(USER);
	}

	public void removeUserInfo() {
		sp.edit().remove(USER).remove(LOGIN).commit();
	}
}
