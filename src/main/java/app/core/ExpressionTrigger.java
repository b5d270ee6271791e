/*
 * Fires when the first detected face matches the configured expression, as judged by
 * ExpressionDetect.matchesExpression. Face results arrive through setEmojis and are read by
 * isTriggered and isActive. isTriggered fires only on a rising edge: needReset makes a held
 * expression count once, until the face stops matching. checkToggle and resolveResult combine this
 * edge state and the enabled flag with the base Trigger rules.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.expressiondetect.ExpressionDetect;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 用于有表情触发
 */
public class ExpressionTrigger extends Trigger {

    private int expressionType;
    private boolean needReset;
    private FaceDetectResult[] models;


    public ExpressionTrigger(@ExpressionDetect.ExpressionType int expressionType) {
        this.expressionType = expressionType;
        this.needReset = true;
    }

    @Override
    public final boolean isTriggered() {
        boolean needDetect = false;
        if (models == null || models.length == 0) {
            return false;
        }
        // The loop runs once, so only index 0 is examined. For example, frames that match, match,
        // don't match, then match give true, false, false, true.
        for (int i = 0; i < 1; i++) {
            final FaceDetectResult model = models[i];
            if (matchesModel(model)) {
                if (needReset) {
                    needDetect = true;
                    needReset = false;
                    break;
                }
            } else {
                needReset = true;
            }
        }
        return needDetect;
    }

    @Override
    public boolean isActive() {
        if (models == null || models.length == 0) {
            return false;
        }
        final FaceDetectResult model = models[0];
        return matchesModel(model);
    }

    private boolean matchesModel(FaceDetectResult model) {
        boolean needDetect;
        needDetect = ExpressionDetect.matchesExpression(model, expressionType);
        return needDetect;
    }

    @Override
    public void update() {
    }

    @Override
    public boolean checkToggle(boolean isToggleTrigger, ToggleEntry entry, int simulationType) {
        boolean superToggle = super.checkToggle(isToggleTrigger, entry, simulationType);
        if (!enabled || !superToggle) {
            return superToggle;
        }
        // Passes only when the base check passes and the caller is not a toggle trigger. When the
        // trigger is disabled, the base result is returned unchanged.
        return !isToggleTrigger;
    }

    @Override
    public boolean resolveResult(GPUImageFilter filter, boolean success) {
        // While the expression is held (needReset false), the base result stands even when
        // disabled; otherwise enabled is also required.
        if (!needReset) {
            return super.resolveResult(filter, success);
        }
        return enabled && super.resolveResult(filter, success);
    }

    @Override
    public void saveState(TrackNode node) {
        node.putValue("expression_trigger_express_type", expressionType);
    }

    @Override
    public void restoreState(TrackNode node) {
        super.restoreState(node);
        expressionType = (Integer) node.getValue("expression_trigger_express_type");
    }

    @Override
    public int getType() {
        return expressionType;
    }

    @Override
    protected void setEmojis(FaceDetectResult[] emojis) {
        this.models = emojis;
    }

}
