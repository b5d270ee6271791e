/*
 * Holds one filter's toggle settings, fixed after create copies them from an optional config.
 * Equality and hash use only the filter, so an entry made with a null config finds the registered
 * entry for the same filter in a hash map. Without a config, isValid is false and the other fields
 * keep their Java defaults.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ToggleEntry {
    private int[] triggerTypes;
    @Deprecated
    private int triggerType;
    private int[] signals;
    private int level;
    private boolean keepState;
    private int cameraFacing;
    private GPUImageFilter filter;
    private boolean hasConfig;
    private boolean defaultState;
    private boolean not;
    private int keepFrames;
    private long keepTime;

    private ToggleEntry() {
    }

    public int[] getTriggerTypes() {
        // Prefers the array; when it is null or empty, wraps the single deprecated type, e.g.
        // triggerTypes {} with triggerType 5 gives {5}.
        return this.triggerTypes != null && this.triggerTypes.length > 0 ? this.triggerTypes : new int[]{this.triggerType};
    }

    public int getLevel() {
        return this.level;
    }

    public int[] getSignals() {
        return this.signals;
    }

    public boolean isKeepState() {
        return this.keepState;
    }

    public boolean isNot() {
        return this.not;
    }

    public boolean isDefault() {
        return this.defaultState;
    }

    public int getCameraFacing() {
        return this.cameraFacing;
    }

    public GPUImageFilter getFilter() {
        return this.filter;
    }

    public boolean isValid() {
        return this.hasConfig;
    }

    public int getKeepFrames() {
        return this.keepFrames;
    }

    public long getKeepTime() {
        return this.keepTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ToggleEntry entry = (ToggleEntry) o;
            // Only the filter is compared, so two entries with different configs for one filter
            // are equal.
            return this.filter.equals(entry.filter);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals, which also looks only at the filter.
        return this.filter.hashCode();
    }

    public static ToggleEntry create(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig config) {
        ToggleEntry entry = new ToggleEntry();
        entry.filter = filter;
        // Backs isValid; TriggerManager treats a config-less entry as always shown.
        entry.hasConfig = config != null;
        if (config != null) {
            entry.triggerTypes = config.mTriggerTypes;
            entry.triggerType = config.mTriggerType;
            entry.signals = config.mTriggerSignals;
            entry.keepState = config.mKeepState;
            entry.cameraFacing = config.mCameraFacing;
            entry.level = config.mLevel;
            // The config stores these flags as floats: exactly 1.0 means true, any other value
            // false.
            entry.defaultState = config.mDefault == 1.0F;
            entry.not = config.mNot == 1.0F;
            entry.keepFrames = config.keepFrames;
            entry.keepTime = config.keepTime;
        }

        return entry;
    }
}
