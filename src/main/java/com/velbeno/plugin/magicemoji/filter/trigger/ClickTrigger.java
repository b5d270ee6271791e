/*
 * Click trigger that also gates its filters on a needDetected flag: shouldApply holds only when
 * the base check passes and needDetected is set. update clears only clicked, while onReset runs
 * the base reset and then clears both flags. fillResult saves both flags, and acceptFilter adds
 * nothing to the base rule. Its type id is 101.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import com.velbeno.plugin.magicemoji.filter.state.StateNode;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ClickTrigger extends FilterTrigger {
    private boolean clicked;
    private boolean needDetected;

    @Override
    public boolean checkTrigger() {
        return this.clicked;
    }

    @Override
    public boolean acceptFilter(GPUImageFilter next, boolean firstUnsafe) {
        return super.acceptFilter(next, firstUnsafe);
    }

    @Override
    public boolean shouldApply(boolean firstUnsafe, FilterToggle toggle, int filterIndex) {
        return super.shouldApply(firstUnsafe, toggle, filterIndex) && this.needDetected;
    }

    @Override
    public void update() {
        this.clicked = false;
    }

    @Override
    public void onReset() {
        super.onReset();
        this.clicked = false;
        this.needDetected = false;
    }

    @Override
    public void fillResult(StateNode node) {
        node.putExtra("click_trigger_click_flag", Boolean.valueOf(this.clicked));
        node.putExtra("click_trigger_need_detected", Boolean.valueOf(this.needDetected));
    }

    @Override
    public int getType() {
        return 101;
    }
}
