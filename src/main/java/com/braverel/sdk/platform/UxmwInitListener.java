/*
 * Game-side listener given to init. UxmwSDK routes the plugins' init, login, logout and pay
 * results into it.
 */
package com.braverel.sdk.platform;

import com.braverel.sdk.ProductQueryResult;
import com.braverel.sdk.verify.UToken;

import java.util.List;

public interface UxmwInitListener {

	void onInitResult(int code, String msg);

	void onProductQueryResult(List<ProductQueryResult> list);

	void onLoginResult(int code, UToken token);

	void onLogout();

	void onPayResult(int code, String msg);

	void onSwitchAccount(UToken token);
}
