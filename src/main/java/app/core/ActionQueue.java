package app.core;

/**
 * Something that runs over time once started: advance moves it on by a step and hands the values
 * to the callbacks. It is paused and resumed by its owner and tells its listener when it starts,
 * ends or is stopped.
 */
public abstract class ActionQueue<L> {
    protected ActionListener listener;
    protected boolean running;
    protected boolean paused;
    protected boolean finished;

    public ActionQueue<L> setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        running = true;
        paused = false;
        finished = false;
        onStart();
        if (listener != null) {
            listener.onActionStart(this);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        boolean wasRunning = running && !finished;
        running = false;
        if (wasRunning && listener != null) {
            listener.onActionStop(this);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Moves the action on by stepDelta milliseconds; true while it still runs.
     */
    public abstract boolean advance(long stepDelta, L callbacks);

    /**
     * Resets the action's clock; called by start.
     */
    protected void onStart() {
    }

    protected void finish() {
        running = false;
        finished = true;
        if (listener != null) {
            listener.onActionEnd(this);
        }
    }
}
