/*
 * Forwards the framework's user calls to the HuaWeiSDK singleton with the activity given at
 * construction, and starts SDK init as soon as it is built.
 */
package com.braverel.sdk;

import android.app.Activity;

import com.braverel.sdk.platform.UxmwExitListener;
import com.braverel.sdk.utils.Arrays;

public class HuaWeiUser extends UxmwUserAdapter {

	/**
	 * Names that isSupportMethod looks up through Arrays.contain.
	 */
	private String[] supportedMethods = {
		"login",
		"switchLogin",
		"logout",
		"exit",
        "queryAntiAddiction"
	};
	private Activity context;
	
	public HuaWeiUser(Activity context) {
		this.context = context;
		// Init uses the SDK params and activity from UxmwSDK, not the activity passed in here.
		HuaWeiSDK.getInstance().initSDK(UxmwSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		HuaWeiSDK.getInstance().login(context);
	}
	
	@Override
	public void switchLogin() {
		HuaWeiSDK.getInstance().switchLogin(context);
	}
	
	@Override
	public void logout() {
		HuaWeiSDK.getInstance().logout(context);
	}
	
	@Override
	public void exit(UxmwExitListener callback) {
		HuaWeiSDK.getInstance().exitSDK(callback);
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		HuaWeiSDK.getInstance().submitExtraData(extraData);
	}

    @Override
    public void queryAntiAddiction(String userID) {
        HuaWeiSDK.getInstance().queryAntiAddiction(context,userID);
    }
}
