// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.hms.support.api.game;

import android.content.Intent;

public class CertificateIntentResult {
	private Intent certificationIntent;

	public CertificateIntentResult(Intent certificationIntent) {
		this.certificationIntent = certificationIntent;
	}

	/**
	 * Always 0 here; HMS gives the call's actual status.
	 */
	public Status getStatus() {
		return new Status(0);
	}

	public Intent getCertificationIntent() {
		return certificationIntent;
	}
}
