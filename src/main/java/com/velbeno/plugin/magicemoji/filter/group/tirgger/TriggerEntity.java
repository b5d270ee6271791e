/*
 * Holds one filter's toggle settings as read by TriggerActionDetectManager; create copies them
 * from a ToggleConfig, and a null config yields an entity that needs no detection. Equality and
 * hash use only the filter, so an entity built from the filter alone serves as a map key for
 * lookup and removal.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class TriggerEntity {
    private GPUImageFilter mFilter;
    @Deprecated
    private int mTriggerType;
    private int[] mTriggerTypes;
    private int[] mSignals;
    private boolean mKeepState;
    private int mCameraFace;
    private int mCpuLevel;
    private boolean mDefault;
    private boolean mNot;
    private boolean mNeedDetect;
    private int mKeepFrame;
    private long mKeepTime;

    private TriggerEntity() {

    }

    /**
     * A non-empty types array wins; otherwise the single deprecated type is wrapped in a new
     * array, so the result is never null and is {0} for an entity made without a config.
     */
    public int[] getTriggerTypes() {
        if (mTriggerTypes != null && mTriggerTypes.length > 0) {
            return mTriggerTypes;
        }
        return new int[]{mTriggerType};
    }

    public int getCpuLevel() {
        return mCpuLevel;
    }

    public int[] getSignals() {
        return mSignals;
    }

    public boolean isKeepState() {
        return mKeepState;
    }

    public boolean isNot() {
        return mNot;
    }

    public boolean isDefault() {
        return mDefault;
    }

    public int getCameraFace() {
        return mCameraFace;
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }

    public boolean isNeedDetect() {
        return mNeedDetect;
    }

    public int getKeepFrame() {
        return mKeepFrame;
    }

    public long getKeepTime() {
        return mKeepTime;
    }

    /**
     * mFilter must be non-null for equals and hashCode; two entities for the same filter with
     * different settings compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TriggerEntity that = (TriggerEntity) o;

        return mFilter.equals(that.mFilter);

    }

    @Override
    public int hashCode() {
        return mFilter.hashCode();
    }

    public static TriggerEntity create(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig toggle) {
        TriggerEntity triggerEntity = new TriggerEntity();
        triggerEntity.mFilter = filter;
        // Without a toggle every other field keeps its Java default: not default, not inverted,
        // camera mask 0, CPU level 0, no keep frames or time.
        triggerEntity.mNeedDetect = toggle != null;
        if(toggle != null) {
            triggerEntity.mTriggerTypes = toggle.mTriggerTypes;
            triggerEntity.mTriggerType = toggle.mTriggerType;

            triggerEntity.mSignals = toggle.mTriggerSignals;
            triggerEntity.mKeepState = toggle.mKeepState;
            triggerEntity.mCameraFace = toggle.mCameraFacing;
            triggerEntity.mCpuLevel = toggle.mLevel;
            // Only a value exactly equal to 1 sets the flag; 0 or any other number leaves it
            // false.
            triggerEntity.mDefault = toggle.mDefault == 1.0;
            triggerEntity.mNot = toggle.mNot == 1.0;

            triggerEntity.mKeepFrame = toggle.keepFrames;
            triggerEntity.mKeepTime = toggle.keepTime;
        }
        return triggerEntity;
    }
}
