/*
 * Placeholder trigger that never fires but lets every result and toggle pass: isTriggered is
 * always false, resolveResult and checkToggle always return true, and update does nothing.
 */
package app.core;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class NullTrigger extends Trigger {
    public static final int TYPE = 0;

    @Override
    public boolean isTriggered() {
        return false;
    }

    @Override
    public void update() {

    }

    @Override
    public boolean resolveResult(GPUImageFilter filter, boolean success) {
        return true;

    }

    @Override
    public boolean checkToggle(boolean isToggleTrigger, ToggleEntry entry, int simulationType) {
        return true;
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
