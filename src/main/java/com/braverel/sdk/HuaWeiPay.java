/*
 * Forwards each pay request, with the stored activity, to the HuaWeiSDK singleton and reports
 * every method name as supported.
 */
package com.braverel.sdk;

import android.app.Activity;

public class HuaWeiPay implements IPay {

	private Activity context;
	
	public HuaWeiPay(Activity context) {
		this.context = context;
	}
	
	@Override
	public void pay(PayParams data) {
		HuaWeiSDK.getInstance().pay(context, data);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}
}
