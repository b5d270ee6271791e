package com.kwad.sdk.export.api;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): the SDK's HTTP client.
 */
public interface NetworkClient {
}
