package com.calribex.app.res;

import android.content.Context;

//SDK 作为 jar 打进游戏，没有固定的 R，资源按名字在 conR 的包里查找
public class Rx {
	/**
	 * Must be set before layout is first touched, because its initializer runs once, on class
	 * load.
	 */
	public static Context conR;

	public static final class layout {
		public static int loading_alert = conR.getResources().getIdentifier("loading_alert", "layout", conR.getPackageName());
	}
}
