package com.kwad.sdk.export.api;

import com.kwad.sdk.export.i.IAdRequestManager;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): the SDK's ad request manager.
 */
public interface AdManager extends IAdRequestManager {
}
