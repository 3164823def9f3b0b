/*
 * Lazily created holder of shared session and configuration values. Callers read and write its
 * public fields directly, without synchronisation.
 */
package com.calribex.data;

public class XmwTimeData {
	private static XmwTimeData instance;
	public String access_token = "";
	public String OAppId;
	public String agent_id;
	public int versionCode;
	//本SDK的版本号，与服务器的 sdkversion 比较
	public int SDKVersion = 1;
	//XMW服务器地址，默认是本机的替代服务器（stubs/server）
	public String ahost = "http://localhost:18080";

	public static XmwTimeData getInstance() {
		if (instance == null) {
			instance = new XmwTimeData();
		}
		return instance;
	}
}
