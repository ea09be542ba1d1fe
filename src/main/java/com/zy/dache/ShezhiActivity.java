/*
 * Shows a settings menu. Its rows open the contact screen, the terms web page and the
 * saved-address screen, and its exit row clears stored user info and closes the menu. back and
 * changyongdizhi use the activity itself as listener and reach the onClick switch; the other three
 * rows get their own anonymous listeners.
 */
package com.zy.dache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zy.base.BaseActivity;
import com.zy.qudadid.ui.activity.OwnContactActivity;
import com.zy.qudadid.ui.activity.OwnWebActivity;
import com.zy.util.UserUtil;

public class ShezhiActivity extends BaseActivity {
	ImageView back;
	RelativeLayout s_exit,about,tiaokuan,changyongdizhi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shezhi);

		back = (ImageView) findViewById(R.id.back);
		s_exit = (RelativeLayout) findViewById(R.id.s_exit);
		about = (RelativeLayout) findViewById(R.id.about);
		tiaokuan = (RelativeLayout) findViewById(R.id.tiaokuan);
		changyongdizhi = (RelativeLayout) findViewById(R.id.changyongdizhi);

		// Passing this works because BaseActivity is a View.OnClickListener; both clicks end up in
		// the switch in onClick.
		changyongdizhi.setOnClickListener(this);
		back.setOnClickListener(this);

		about.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(ShezhiActivity.this, OwnContactActivity.class));
			}
		});
		tiaokuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(ShezhiActivity.this, OwnWebActivity.class));
			}
		});
		
        initListeners();
	}

    private void initListeners() {
        s_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// User info is removed before finish, so the menu closes only after the stored
				// data is gone.
				new UserUtil(ShezhiActivity.this).removeUserInfo();
				finish();
			}
		});
    }
    
	@Override
	public void onClick(View v) {
		// The BaseActivity handler runs first for every click routed here, then the id switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.changyongdizhi:
			Intent intent = new Intent(ShezhiActivity.this,ChangyongdizhiActivity.class);
			startActivity(intent);
			break;
		}
	}
}
