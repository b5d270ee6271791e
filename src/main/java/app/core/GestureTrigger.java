/*
 * Fires once when the current gesture equals the configured type, then again only after the
 * gesture has changed away, which needRise tracks. setLevel feeds the gesture and update resets it
 * to -1, so the gesture must be set again before each check to stay matched. checkToggle and
 * resolveResult combine the enabled flag and the rise state with the base Trigger rules.
 */
package app.core;

import android.util.Log;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GestureTrigger extends Trigger {

    public static final int TYPE = 401;

    private int expressionType;
    private boolean needRise; //是否需要手势抬起
    private int currentGesture = -1;

    public GestureTrigger(int expressionType) {
        this.expressionType = expressionType;
        this.needRise = true;
    }

    @Override
    public final boolean isTriggered() {
        Log.d("gesture", "current:" + currentGesture);
        final boolean matchesModel = currentGesture == expressionType;
        if (matchesModel) {
            if (needRise) {
                needRise = false;
                return true;
            }
        } else {
            needRise = true;
        }
        return false;
    }

    @Override
    public boolean isActive() {
        return currentGesture == expressionType;
    }

    @Override
    public boolean checkToggle(boolean isToggleTrigger, ToggleEntry entry, int simulationType) {
        boolean superToggle = super.checkToggle(isToggleTrigger, entry, simulationType);
        if (!enabled || !superToggle) {
            return superToggle;
        }
        return !isToggleTrigger;
    }

    @Override
    public boolean resolveResult(GPUImageFilter filter, boolean success) {
        if (!needRise) {
            return super.resolveResult(filter, success);
        }
        return enabled && super.resolveResult(filter, success);
    }

    @Override
    public void saveState(TrackNode node) {
        node.putValue("gesture_trigger_express_type", expressionType);
    }

    @Override
    public void restoreState(TrackNode node) {
        super.restoreState(node);
        expressionType = (Integer) node.getValue("gesture_trigger_express_type");
    }

    @Override
    public void setLevel(int level) {
        // Levels are offset by 401, the same value as TYPE, so level 0 maps to 401 and level 2 to
        // 403.
        this.currentGesture = level + 401;
    }

    @Override
    public int getType() {
        return expressionType;
    }

    @Override
    public void update() {
        // After this, a cycle without a setLevel call reads as no match, unless the configured
        // type is -1, and that re-arms needRise at the next isTriggered.
        currentGesture = -1;
    }


    @Override
    protected void setEmojis(FaceDetectResult[] emojis) {
    }
}
