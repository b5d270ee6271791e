package com.kwad.sdk.protocol.model;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): one ad request's position id, count and
 * size.
 */
public class AdScene {
    public final long posId;
    public int adNum = 1;
    public int width;
    public int height;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
