/*
 * Lists the three ad kinds the SDK names: rewarded video, splash and drift.
 */
package com.sigmob.windad;

public enum AdFormat {
    REWARDVIDEOAD, SPLASHAD, DRIFTAD;
}
