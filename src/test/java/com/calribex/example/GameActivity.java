/*
 * Hosts the SDK object for the example game. Every lifecycle callback, new intent, activity
 * result, permission answer and configuration change first runs the framework's own handling
 * through super, then passes to the one XmwMatrix_all instance. The SDK therefore always sees the
 * activity in the state the framework has just set.
 */
package com.calribex.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calribex.control.XmwMatrix_all;

//游戏的 Activity：创建 SDK，并把生命周期、权限与 Activity 结果转给它
public class GameActivity extends Activity {
	/**
	 * Public so that GameExample can drive the SDK as game.xmw. Final so that each callback below
	 * reaches the same instance. The empty braces make an anonymous subclass.
	 */
	public final XmwMatrix_all xmw = new XmwMatrix_all() {
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate is the only lifecycle hand-off that also passes the saved-state bundle along
		// with the activity.
		xmw.onCreate(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		xmw.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		xmw.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		xmw.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		xmw.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		xmw.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		xmw.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the intent is passed here, not the activity, unlike the lifecycle hand-offs above.
		xmw.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		xmw.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		xmw.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		xmw.onConfigurationChanged(newConfig);
	}
}
