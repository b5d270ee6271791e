/*
 * A click raises a flag that the next update clears, and each click also flips needDetect. Because
 * checkToggle requires needDetect, the toggle can pass only on odd-numbered clicks and is blocked
 * on even ones. Both flags are saved to and restored from a TrackNode, and reset clears both.
 */
package app.core;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ClickTrigger extends Trigger {
    public static final int TYPE = 101;
    private boolean clicked;
    private boolean needDetect;

    public ClickTrigger() {
    }

    @Override
    public boolean isTriggered() {
        return clicked;
    }

    @Override
    public boolean resolveResult(GPUImageFilter filter, boolean success) {
        return super.resolveResult(filter, success);
    }

    @Override
    public boolean checkToggle(boolean isToggleTrigger, ToggleEntry entry, int simulationType) {
        return super.checkToggle(isToggleTrigger, entry, simulationType) && needDetect;
    }

    @Override
    public void update() {
        this.clicked = false;
    }

    @Override
    public void onPause() {
        clicked = true;
        // Flips rather than sets: the first click makes it true, the second false and the third
        // true again.
        needDetect = !needDetect;
    }

    @Override
    public void reset() {
        super.reset();
        clicked = false;
        needDetect = false;
    }

    @Override
    public void saveState(TrackNode node) {
        node.putValue("click_trigger_click_flag", clicked);
        node.putValue("click_trigger_need_detected", needDetect);
    }

    @Override
    public void restoreState(TrackNode node) {
        clicked = (Boolean) node.getValue("click_trigger_click_flag");
        needDetect = (Boolean) node.getValue("click_trigger_need_detected");
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
