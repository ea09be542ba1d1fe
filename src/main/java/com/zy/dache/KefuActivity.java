/*
 * Customer-service menu. The back button and six topic rows all use the activity as their click
 * listener. onClick finishes the screen on back and opens TousuActivity for each of the six rows.
 * Each row builds a plain Intent with no extras, so TousuActivity cannot tell which row was
 * tapped.
 */
package com.zy.dache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zy.base.BaseActivity;

/**
 * 客服界面
 */

public class KefuActivity extends BaseActivity {
	ImageView back;
	/**
	 * All six rows are registered in onCreate and each of them leads to the same target screen.
	 */
	RelativeLayout dingdan,weishangche,tousu,chefei,wufazhifu,juanwufashiyong;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kefu);
		back = (ImageView) findViewById(R.id.back);
		dingdan = (RelativeLayout) findViewById(R.id.dingdan);
		weishangche = (RelativeLayout) findViewById(R.id.weishangche);
		tousu = (RelativeLayout) findViewById(R.id.tousu);
		chefei = (RelativeLayout) findViewById(R.id.chefei);
		wufazhifu = (RelativeLayout) findViewById(R.id.wufazhifu);
		juanwufashiyong = (RelativeLayout) findViewById(R.id.juanwufashiyong);
		back.setOnClickListener(this);		
		dingdan.setOnClickListener(this);
		weishangche.setOnClickListener(this);
		tousu.setOnClickListener(this);
		chefei.setOnClickListener(this);
		wufazhifu.setOnClickListener(this);
		juanwufashiyong.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// This switch has no default, so any other id that reaches onClick after super.onClick
		// does nothing here.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Each case builds its own Intent, but they are all identical: an Intent for TousuActivity
		// with no data.
		case R.id.dingdan:
			//跳转到投诉界面  
			Intent intent=new Intent(KefuActivity.this,TousuActivity.class);    
            startActivity(intent);  
			break;
		case R.id.weishangche:
			//跳转到投诉界面  
			Intent intent1=new Intent(KefuActivity.this,TousuActivity.class);    
            startActivity(intent1);  
			break;
		case R.id.tousu:
			//跳转到投诉界面  
			Intent intent2=new Intent(KefuActivity.this,TousuActivity.class);    
            startActivity(intent2);  
			break;
		case R.id.chefei:
			//跳转到投诉界面  
			Intent intent3=new Intent(KefuActivity.this,TousuActivity.class);    
            startActivity(intent3);  
			break;
		case R.id.wufazhifu:
			//跳转到投诉界面  
			Intent intent4=new Intent(KefuActivity.this,TousuActivity.class);    
            startActivity(intent4);  
			break;
		// The last row follows the same pattern as the other five.
		case R.id.juanwufashiyong:
			//跳转到投诉界面  
			Intent intent5=new Intent(KefuActivity.this,TousuActivity.class);    
            startActivity(intent5);  
			break;
		}
	}
}
