/*
 * Trigger for one gesture type that fires once each time currentGesture becomes that type, and
 * re-arms as soon as it differs. update sets currentGesture back to -1, and onSignalsUpdated
 * ignores face models. shouldApply and acceptFilter use the same enabled and armed rules as the
 * expression trigger. The gesture type doubles as the type id.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import android.util.Log;

import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.filter.state.StateNode;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GestureTrigger extends FilterTrigger {
    private int gestureType;
    private boolean armed;
    private int currentGesture = -1;

    public GestureTrigger(int type) {
        this.gestureType = type;
        this.armed = true;
    }

    @Override
    public final boolean checkTrigger() {
        Log.d("gesture", "current:" + this.currentGesture);
        // Over five checks seeing -1, the type, the type, -1, the type, it fires on the second and
        // fifth only.
        if (this.currentGesture == this.gestureType) {
            if (this.armed) {
                this.armed = false;
                return true;
            }
        } else {
            this.armed = true;
        }
        return false;
    }

    @Override
    public void update() {
        // Clearing to -1 after each frame means the next check, if nothing new arrives, sees no
        // gesture and re-arms.
        this.currentGesture = -1;
    }

    @Override
    public boolean isActive() {
        return this.currentGesture == this.gestureType;
    }

    @Override
    protected void onSignalsUpdated(FaceModel[] faceModels) {
    }

    @Override
    public boolean shouldApply(boolean firstUnsafe, FilterToggle toggle, int filterIndex) {
        boolean shouldApply = super.shouldApply(firstUnsafe, toggle, filterIndex);
        // With the trigger enabled, a filter flagged firstUnsafe is not applied; otherwise the
        // base answer stands.
        if (this.enabled && shouldApply) {
            return !firstUnsafe;
        }
        return shouldApply;
    }

    @Override
    public boolean acceptFilter(GPUImageFilter next, boolean firstUnsafe) {
        // After firing and before re-arming, the base rule decides alone. While armed, the trigger
        // must also be enabled.
        if (!this.armed) {
            return super.acceptFilter(next, firstUnsafe);
        }
        return this.enabled && super.acceptFilter(next, firstUnsafe);
    }

    @Override
    public void fillResult(StateNode node) {
        node.putExtra("gesture_trigger_express_type", Integer.valueOf(this.gestureType));
    }

    @Override
    public int getType() {
        return this.gestureType;
    }
}
