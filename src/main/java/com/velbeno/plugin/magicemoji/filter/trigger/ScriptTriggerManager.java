/*
 * Wraps a native script manager and turns its output into per-filter config maps used to match
 * filters by name. refresh runs one pass: startTrack, an updateTime with the timer's elapsed
 * seconds, endTrack, then buildConfigList reads the result. matchFilterName then looks up a
 * filter's name in that list and may reset the filter. Every native call is skipped while
 * scriptManager is null, in which case the sizes read as 0 and the list stays null.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velbeno.gifshow.magicemoji.FaceFilterListener;
import com.velbeno.plugin.magicemoji.filter.timer.ElapsedTimer;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.wysaid.nativePort.CGEScriptManagerWrapper;

public class ScriptTriggerManager {
    private CGEScriptManagerWrapper scriptManager;
    private ElapsedTimer timer;
    private List<Map<String, String>> configList;

    public void refresh() {
        startTrack();
        if (this.timer != null) {
            // Milliseconds become seconds: 2500 ms elapsed is sent as 2.5. With no timer, the
            // track still starts and ends but no time is sent.
            updateTime(((float) this.timer.getElapsed()) / 1000.0f);
        }
        endTrack();
        // The list is rebuilt on each refresh, so matches reflect only the latest script pass.
        this.configList = buildConfigList();
    }

    public boolean matchFilterName(GPUImageFilter filter, String name) {
        // Before the first refresh, or when the script yielded nothing, no filter matches.
        if (this.configList == null) {
            return false;
        }
        boolean matched = false;
        // Stops at the first map whose name equals the given one. If that map also has reset set
        // to the string true and the filter is a FaceFilterListener, the filter is reset before
        // returning.
        for (Map<String, String> filterConfig : this.configList) {
            matched = name.equals(filterConfig.get("name"));
            if (!matched) {
                continue;
            }
            if ("true".equals(filterConfig.get("reset")) && (filter instanceof FaceFilterListener)) {
                ((FaceFilterListener) filter).reset();
            }
            break;
        }
        return matched;
    }

    public void release() {
        if (this.scriptManager != null) {
            this.scriptManager.release();
        }
    }

    public void reset() {
        if (this.scriptManager != null) {
            this.scriptManager.reset();
        }
    }

    public void updateTime(float timeInSecond) {
        if (this.scriptManager != null) {
            this.scriptManager.updateTime(timeInSecond);
        }
    }

    public void onCameraChange(int cameraIndex) {
        if (this.scriptManager != null) {
            this.scriptManager.onCameraChange(cameraIndex);
        }
    }

    public void startTrack() {
        if (this.scriptManager != null) {
            this.scriptManager.startTrack();
        }
    }

    public void endTrack() {
        if (this.scriptManager != null) {
            this.scriptManager.endTrack();
        }
    }

    public void onTriggerDetected(int trigger) {
        if (this.scriptManager != null) {
            this.scriptManager.onTriggerDetected(trigger);
        }
    }

    public int getFilterSize() {
        if (this.scriptManager != null) {
            return this.scriptManager.getManagerResultFilterSize();
        }
        return 0;
    }

    public int getFilterConfigLength() {
        if (this.scriptManager != null) {
            return this.scriptManager.getManagerResultFilterConfigLength();
        }
        return 0;
    }

    public void fetchResult(int filterSize, int filterConfigLength, String[] result) {
        if (this.scriptManager != null) {
            this.scriptManager.getManagerResult(filterSize, filterConfigLength, result);
        }
    }

    // The native result is a flat array of key/value pairs, filterConfigLength pairs per filter.
    public List<Map<String, String>> buildConfigList() {
        List<Map<String, String>> configList = null;
        if (this.scriptManager != null) {
            int filterSize = getFilterSize();
            int filterConfigLength = getFilterConfigLength();
            if (!(filterSize == 0 || filterConfigLength == 0)) {
                // Two strings, key and value, per entry: 3 filters with 4 entries each need 24
                // slots. Filling with empty strings means any slot the native call leaves
                // unwritten reads as an empty string rather than null.
                String[] items = new String[(filterSize * 2 * filterConfigLength)];
                Arrays.fill(items, "");
                fetchResult(filterSize, filterConfigLength, items);
                configList = new ArrayList<>();
                for (int i = 0; i < filterSize; i++) {
                    Map<String, String> filterConfig = new HashMap<>();
                    for (int j = 0; j < filterConfigLength; j++) {
                        // Entry j of filter i is pair i*filterConfigLength+j; with 4 entries,
                        // filter 1 entry 2 has its key at 12 and value at 13. Pairs with the same
                        // key in one filter, including several empty ones, collapse to the last.
                        filterConfig.put(items[((i * filterConfigLength) + j) * 2], items[(((i * filterConfigLength) + j) * 2) + 1]);
                    }
                    configList.add(filterConfig);
                }
            }
        }
        return configList;
    }
}
