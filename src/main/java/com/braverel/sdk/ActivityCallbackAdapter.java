/*
 * Gives channel plugins a base whose lifecycle, intent, result, configuration and permission hooks
 * do nothing. UxmwSDK forwards each matching Activity call to whichever instance
 * setActivityCallback last installed.
 */
package com.braverel.sdk;

import android.content.Intent;
import android.content.res.Configuration;

//渠道插件需要的Activity生命周期回调，默认不做任何事
public class ActivityCallbackAdapter {

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
