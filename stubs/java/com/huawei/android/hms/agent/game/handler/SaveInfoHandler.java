// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
	void onResult(int statusCode);
}
