/*
 * Game-facing singleton that forwards each call to the plugins held by UxmwSDK. It fetches them
 * again on every call, so UxmwPlatform.init must run before any other method. Optional user
 * features are guarded by isSupportMethod: if a plugin does not claim switchLogin or
 * queryAntiAddiction, those calls are dropped silently.
 */
package com.braverel.sdk.platform;

import android.app.Activity;

import com.braverel.sdk.PayParams;
import com.braverel.sdk.UserExtraData;
import com.braverel.sdk.UxmwSDK;
import com.braverel.sdk.UxmwUserAdapter;

//游戏调用的入口：用户相关交给用户插件，支付交给支付插件
public class UxmwPlatform {

	private static UxmwPlatform instance;

	private UxmwPlatform() {

	}

	public static UxmwPlatform getInstance() {
		if (instance == null) {
			instance = new UxmwPlatform();
		}
		return instance;
	}

	private UxmwUserAdapter user() {
		return UxmwSDK.getInstance().getUser();
	}

	public void init(Activity context, UxmwInitListener listener) {
		UxmwSDK.getInstance().init(context, listener);
	}

	public void login(Activity context) {
		user().login();
	}

	public void switchLogin() {
		if (user().isSupportMethod("switchLogin")) {
			user().switchLogin();
		}
	}

	public void logout() {
		user().logout();
	}

	public void submitExtraData(UserExtraData extraData) {
		user().submitExtraData(extraData);
	}

	public void queryAntiAddiction(String userID) {
		if (user().isSupportMethod("queryAntiAddiction")) {
			user().queryAntiAddiction(userID);
		}
	}

	public void pay(Activity context, PayParams data) {
		UxmwSDK.getInstance().getPay().pay(data);
	}

	public boolean hasExitDialog() {
		// True only when the user plugin claims the exit method.
		return user().isSupportMethod("exit");
	}

	public void exitSDK(UxmwExitListener callback) {
		user().exit(callback);
	}

	public void exitSDK() {
		// Exits with a null callback.
		exitSDK(null);
	}
}
