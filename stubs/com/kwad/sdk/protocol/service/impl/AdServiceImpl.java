package com.kwad.sdk.protocol.service.impl;

import com.kwad.sdk.export.AdService;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): its default ad service.
 */
public class AdServiceImpl implements AdService {
}
