/*
 * Hosts three tab fragments in R.id.main_content, showing one at a time. Tabs that are not shown
 * are hidden, not removed, so each keeps its state. showTab switches tabs, and showing records the
 * current index and is saved across recreation. The static fields act as shared state that other
 * screens read and write. showUser fills the side menu from UserUtil on every resume, and
 * gerenxinxi refreshes the stored user from the server and then calls showUser. Clicks on tabs and
 * menu entries all go through onClick.
 */
package com.zy.dache;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.bean.User;
import com.zy.fragment.CzFragment;
import com.zy.fragment.WyFragment;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.ui.activity.IndexActivity;
import com.zy.qudadid.ui.activity.OwnMsgActivity;
import com.zy.qudadid.ui.fragment.IndexSFragment;
import com.zy.util.JsonUtils;
import com.zy.util.StringUtil;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The start screen: the taxi, express and hitch tabs under a title showing the city, and a side
 * menu with the signed-in user and the screens of the app. The static fields carry the located
 * position and the picked pickup and destination between the screens.
 */
public class MainActivity extends BaseActivity {

	/**
	 * The located position as strings. Sign-in and gerenxinxi send these as they are, so they go
	 * out empty until another screen sets them.
	 */
	public static String lat = "", lng = "";
	/**
	 * shangche and quna each hold a place name, with its coordinates as strings in the matching
	 * lat and lng fields.
	 */
	public static String shangche = "", shangchelat = "", shangchelng = "";
	public static String quna = "", qunalat = "", qunalng = "";
	/** "yes" while the pickup follows the map centre; "no" once an address is picked. */
	public static String isshow = "yes";
	/** The signed-in user's id. */
	public static String id = "";

