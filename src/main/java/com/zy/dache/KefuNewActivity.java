/*
 * Shows a hosted customer-chat page in a WebView with JavaScript enabled. The back button closes
 * the screen.
 */
package com.zy.dache;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zy.base.BaseActivity;

/**
 * 客服界面
 */

public class KefuNewActivity extends BaseActivity {
	WebView fcn_web;
	ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kefu_new);
		back = (ImageView) findViewById(R.id.back);
		fcn_web = (WebView) findViewById(R.id.fcn_web);
		initListeners();
		// Cancelling on any SSL error stops the page from loading when its certificate check
		// fails, instead of going on.
		fcn_web.setWebViewClient(new WebViewClient(){  
            @Override  
            public void onReceivedSslError(WebView view,  
                    SslErrorHandler handler, SslError error) {  
                handler.cancel() ;  
            } 
        });  
		WebSettings webSettings = fcn_web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// gb2312 is used only for pages that do not declare their own character set.
		webSettings.setDefaultTextEncodingName("gb2312");
		fcn_web.loadUrl("https://static.meiqia.com/dist/standalone.html?eid=YOUR_MEIQIA_EID");
	}
	/**
	 * Called in onCreate after back is bound, since it needs the view to set its listener.
	 */
	public void initListeners(){
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
}
