/*
 * Base for detectors that report whether their condition fired this frame, with no-op hooks for
 * lifecycle, saved state and timing that subclasses may override. A manager samples isTriggered,
 * keeps a trigger when matchesType finds its code in a toggle's type list, then calls checkToggle
 * with the current signal. create maps a numeric type code to a subclass.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public abstract class Trigger {
    protected static final int TYPE_NONE = 0;
    protected static final int TYPE_FIRST = 100;
    protected static final int TYPE_SECOND = 101;
    protected static final int TYPE_THIRD = 102;
    protected static final int TYPE_FOURTH = 201;
    protected static final int TYPE_FIFTH = 201;
    protected static final int TYPE_SIXTH = 300;
    protected static final int TYPE_SEVENTH = 301;
    protected static final int TYPE_EIGHTH = 400;
    protected static final int TYPE_NINTH = 500;
    protected boolean enabled;

    /**
     * Defaults to isTriggered; TriggerManager uses this value when reporting trigger types to its
     * script runner.
     */
    public boolean isActive() {
        return this.isTriggered();
    }

    /**
     * lastResult is ignored here; true when the signal appears in the toggle's signal list or that
     * list is empty.
     */
    public boolean checkToggle(boolean lastResult, ToggleEntry toggle, int type) {
        return this.matchesAny(type, toggle.getSignals());
    }

    /**
     * Called for a trigger that did not fire; the default carries the previous result forward
     * unchanged.
     */
    public boolean resolveResult(GPUImageFilter filter, boolean lastResult) {
        return lastResult;
    }

    protected void onTypeChanged(int type) {
    }

    public abstract boolean isTriggered();

    public abstract void update();

    protected void onStop() {
    }

    protected void onPause() {
    }

    public void reset() {
    }

    protected void setEmojis(FaceDetectResult[] t) {
    }

    public abstract int getType();

    public void saveState(TrackNode node) {
    }

    public void restoreState(TrackNode node) {
    }

    public void setTimeRange(long duration, long[] timeSlots) {
    }

    public void setLevel(int level) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Linear scan over the array; an empty array never matches.
     */
    public boolean matchesType(int[] triggerTypes) {
        int type = this.getType();
        int length = triggerTypes.length;

        for (int index = 0; index < length; ++index) {
            int t = triggerTypes[index];
            if (t == type) {
                return true;
            }
        }

        return false;
    }

    // an empty or missing signal list accepts every signal
    private boolean matchesAny(int type, int[] signals) {
        if (signals != null && signals.length != 0) {
            int length = signals.length;

            for (int index = 0; index < length; ++index) {
                int s = signals[index];
                if (s == type) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static Trigger create(int triggerType, long duration, long[] timeSlots) {
        // Checked in order: 0 gives a null trigger, 301 time, 201 audio, 202 to 299 single audio
        // with that code, 102 click-refresh, 101 click, below 100 (negatives too) expression with
        // that code, 401 to 499 gesture; anything else, such as 100, 300 or 400, yields null.
        return triggerType == 0 ? new NullTrigger() : (triggerType == TYPE_SEVENTH ? new TimeTrigger(duration, timeSlots) : (triggerType == TYPE_FIFTH ? new AudioTrigger() : (triggerType > TYPE_FIFTH && triggerType < TYPE_SIXTH ? new SingleAudioTrigger(triggerType) : (triggerType == TYPE_THIRD ? new ClickRefreshTrigger() : (triggerType == TYPE_SECOND ? new ClickTrigger() : (triggerType < TYPE_FIRST ? new ExpressionTrigger(triggerType) : (triggerType > TYPE_EIGHTH && triggerType < TYPE_NINTH ? new GestureTrigger(triggerType) : null)))))));
    }
}
