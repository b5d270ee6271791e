/*
 * Base for per-type trigger detectors: create maps a numeric trigger type to a concrete detector,
 * and the manager polls checkTriggerDetected once per pass, then for each entity tests the type
 * with detectTypeHit and asks detectHit or getTriggerResult for a value. Event hooks, interval
 * updates, save, restore and reset do nothing here, for subclasses to override.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public abstract class TriggerDetect {
    // for action trigger
    protected static final int TRIGGER_TYPE_EXPRESSION_END = 100;
    protected static final int TRIGGER_TYPE_CLICK = 101;
    protected static final int TRIGGER_TYPE_CLICK_REFRESH = 102;

    protected static final int TRIGGER_TYPE_AUDIO = 201;
    protected static final int TRIGGER_TYPE_AUDIO_START = 201;
    protected static final int TRIGGER_TYPE_AUDIO_END = 300;

    protected static final int TRIGGER_TYPE_TIME = 301;

    protected static final int TRIGGER_TYPE_GESTURE_START = 400;
    protected static final int TRIGGER_TYPE_GESTURE_END = 500;

    protected static final int TRIGGER_TYPE_NONE = 0;

    /**
     * Set by the manager before each type check in detectFilterByDefault; the base only stores it.
     */
    protected boolean mKeepState; //是否保持状态

    public abstract int getTriggerAction(); //获取行为

    public abstract boolean checkTriggerDetected(); //检测行为是否被触发

    public abstract void onEndTrack(); //当行为信息结束追踪时调用

    /**
     * Feeds the script manager; by default it simply repeats checkTriggerDetected.
     */
    public boolean checkTriggerIsDetected() { //是否有触发
        return checkTriggerDetected();
    }

    /**
     * Used when this detector did not hit in the current pass; the default keeps the filter's last
     * inner result.
     */
    public boolean getTriggerResult(GPUImageFilter filter, boolean lastTriggerResult) { //从快照获取结果
        return lastTriggerResult;
    }

    //设置是否保持状态
    public void setKeepState(boolean keepState) {
        mKeepState = keepState;
    }

    /**
     * The base ignores hitChanged and decides only by the entity's signal list.
     */
    public boolean detectHit(boolean hitChanged, TriggerEntity triggerEntity, int currentSignal) { //检测信号是否命中
        int[] signals = triggerEntity.getSignals();
        return detectSignalHit(currentSignal, signals);
    }

    /**
     * entityTypes must be non-null; TriggerEntity.getTriggerTypes never returns null.
     */
    public boolean detectTypeHit(int[] entityTypes) { //检测类型是否命中
        int type = getTriggerAction();
        for (int entityType : entityTypes) {
            if (entityType == type) {
                return true;
            }
        }
        return false;
    }

    private boolean detectSignalHit(int currentSignal, int[] signals) { //相应信号结果
        // No signal list means any signal matches, including -1 when no generator exists;
        // otherwise the current signal must be in the list, e.g. signals {2, 5} match 5 but not 3.
        if (signals == null || signals.length == 0) {
            return true;
        }
        boolean equal = false;
        for (int signal : signals) {
            if (signal == currentSignal) {
                equal = true;
                break;
            }
        }
        return equal;
    }

    /**
     * Checks run in order, so 0 gets the none detector before the below-100 expression range; 1 to
     * 99 and negatives give expression, 101 click, 102 click refresh, 201 audio, 202 to 299 single
     * audio with its code, 301 time, 401 to 499 gesture; anything else, such as 150 or 500,
     * returns null.
     */
    public static TriggerDetect create(int triggerType, long mTriggerIntervalTime, long[] mTriggerIntervalTimes) {
        if (triggerType == TRIGGER_TYPE_NONE) {
            return new NoneTriggerDetect();
        } else if (triggerType == TRIGGER_TYPE_TIME) {
            return new TimeTriggerDetect(mTriggerIntervalTime, mTriggerIntervalTimes);
        } else if (triggerType == TRIGGER_TYPE_AUDIO) {
            return new AudioTriggerDetect();
        } else if (triggerType > TRIGGER_TYPE_AUDIO && triggerType < TRIGGER_TYPE_AUDIO_END) {
            return new SingleAudioTriggerDetect(triggerType);
        } else if (triggerType == TRIGGER_TYPE_CLICK_REFRESH) {
            return new ClickRefreshTriggerDetect();
        } else if (triggerType == TRIGGER_TYPE_CLICK) {
            return new ClickTriggerDetect();
        } else if (triggerType < TRIGGER_TYPE_EXPRESSION_END) {
            return new ExpressionTriggerDetect(triggerType);
        } else if (triggerType > TRIGGER_TYPE_GESTURE_START && triggerType < TRIGGER_TYPE_GESTURE_END) {
            return new GestureTriggerDetect(triggerType);
        }
        return null;
    }

    public void trigger(int type) {

    }

    protected void onSetFaces(FaceData[] faceData) {

    }

    protected void onClick() {

    }

    protected void onAudioRecognized() {

    }

    protected void onSingleAudioRecognized(int code) {

    }

    public void updateTimeIntervals(long triggerIntervalTime, long[] triggerIntervalTimes) {

    }

    public void saveState(GroupState state) {

    }

    public void restoreState(GroupState state) {

    }

    public void reset() {

    }
}
