// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
	void onConnect(int rst);
}
