package com.kwad.sdk.export;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): a hook the app may hand to KsAdSDK.
 */
public interface AdConfigProvider {
}
