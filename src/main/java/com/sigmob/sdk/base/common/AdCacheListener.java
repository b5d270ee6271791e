/*
 * Receives AdCacheManager's result for each ad unit: cached, or failed with an ErrorCode.
 */
package com.sigmob.sdk.base.common;

import com.sigmob.sdk.base.models.BaseAdUnit;

public abstract interface AdCacheListener
{
  public abstract void onCached(BaseAdUnit unit);

  public abstract void onCacheFailed(BaseAdUnit unit, ErrorCode error);
}
