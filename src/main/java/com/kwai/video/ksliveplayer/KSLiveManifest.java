/*
 * Read-only view of a live manifest's type, version, adaptation cells and free-traffic flag.
 */
package com.kwai.video.ksliveplayer;

import java.util.List;

public interface KSLiveManifest {
  String getManifestType();
  String getManifestVersion();
  List<KSLiveAdaptationCell> getLiveAdaptationCells();
  boolean isCdnFreeTraffic();
}
