/*
 * Mutable holder pairing float arrays, keyed by any object, with a timestamp.
 */
package com.velbeno.gifshow.magicemoji.model;

import java.util.HashMap;
import java.util.Map;

public class FeatureCache {
  public Map<Object, float[]> featureMap = new HashMap<>();
  public long timestamp;
}
