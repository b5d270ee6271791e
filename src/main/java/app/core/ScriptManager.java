/*
 * Drives a native script manager and turns its per-frame output into lookup maps for filters.
 * update pushes the time between startTrack and endTrack, then loads the results. The results are
 * a flat string array read as filtersSize entries, each holding configsSize key-value pairs.
 * applyScriptResult then tells a caller whether a filter of a given name appears in the latest
 * results, and resets that filter when its entry asks for it.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velbeno.gifshow.magicemoji.Resettable;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.wysaid.nativePort.CGEScriptManagerWrapper;

public class ScriptManager {
    private static final String KEY_NAME = "name";
    private static final String KEY_RESET = "reset";
    private static final String VALUE_TRUE = "true";
    private static final String VALUE_FALSE = "false";

    private CGEScriptManagerWrapper manager;

    private ElapsedTimer clock;

    /**
     * One map per filter from the last update; null when the manager reported no filters or no
     * config entries.
     */
    private List<Map<String, String>> results;

    public void setClock(ElapsedTimer clock) {
        this.clock = clock;
    }

    public ScriptManager(String startPath, String filenFameWithWithPath) {
        manager = new CGEScriptManagerWrapper(startPath + "/manager/" + filenFameWithWithPath);
        results = new ArrayList<>();
    }

    /**
     * clock is dereferenced without a check, so setClock must be called before update. The time
     * passed is the total elapsed time divided by 1000.
     */
    public void update() {
        startTrack();
        updateTime(clock.getTotalTime() / 1000f);
        endTrack();
        results = loadResults();
    }

    public boolean applyScriptResult(GPUImageFilter filter, String filterName) {
        if (results == null) {
            return false;
        }
        // The first map whose name entry equals filterName decides the result; later maps with the
        // same name are ignored.
        for (Map<String, String> datas : results) {
            boolean success = filterName.equals(datas.get(KEY_NAME));
            if (!success) {
                continue;
            }
            String reset = datas.get(KEY_RESET);
            // A reset happens only when the entry's reset value is exactly "true" and the filter
            // implements Resettable; either way, a name match returns true.
            if (VALUE_TRUE.equals(reset) && filter instanceof Resettable) {
                ((Resettable) filter).reset();
            }
            return true;
        }
        return false;
    }

    public void release() {
        if (manager != null) {
            manager.release();
        }
    }

    public void reset2() {
        if (manager != null) {
            manager.reset();
        }
    }

    public void updateTime(float time) {
        if (manager != null) {
            manager.updateTime(time);
        }
    }

    public void onCameraChange(int cameraFacing) {
        if (manager != null) {
            manager.onCameraChange(cameraFacing);
        }
    }

    public void startTrack() {
        if (manager != null) {
            manager.startTrack();
        }
    }

    public void endTrack() {
        if (manager != null) {
            manager.endTrack();
        }
    }

    public void onTriggerDetected(int triggerType) {
        if (manager != null) {
            manager.onTriggerDetected(triggerType);
        }
    }

    public int getResultFilterSize() {
        if (manager != null) {
            return manager.getManagerResultFilterSize();
        }
        return 0;
    }

    public int getResultFilterConfigLength() {
        if (manager != null) {
            return manager.getManagerResultFilterConfigLength();
        }
        return 0;
    }

    public void fetchResult(int filtersSize, int configsSize, String[] result) {
        if(manager!=null) {
            manager.getManagerResult(filtersSize, configsSize, result);
        }
    }

    public List<Map<String, String>> loadResults() {
        if (manager != null) {
            int filtersSize = getResultFilterSize();
            int configsSize = getResultFilterConfigLength();
            if (filtersSize == 0 || configsSize == 0) {
                return null;
            }
            // Two slots per pair, so 2 filters with 3 pairs each need 12 strings. Pre-filling with
            // empty strings leaves any slot the native side does not write as an empty string
            // rather than null.
            String[] result = new String[filtersSize * 2 * configsSize];
            Arrays.fill(result, "");
            fetchResult(filtersSize, configsSize, result);
            List<Map<String, String>> listResult = new ArrayList<>();
            for (int i = 0; i < filtersSize; i++) {
                Map<String, String> datas = new HashMap<>();
                for (int j = 0; j < configsSize; j++) {
                    // Pairs are laid out filter by filter, key then value: for filter 1, pair 2,
                    // with configsSize 3, the key is at (1*3+2)*2 = 10 and the value at 11. A
                    // repeated key overwrites the earlier value.
                    int index = (i * configsSize + j) * 2;
                    datas.put(result[index], result[index + 1]);
                }
                listResult.add(datas);
            }
            return listResult;
        }
        return null;
    }
}
