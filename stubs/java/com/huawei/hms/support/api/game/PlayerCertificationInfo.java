// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.hms.support.api.game;

public class PlayerCertificationInfo {
	// 1 adult, 0 minor, -1 unknown
	private int hasAdault;

	public PlayerCertificationInfo(int hasAdault) {
		this.hasAdault = hasAdault;
	}

	/**
	 * Always 0 here; HMS gives the call's actual status.
	 */
	public Status getStatus() {
		return new Status(0);
	}

	public int hasAdault() {
		return hasAdault;
	}
}
