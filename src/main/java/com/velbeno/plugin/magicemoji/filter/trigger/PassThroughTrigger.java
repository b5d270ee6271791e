/*
 * Trigger with type 0 that never fires itself but lets every filter through both acceptFilter and
 * shouldApply, whatever the arguments.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class PassThroughTrigger extends FilterTrigger {
    @Override
    public boolean checkTrigger() {
        return false;
    }

    @Override
    public void update() {
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean acceptFilter(GPUImageFilter next, boolean firstUnsafe) {
        return true;
    }

    @Override
    public boolean shouldApply(boolean firstUnsafe, FilterToggle toggle, int filterIndex) {
        return true;
    }
}
