// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.hms.support.api.game;

public class Status {
	private int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
