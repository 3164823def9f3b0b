/*
 * Lazily created singleton with one permission check.
 */
package com.calribex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {
	private static DeviceUtil instance;

	public static DeviceUtil getInstance() {
		if (instance == null) {
			instance = new DeviceUtil();
		}
		return instance;
	}

	public boolean selfPermissionGranted(Context context, String permission) {
		// Context.checkSelfPermission exists only from API level 23.
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
