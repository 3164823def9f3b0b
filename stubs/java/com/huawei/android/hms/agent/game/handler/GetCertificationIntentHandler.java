// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.CertificateIntentResult;

public interface GetCertificationIntentHandler {
	void onResult(int resultCode, CertificateIntentResult result);
}
