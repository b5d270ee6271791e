/*
 * Mutable holder for an average video frame rate and a JSON string.
 */
package com.kwai.player.qos;

import android.support.annotation.Keep;

/**
 * Stops code shrinking from removing or renaming this class.
 */
@Keep
public final class KwaiPlayerResultQos {
    public float videoAvgFps;
    public String videoStatJson;
}
