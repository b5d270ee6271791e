package app.core;

/**
 * The handler thread now stands in
 * {@link com.kwai.chat.components.clogic.async.LooperHandler}; this name is kept for its callers
 * here.
 */
public abstract class ThreadHandler extends com.kwai.chat.components.clogic.async.LooperHandler {

    public ThreadHandler(String name) {
        super(name);
    }

    public ThreadHandler(String name, int priority) {
        super(name, priority);
    }

    public ThreadHandler(String name, int priority, boolean isAdd2Instances) {
        super(name, priority, isAdd2Instances);
    }
}
