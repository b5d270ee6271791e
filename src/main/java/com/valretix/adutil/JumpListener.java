package com.valretix.adutil;

/**
 * Ad jump listener for callbacks.
 * 
 */
public interface JumpListener {

	/** Called after the in-app ad browser is closed. */
	void onBrowserClose(); 
}
