/*
 * Carries one native ad result: the ad, if any, together with platform name, block id, title and
 * an error code and message, all set by the constructor.
 */
package com.valretix.adutil.parser;

public class NativeAdEntry {
	
	public NativeAdBean nativeAd;
	public String errorCode = "0";
	public String message;
	public String platformName;
	public String blockId;
	public String title;
	
	public NativeAdEntry(String platformName, NativeAdBean nativeAd, String blockId, String title, String errorCode, String message) {
		this.platformName = platformName;
		this.nativeAd = nativeAd;
		this.blockId = blockId;
		this.title = title;
		this.errorCode = errorCode;
		this.message = message;
	}

}
