package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK (ad services are not rebuilt): a loaded feed ad.
 */
public interface TTFeedAd extends TTNativeAd {
}
