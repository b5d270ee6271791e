package com.kwad.sdk.net;

import com.kwad.sdk.export.api.NetworkClient;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): its default HTTP client.
 */
public class NetworkClientImpl implements NetworkClient {
}
