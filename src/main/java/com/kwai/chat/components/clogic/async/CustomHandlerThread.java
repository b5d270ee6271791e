package com.kwai.chat.components.clogic.async;

/**
 * A worker thread with a message queue; the subclass handles the messages in processMessage.
 * destroyAll ends every listed thread. The thread and its queue are those of
 * {@link LooperHandler}.
 */
public class CustomHandlerThread extends LooperHandler {

    public CustomHandlerThread(String name) {
        super(name);
    }

    public CustomHandlerThread(String name, int priority) {
        super(name, priority);
    }

    public CustomHandlerThread(String name, int priority, boolean addToInstances) {
        super(name, priority, addToInstances);
    }

    public void destroy() {
        quit();
    }

    public static void destroyAll() {
        cancelAll();
    }
}
