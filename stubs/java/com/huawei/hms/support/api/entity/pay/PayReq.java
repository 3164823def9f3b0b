// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
	public String productName;
	public String productDesc;
	public String applicationID;
	public String requestId;
	public String amount;
	public String merchantId;
	public String serviceCatalog;
	public String merchantName;
	public int sdkChannel;
	public String currency;
	public String url;
	public String country;
	public String urlVer;
	public String extReserved;
	public String sign;
}
