package com.sigmob.sdk.base.common;

import com.sigmob.sdk.base.models.BaseAdUnit;

/**
 * Result of AdCacheManager caching. A failure can arrive with a null unit.
 */
public abstract interface AdCacheListener
{
  public abstract void onCached(BaseAdUnit paramBaseAdUnit);

  public abstract void onCacheFailed(BaseAdUnit paramBaseAdUnit, ErrorCode paramErrorCode);
}
