/*
 * Callback handed to UxmwUserAdapter.exit, notified when exit finishes.
 */
package com.braverel.sdk.platform;

public interface UxmwExitListener {

	void onExitFinish();
}
