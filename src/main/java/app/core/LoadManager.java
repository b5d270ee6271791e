/*
 * Process-wide singleton that holds one LoadController, relays its callbacks to a single client
 * LoadCallback, and keeps the last loaded LocationRecord. start does nothing until a controller
 * has been set. release stops the controller and clears the controller, the record and the client
 * callback, but the singleton itself stays.
 */
package app.core;

public class LoadManager {

    private LoadController controller;
    private LocationRecord currentRecord;
    private LoadCallback callback;

    /**
     * volatile makes the double-checked locking in getInstance safe, so other threads see a fully
     * built instance.
     */
    private static volatile LoadManager instance;

    private LoadManager() {

    }

    /**
     * 单例模式
     *
     * @return LoadManager实例
     */
    public static LoadManager getInstance() {
        if (instance == null) {
            synchronized (LoadManager.class) {
                if (instance == null) {
                    instance = new LoadManager();
                }
            }
        }
        return instance;
    }

    public void setController(LoadController controller) {
        if (controller != null) {
            // A null controller is ignored, so an earlier controller stays in place.
            this.controller = controller;
            this.controller.setCallback(internalCallback);
        }
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (controller != null) {
            // Cleared before starting, so getRecord returns null until the next onLoaded.
            currentRecord = null;
            controller.start();
        }
    }

    public LocationRecord getRecord() {
        return currentRecord;
    }

    public void release() {
        if (controller != null) {
            controller.stop();
        }
        controller = null;
        currentRecord = null;
        callback = null;
    }

    private LoadCallback internalCallback = new LoadCallback() {
        @Override
        public void onLoaded(LocationRecord record) {
            // The client is called before currentRecord is updated, so getRecord inside the
            // client's onLoaded still returns the earlier value, which is null right after start.
            if (callback != null) {
                callback.onLoaded(record);
            }
            currentRecord = record;
        }

        @Override
        public void onStart() {
            if (callback != null) {
                callback.onStart();
            }
        }
    };
}
