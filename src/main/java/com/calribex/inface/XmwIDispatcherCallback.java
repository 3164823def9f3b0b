/*
 * Receives a result code and message for each SDK call.
 */
package com.calribex.inface;

public interface XmwIDispatcherCallback {
	void onFinished(int code, String msg);
}
