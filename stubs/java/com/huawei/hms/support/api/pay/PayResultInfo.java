// Stand-in for Huawei HMS (not served here): called members only.
package com.huawei.hms.support.api.pay;

/**
 * Empty here; the HMS class carries the payment result fields.
 */
public class PayResultInfo {
}
