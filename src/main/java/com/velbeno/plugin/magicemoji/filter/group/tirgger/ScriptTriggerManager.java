/*
 * Drives a native script manager loaded from materialPath/manager/managerName and tells render
 * code which filters it currently selects. Each detect call runs one startTrack, updateTime,
 * endTrack pass on the wrapper, then replaces a cached list of string maps, one per filter config
 * the manager reports. detectFilter matches a filter against that cache by its "name" entry.
 * setTimeManager must be called before detect, and the other methods forward to the wrapper only
 * when it is non-null.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.plugin.magicemoji.filter.group.timer.TimeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEScriptManagerWrapper;

public class ScriptTriggerManager {
  private static final String KEY_SCRIPT_NAME = "name";
  private static final String KEY_SCRIPT_RESET = "reset";
  private static final String VALUE_TRUE = "true";
  private static final String VALUE_FLASE = "false";

  private CGEScriptManagerWrapper mCGEScriptManagerWrapper;
  /**
   * Starts as an empty list, so detectFilter answers false before the first detect; afterwards it
   * is null whenever the manager reports no configs.
   */
  private List<Map<String, String>> mScriptManagerResult;

  private TimeManager mTimeManager;

  public ScriptTriggerManager(String materialPath, String managerName) {
    mCGEScriptManagerWrapper =
        new CGEScriptManagerWrapper(materialPath + "/manager/" + managerName);
    mScriptManagerResult = new ArrayList<>();
  }

  public void setTimeManager(TimeManager timeManager) {
    mTimeManager = timeManager;
  }

  public void detect() {
    startTrack();
    // The time is divided by 1000 before reaching the native side, so 2500 becomes 2.5f.
    updateTime(mTimeManager.getCurrentTime() / 1000.0f);
    endTrack();
    mScriptManagerResult = getManagerResult();
  }

  public boolean detectFilter(GPUImageFilter filter, String filterName) {
    if (mScriptManagerResult == null) {
      return false;
    }

    boolean detected = false;
    for (Map<String, String> result : mScriptManagerResult) {
      // Stops at the first config whose name matches; filterName must be non-null, as equals is
      // called on it.
      detected = filterName.equals(result.get(KEY_SCRIPT_NAME));
      if (detected) {
        // A "reset" value other than exactly "true", or a filter that is not a ResetableFilter,
        // still counts as detected but resets nothing.
        if (VALUE_TRUE.equals(result.get(KEY_SCRIPT_RESET)) && filter instanceof ResetableFilter) {
          ((ResetableFilter) filter).reset();
        }
        break;
      }
    }
    return detected;
  }

  public void release() {
    if (mCGEScriptManagerWrapper != null) {
      mCGEScriptManagerWrapper.release();
    }
  }

  public void reset() {
    if (mCGEScriptManagerWrapper != null) {
      mCGEScriptManagerWrapper.reset();
    }
  }

  public void updateTime(float cur) {
    if (mCGEScriptManagerWrapper != null) {
      mCGEScriptManagerWrapper.updateTime(cur);
    }
  }

  public void onCameraChange(int isFrontCamera) {
    if (mCGEScriptManagerWrapper != null) {
      mCGEScriptManagerWrapper.onCameraChange(isFrontCamera);
    }
  }

  public void startTrack() {
    if (mCGEScriptManagerWrapper != null) {
      mCGEScriptManagerWrapper.startTrack();
    }
  }

  public void endTrack() {
    if (mCGEScriptManagerWrapper != null) {
      mCGEScriptManagerWrapper.endTrack();
    }
  }

  public void onTriggerDetected(int actionType) {
    if (mCGEScriptManagerWrapper != null) {
      mCGEScriptManagerWrapper.onTriggerDetected(actionType);
    }
  }

  public int getManagerResultFilterSize() {
    return mCGEScriptManagerWrapper != null ? mCGEScriptManagerWrapper.getManagerResultFilterSize() : 0;
  }

  public int getManagerResultFilterConfigLength() {
    return mCGEScriptManagerWrapper != null ? mCGEScriptManagerWrapper.getManagerResultFilterConfigLength() : 0;
  }

  public void getManagerResult(int szFilterConfig, int szFilterConfigLength, String[] result) {
    if (mCGEScriptManagerWrapper != null) {
      mCGEScriptManagerWrapper.getManagerResult(szFilterConfig, szFilterConfigLength, result);
    }
  }

  /**
   * Reads both counts first to size a flat array the native call fills with key/value pairs. With
   * 2 configs of 3 keys the array holds 12 strings, and config 1, key 2 has its key at (1*3+2)*2 =
   * 10 and its value at 11. Returns null when the wrapper is null or either count is zero.
   */
  public List<Map<String, String>> getManagerResult() {
    if (mCGEScriptManagerWrapper != null) {
      int szFilterConfig = getManagerResultFilterSize();
      int szFilterConfigLength = getManagerResultFilterConfigLength();
      if (szFilterConfig != 0 && szFilterConfigLength != 0) {
        int resultSize = szFilterConfigLength * 2 * szFilterConfig;
        String[] result = new String[resultSize];
        // Slots the native call leaves unwritten read as empty strings rather than null.
        Arrays.fill(result, "");
        getManagerResult(szFilterConfig, szFilterConfigLength, result);

        List<Map<String, String>> filterConfigs = new ArrayList<>();
        for (int i = 0; i < szFilterConfig; i++) {
          Map<String, String> params = new HashMap<>();
          for (int j = 0; j < szFilterConfigLength; j++) {
            int index = (i * szFilterConfigLength + j) * 2;
            // A key repeated within one config keeps only its last value.
            params.put(result[index], result[index + 1]);
          }
          filterConfigs.add(params);
        }
        return filterConfigs;
      }
    }
    return null;
  }
}
