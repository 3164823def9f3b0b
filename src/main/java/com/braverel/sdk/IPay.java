/*
 * Contract a pay plugin fills: start a payment, report supported methods.
 */
package com.braverel.sdk;

public interface IPay {

	void pay(PayParams data);

	boolean isSupportMethod(String methodName);
}