	DrawerLayout drawer;
	TextView main_city, menu_name;
	ImageView menu_avatar;
	TextView[] tabs;
	Fragment[] fragments;
	/**
	 * -1 means no tab has been shown yet. On the first call, showTab uses this to skip hiding
	 * anything.
	 */
	int showing = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		drawer = (DrawerLayout) findViewById(R.id.drawer);
		main_city = (TextView) findViewById(R.id.main_city);
		menu_name = (TextView) findViewById(R.id.menu_name);
		menu_avatar = (ImageView) findViewById(R.id.menu_avatar);
		tabs = new TextView[]{(TextView) findViewById(R.id.tab_cz), (TextView) findViewById(R.id.tab_wy),
				(TextView) findViewById(R.id.tab_sfc)};
		// The order must match tabs: index i is tabs[i], and its fragment carries the tag "tab" +
		// i.
		fragments = new Fragment[]{new CzFragment(this), new WyFragment(this), IndexSFragment.newInstance(this)};
		// A restored screen gets its tabs back from the fragment manager: those are kept, not added twice.
		for (int i = 0; i < fragments.length; i++) {
			// For example, after a rotation the fragment tagged "tab1" is found and replaces the
			// new WyFragment. isAdded is then true for it, so showTab shows it instead of adding a
			// second copy.
			Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
			if (restored != null) {
				fragments[i] = restored;
			}
		}
		for (final TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// Every id here must exist in activity_main. findViewById returns null for a missing view,
		// and setOnClickListener on null would throw.
		int[] entries = {R.id.main_menu, R.id.menu_header, R.id.menu_geren, R.id.menu_xingcheng, R.id.menu_msg,
				R.id.menu_youhui, R.id.menu_kefu, R.id.menu_jiameng, R.id.menu_register, R.id.menu_jiedan, R.id.menu_shezhi};
		for (int entry : entries) {
			findViewById(entry).setOnClickListener(this);
		}
		// A fresh start shows the taxi tab (0). A restored screen shows the index saved in
		// onSaveInstanceState.
		showTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("showing"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("showing", showing);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The menu is refreshed on each resume, so returning from sign-in or the name editor shows
		// the new user.
		showUser();
	}

	/**
	 * Shows the tab at index, adding its fragment the first time; the others stay alive hidden.
	 */
	void showTab(int index) {
		// Tapping the tab that is already shown does nothing, and no transaction is started.
		if (index == showing) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Trace: at start, showTab(0) hides nothing and adds "tab0". Tapping express calls
		// showTab(1), which hides tab0 and adds tab1. Tapping taxi again hides tab1 and shows tab0
		// with its state kept.
		if (showing >= 0) {
			ft.hide(fragments[showing]);
		}
		if (fragments[index].isAdded()) {
			ft.show(fragments[index]);
		} else {
			ft.add(R.id.main_content, fragments[index], "tab" + index);
		}
		ft.commit();
		showing = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		// The title then shows the city of the tab that is now visible.
		setTextcity();
	}

	public void setTextcity(String city) {
		main_city.setText(city);
	}

	/**
	 * Shows the city that the showing tab located.
	 */
	public void setTextcity() {
		// The hitch tab (2) supplies no city, so the title keeps its current text. A null city
		// from tab 0 or 1 also leaves it unchanged.
		String city = showing == 0 ? CzFragment.city : showing == 1 ? WyFragment.city : null;
		if (city != null) {
			setTextcity(city);
		}
	}

	void showUser() {
		UserUtil userUtil = new UserUtil(this);
		// id is reloaded from storage each time, so it follows a sign-in done on another screen.
		id = userUtil.getUserId();
		if (userUtil.isLogin()) {
			User user = userUtil.getUser();
			// The first non-empty value wins, in order nickname, username, mobile. For example, an
			// empty nickname with the username "user01" shows "user01".
			menu_name.setText(!StringUtil.isEmpty(user.nickname) ? user.nickname
					: !StringUtil.isEmpty(user.username) ? user.username : user.mobile);
			// The avatar is loaded from Uploads/ under the server's base URL, with the default
			// picture shown while it loads.
			Glide.with(this).load(Const.BASE_URL + "Uploads/" + user.avatar).placeholder(R.drawable.touxiang).into(menu_avatar);
		} else {
			menu_name.setText("未登录，点击登录");
			menu_avatar.setImageResource(R.drawable.touxiang);
		}
	}

	/**
	 * Fetches the signed-in user again with the located position, stores it and shows it. Nothing
	 * is sent when nobody is signed in.
	 */
	public void gerenxinxi() throws Exception {
		UserUtil userUtil = new UserUtil(this);
		if (!userUtil.isLogin()) {
			return;
		}
		User user = userUtil.getUser();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mob", user.mobile);
		// A missing channelid is sent as an empty string, matching what the sign-in screen sends.
		params.put("channelid", user.channelid == null ? "" : user.channelid);
		params.put("lng", lng);
		params.put("lat", lat);
		OkHttpUtils.post()
				.url(CarAppConts.base_url + "c=user&a=login_with_reg")
				.addParams("args", Util.replaceBlank(new AESCrypt().encrypt(JsonUtils.toJson(params))))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getString("code").equals("200")) {
								User user = new Gson().fromJson(jsonObject.getString("datas"), User.class);
								// Only the user is replaced; the stored login record stays as it
								// is. The id and the menu then follow the new data.
								new UserUtil(MainActivity.this).putUser(user);
								id = user.id;
								showUser();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// target stays null for the tab clicks and the menu button, which act on this screen.
		// Every other entry closes the drawer and opens its screen.
		Class<?> target = null;
		switch (v.getId()) {
			case R.id.tab_cz:
				showTab(0);
				break;
			case R.id.tab_wy:
				showTab(1);
				break;
			case R.id.tab_sfc:
				showTab(2);
				break;
			case R.id.main_menu:
				drawer.openDrawer(Gravity.LEFT);
				break;
			case R.id.menu_header:
				// The menu header opens the profile when someone is signed in, and the sign-in
				// screen otherwise.
				target = new UserUtil(this).isLogin() ? GerenActivity.class : DengluActivity.class;
				break;
			case R.id.menu_geren:
				target = GerenActivity.class;
				break;
			case R.id.menu_xingcheng:
				target = XingchengActivity.class;
				break;
			case R.id.menu_msg:
				target = OwnMsgActivity.class;
				break;
			case R.id.menu_youhui:
				target = YouhuijuanActivity.class;
				break;
			case R.id.menu_kefu:
				target = KefuActivity.class;
				break;
			case R.id.menu_jiameng:
				target = ChezhujiamengActivity.class;
				break;
			case R.id.menu_register:
				target = RegisterActivity.class;
				break;
			case R.id.menu_jiedan:
				target = IndexActivity.class;
				break;
			case R.id.menu_shezhi:
				target = ShezhiActivity.class;
				break;
		}
		if (target != null) {
			drawer.closeDrawers();
			startActivity(new Intent(this, target));
		}
	}
}
