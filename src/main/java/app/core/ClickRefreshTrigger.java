/*
 * Reports a click for one update cycle only: onPause raises the flag, isTriggered reads it, and
 * the next update clears it. The flag is saved to and restored from a TrackNode under a fixed key.
 */
package app.core;

public class ClickRefreshTrigger extends Trigger {
    public static final int TYPE = 102;

    private boolean mClicked = false;

    public ClickRefreshTrigger() {

    }

    @Override
    public boolean isTriggered() {
        return mClicked;
    }

    @Override
    public void onPause() {
        mClicked = true;
    }

    @Override
    public void update() {
        mClicked = false;
    }

    @Override
    public void saveState(TrackNode node) {
        node.putValue("click_refresh_trigger_click_flag", mClicked);
    }

    @Override
    public void restoreState(TrackNode node) {
        // Unboxing throws if the node has no value for this key, so saveState must have written to
        // this node first.
        mClicked = (Boolean) node.getValue("click_refresh_trigger_click_flag");
    }

    @Override
    public void reset() {
        mClicked = false;
        super.reset();
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
