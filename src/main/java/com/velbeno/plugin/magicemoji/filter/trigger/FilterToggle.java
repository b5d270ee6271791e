/*
 * Holds one GPU filter together with the trigger settings copied from its toggle config. Instances
 * come only from create, which leaves every setting at its zero value when the config is null and
 * records that through hasConfig. Equality and hashing go by the filter alone, so two toggles for
 * the same filter count as one key in a map or set.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterToggle {
  private GPUImageFilter filter;
  @Deprecated
  private int legacyTriggerType;
  private int[] triggerTypes;
  private int[] triggerSignals;
  private boolean keepState;
  private boolean not;
  private boolean isDefault;
  private int cameraFacing;
  private int level;
  private boolean hasConfig;
  private int keepFrames;
  private long keepTime;

  private FilterToggle() {
  }

  public int[] getTriggerTypes() {
    // Falls back to a one-element array holding the legacy trigger type when the list is null or
    // empty; for example, with no list and legacy type 101 this returns {101}.
    return triggerTypes != null && triggerTypes.length > 0 ? triggerTypes : new int[]{legacyTriggerType};
  }

  public int getLevel() {
    return level;
  }

  public int[] getTriggerSignals() {
    return triggerSignals;
  }

  public boolean isKeepState() {
    return keepState;
  }

  public boolean isNot() {
    return not;
  }

  public boolean isDefault() {
    return isDefault;
  }

  public int getCameraFacing() {
    return cameraFacing;
  }

  public GPUImageFilter getFilter() {
    return filter;
  }

  public boolean hasConfig() {
    return hasConfig;
  }

  public int getKeepFrames() {
    return keepFrames;
  }

  public long getKeepTime() {
    return keepTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FilterToggle that = (FilterToggle) o;
    // Compares only the wrapped filters and ignores every trigger setting, matching hashCode
    // below.
    return filter.equals(that.filter);
  }

  @Override
  public int hashCode() {
    return filter.hashCode();
  }

  public static FilterToggle create(
      GPUImageFilter filter,
      MagicEmojiConfig.ToggleConfig config) {
    FilterToggle filterToggle = new FilterToggle();
    filterToggle.filter = filter;
    // Set even when config is null, so callers can tell a toggle with no config from one whose
    // settings are all zero.
    filterToggle.hasConfig = config != null;
    if (config != null) {
      filterToggle.triggerTypes = config.mTriggerTypes;
      filterToggle.legacyTriggerType = config.mTriggerType;
      filterToggle.triggerSignals = config.mTriggerSignals;
      filterToggle.keepState = config.mKeepState;
      filterToggle.cameraFacing = config.mCameraFacing;
      filterToggle.level = config.mLevel;
      // The config's integer flags count as true only when exactly 1; any other value, such as 2,
      // gives false.
      filterToggle.isDefault = config.mDefault == 1;
      filterToggle.not = config.mNot == 1;
      filterToggle.keepFrames = config.keepFrames;
      filterToggle.keepTime = config.keepTime;
    }
    return filterToggle;
  }
}
