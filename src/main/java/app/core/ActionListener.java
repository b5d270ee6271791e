package app.core;

/**
 * Told when an action (or a queue of actions) starts, runs to its end, or is stopped early.
 */
public abstract class ActionListener {
    public void onActionStart(ActionQueue action) {
    }

    public void onActionEnd(ActionQueue action) {
    }

    public void onActionStop(ActionQueue action) {
    }
}
