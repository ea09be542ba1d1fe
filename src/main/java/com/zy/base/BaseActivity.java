package com.zy.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the dache screens: each can route its views' clicks through onClick.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}
