/*
 * Runs a three-step form on one screen by switching which panels are visible, with no navigation
 * to other screens. onCreate shows step one. A tap on xiayibubtnw moves to step two. From there,
 * xiayibubtn moves to step three and shangyibubtn returns to step one. Every step shows one header
 * image (renzheng1, renzheng2 or renzheng3), one of the three content panels and one of the three
 * button bars.
 */
package com.zy.dache;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zy.base.BaseActivity;

public class ChezhurenzhengActivity extends BaseActivity {
	/**
	 * Content panels: shenfenzheng belongs to step one, xingshizheng to step two and jiashizheng
	 * to step three. shangxia, xiayibu and tijiao are the button bars.
	 */
	LinearLayout shangxia,jiashizheng,xingshizheng,shenfenzheng;
	RelativeLayout xiayibu,tijiao;
	Button tijiaobtn,shangyibubtn,xiayibubtn,xiayibubtnw;
	ImageView back,yanzhengbiaoti;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chezhurenzheng);
		back = (ImageView) findViewById(R.id.back);
		yanzhengbiaoti = (ImageView) findViewById(R.id.yanzhengbiaoti);
		shangxia = (LinearLayout) findViewById(R.id.shangxia);
		jiashizheng = (LinearLayout) findViewById(R.id.jiashizheng);
		xingshizheng = (LinearLayout) findViewById(R.id.xingshizheng);
		shenfenzheng = (LinearLayout) findViewById(R.id.shenfenzheng);
		xiayibu = (RelativeLayout) findViewById(R.id.xiayibu);
		tijiao = (RelativeLayout) findViewById(R.id.tijiao);
		tijiaobtn = (Button) findViewById(R.id.tijiaobtn);
		shangyibubtn = (Button) findViewById(R.id.shangyibubtn);
		xiayibubtn = (Button) findViewById(R.id.xiayibubtn);
		xiayibubtnw = (Button) findViewById(R.id.xiayibubtnw);
		xiayibubtn.setOnClickListener(this);
		xiayibubtnw.setOnClickListener(this);
		shangyibubtn.setOnClickListener(this);
		tijiaobtn.setOnClickListener(this);
		back.setOnClickListener(this);
		
		// Step one: renzheng1 header, shenfenzheng panel and xiayibu bar. shangyibubtn rebuilds
		// this same state, so both places must be changed together.
		yanzhengbiaoti.setImageResource(R.drawable.renzheng1);
		xiayibu.setVisibility(View.VISIBLE);
		tijiao.setVisibility(View.GONE);
		shangxia.setVisibility(View.GONE);
		shenfenzheng.setVisibility(View.VISIBLE);
		xingshizheng.setVisibility(View.GONE);
		jiashizheng.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Always goes back to step one, whichever step is showing.
		case R.id.shangyibubtn:
			yanzhengbiaoti.setImageResource(R.drawable.renzheng1);
			xiayibu.setVisibility(View.VISIBLE);
			tijiao.setVisibility(View.GONE);
			shangxia.setVisibility(View.GONE);
			shenfenzheng.setVisibility(View.VISIBLE);
			xingshizheng.setVisibility(View.GONE);
			jiashizheng.setVisibility(View.GONE);
			
			break;
		// Step three: renzheng3 header, jiashizheng panel and the tijiao bar, with xiayibu and
		// shangxia both hidden.
		case R.id.xiayibubtn:
			yanzhengbiaoti.setImageResource(R.drawable.renzheng3);
			xiayibu.setVisibility(View.GONE);
			tijiao.setVisibility(View.VISIBLE);
			shangxia.setVisibility(View.GONE);
			shenfenzheng.setVisibility(View.GONE);
			xingshizheng.setVisibility(View.GONE);
			jiashizheng.setVisibility(View.VISIBLE);
			break;

		// Step two: renzheng2 header, xingshizheng panel and the shangxia bar, which holds both
		// the back and the forward buttons.
		case R.id.xiayibubtnw:
			yanzhengbiaoti.setImageResource(R.drawable.renzheng2);
			xiayibu.setVisibility(View.GONE);
			tijiao.setVisibility(View.GONE);
			shangxia.setVisibility(View.VISIBLE);
			shenfenzheng.setVisibility(View.GONE);
			xingshizheng.setVisibility(View.VISIBLE);
			jiashizheng.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
