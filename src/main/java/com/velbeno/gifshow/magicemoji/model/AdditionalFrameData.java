/*
 * Extra per-frame data: a mutable map from an object key to float sensor values, plus a long
 * timestamp.
 */
package com.velbeno.gifshow.magicemoji.model;

import java.util.HashMap;
import java.util.Map;

public class AdditionalFrameData {
  public Map<Object, float[]> mSensorValues = new HashMap<>();
  public long mTimestamp;
}
