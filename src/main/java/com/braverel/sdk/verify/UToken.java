/*
 * Turns a login result string into a username and token pair.
 */
package com.braverel.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

//渠道登录结果：用户名是 playerId，token 是整个登录结果
public class UToken {

	private String username;
	private String token;

	public UToken(String loginResult) {
		this.token = loginResult;
		try {
			this.username = new JSONObject(loginResult).optString("playerId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}
}
