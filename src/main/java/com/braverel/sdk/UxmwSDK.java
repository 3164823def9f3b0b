/*
 * Holds the process-wide state the platform layer works on: the game Activity, its manifest
 * meta-data, the game's listener, and the user and pay plugins. init must run first, because the
 * getters, channel lookups, result routing and runOnMainThread all read fields it sets. Plugins
 * report back through onResult, onLoginResult and onLogout, which forward to the listener. The
 * Activity's lifecycle calls are relayed to the installed ActivityCallbackAdapter.
 */
package com.braverel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.braverel.sdk.platform.UxmwInitListener;
import com.braverel.sdk.verify.UToken;

public class UxmwSDK {

	private static UxmwSDK instance;

	private Activity context;
	private SDKParams sdkParams;
	private UxmwInitListener listener;
	private UxmwUserAdapter user;
	private IPay pay;
	/**
	 * Starts as the do-nothing adapter, so lifecycle forwarding works before any plugin calls
	 * setActivityCallback.
	 */
	private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

	private UxmwSDK() {

	}

	public static UxmwSDK getInstance() {
		if (instance == null) {
			instance = new UxmwSDK();
		}
		return instance;
	}

	public void init(Activity context, UxmwInitListener listener) {
		this.context = context;
		this.listener = listener;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			this.sdkParams = new SDKParams(appInfo.metaData);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The plugins are built with this Activity, so calling init again with another Activity
		// replaces both.
		this.user = new HuaWeiUser(context);
		this.pay = new HuaWeiPay(context);
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public UxmwUserAdapter getUser() {
		return user;
	}

	public IPay getPay() {
		return pay;
	}

	public String getChannleName() {
		// SDKParams turns numeric meta-data into text, so a numeric entry still comes back as a
		// String.
		return sdkParams.getString("UXMW_CHANNEL_NAME");
	}

	public String getChannleAppID() {
		return sdkParams.getString("UXMW_CHANNEL_APPID");
	}

	public String getUxmwServerURL() {
		return sdkParams.getString("UXMW_SERVER_URL");
	}

	//渠道插件的结果：1、2 初始化，5 登录失败，10、11、33、34 支付；0 无网络与 8 登出完成不回调
	public void onResult(int code, String msg) {
		// Example: code 2 reaches onInitResult(2, msg), code 5 becomes onLoginResult(5, null) with
		// msg dropped, and an unlisted code such as 0 or 8 falls through with no callback.
		switch (code) {
			case 1:
			case 2:
				listener.onInitResult(code, msg);
				break;
			case 5:
				listener.onLoginResult(code, null);
				break;
			case 10:
			case 11:
			case 33:
			case 34:
				listener.onPayResult(code, msg);
				break;
		}
	}

	public void onLoginResult(String result) {
		// Success always reports code 4, with the raw login result wrapped in a UToken.
		listener.onLoginResult(4, new UToken(result));
	}

	public void onLogout() {
		listener.onLogout();
	}

	public void runOnMainThread(Runnable runnable) {
		// Posts to the Activity stored by init; if the caller is already on the UI thread, the
		// Runnable runs at once.
		context.runOnUiThread(runnable);
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onCreate() {
		activityCallback.onCreate();
	}

	public void onStart() {
		activityCallback.onStart();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		activityCallback.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		activityCallback.onConfigurationChanged(newConfig);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
	}
}
