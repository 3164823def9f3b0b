package com.braverel.sdk;

import android.os.Bundle;

//Application 的 meta-data 配置
public class SDKParams {

	private Bundle metaData;

	public SDKParams(Bundle metaData) {
		this.metaData = metaData;
	}

	//数字值在 meta-data 里不是字符串
	public String getString(String key) {
		Object value = metaData.get(key);
		// An absent key gives null; an integer 100 comes back as "100".
		return value == null ? null : value.toString();
	}
}
