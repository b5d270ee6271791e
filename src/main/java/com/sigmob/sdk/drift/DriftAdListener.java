/*
 * Callbacks reporting a drift ad's close, error, receipt and display, each tagged with its
 * placement id.
 */
package com.sigmob.sdk.drift;

import com.sigmob.sdk.base.common.BaseFilter;

public interface DriftAdListener {

    void onDriftAdClose(String placementId);

    void onDriftAdError(BaseFilter error, String placementId);

    void onDriftAdReceive(String placementId);

    void onDriftAdPresent(String placementId);
}
