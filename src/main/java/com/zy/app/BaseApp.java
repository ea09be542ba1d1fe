/*
 * Application subclass whose start-up does nothing beyond the framework's own onCreate.
 */
package com.zy.app;

import android.app.Application;

public class BaseApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
