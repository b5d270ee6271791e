package com.kwad.sdk.export.bridge;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): a hook the app may hand to KsAdSDK.
 */
public interface AdBridge {
}
