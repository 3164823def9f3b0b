/*
 * Default user plugin. Every call does nothing, and isSupportMethod returns false for every name,
 * so UxmwPlatform skips the optional features.
 */
package com.braverel.sdk;

import com.braverel.sdk.platform.UxmwExitListener;

//用户插件的基类，渠道插件覆盖它支持的方法
public abstract class UxmwUserAdapter {

	public void login() {
	}

	public void switchLogin() {
	}

	public void logout() {
	}

	public void exit(UxmwExitListener callback) {
	}

	public boolean isSupportMethod(String methodName) {
		return false;
	}

	public void submitExtraData(UserExtraData extraData) {
	}

	public void queryAntiAddiction(String userID) {
	}
}
