// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.PlayerCertificationInfo;

public interface GetCertificationInfoHandler {
	void onResult(int resultCode, PlayerCertificationInfo certificationInfo);
}
