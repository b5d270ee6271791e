/*
 * Trigger for one expression type, judged on the landmarks of the face models last handed in
 * through onSignalsUpdated. checkTrigger fires once when the expression appears and re-arms when
 * it is gone, while isActive reports whether it is present right now. When enabled, it keeps
 * first-unsafe filters from being applied. While armed, it accepts filters only if enabled. The
 * expression type also serves as the trigger's type id.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import com.velbeno.gifshow.magicemoji.expressiondetect.ExpressionDetect;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.filter.state.StateNode;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ExpressionTrigger extends FilterTrigger {
    private int expressionType;
    private FaceModel[] faceModels;
    // Re-armed once the expression is no longer detected, so it fires once per occurrence.
    private boolean armed;

    public ExpressionTrigger(@ExpressionDetect.ExpressionType int type) {
        this.expressionType = type;
        this.armed = true;
    }

    @Override
    public final boolean checkTrigger() {
        if (this.faceModels == null || this.faceModels.length == 0) {
            return false;
        }
        boolean shouldTrigger = false;
        // Only the first face is examined, so other faces never fire it. Over three checks where
        // that face matches, matches, then does not, it fires only on the first.
        for (int i = 0; i < 1; i++) {
            if (matchesExpression(this.faceModels[i])) {
                if (this.armed) {
                    this.armed = false;
                    shouldTrigger = true;
                }
            } else {
                this.armed = true;
            }
        }
        return shouldTrigger;
    }

    @Override
    public void update() {
    }

    private boolean matchesExpression(FaceModel faceModel) {
        return ExpressionDetect.matchesExpression(faceModel.landmarks, this.expressionType);
    }

    @Override
    public boolean shouldApply(boolean firstUnsafe, FilterToggle toggle, int filterIndex) {
        boolean shouldApply = super.shouldApply(firstUnsafe, toggle, filterIndex);
        // With the trigger enabled, a filter flagged firstUnsafe is never applied, even when the
        // base allows it. Otherwise the base answer stands.
        if (this.enabled && shouldApply) {
            return !firstUnsafe;
        }
        return shouldApply;
    }

    @Override
    public boolean isActive() {
        if (this.faceModels == null || this.faceModels.length == 0) {
            return false;
        }
        // Unlike checkTrigger, this leaves armed alone, so it can be called any number of times
        // without using up a firing.
        return matchesExpression(this.faceModels[0]);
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
        node.putExtra("expression_trigger_express_type", Integer.valueOf(this.expressionType));
    }

    @Override
    public int getType() {
        return this.expressionType;
    }

    @Override
    protected void onSignalsUpdated(FaceModel[] faceModels) {
        // The array is kept by reference and read by later checkTrigger and isActive calls. update
        // does not clear it.
        this.faceModels = faceModels;
    }
}
