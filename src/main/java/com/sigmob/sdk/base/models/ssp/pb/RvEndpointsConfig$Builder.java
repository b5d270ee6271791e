/*
 * Collects the two string fields of RvEndpointsConfig, both starting as empty strings, through
 * chainable setters; build() passes them and any gathered unknown fields to the message
 * constructor.
 */
package com.sigmob.sdk.base.models.ssp.pb;

import com.sigmob.wire.Message$Builder;

public final class RvEndpointsConfig$Builder extends Message$Builder<RvEndpointsConfig, RvEndpointsConfig$Builder> {
  public String ads;

  public String strategy;

  public RvEndpointsConfig$Builder() {
    this.ads = "";
    this.strategy = "";
  }

  public RvEndpointsConfig$Builder ads(String ads) {
    this.ads = ads;
    return this;
  }

  public RvEndpointsConfig$Builder strategy(String strategy) {
    this.strategy = strategy;
    return this;
  }

  @Override
  public RvEndpointsConfig build() {
    return new RvEndpointsConfig(ads, strategy, super.buildUnknownFields());
  }
}
