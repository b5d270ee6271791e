/*
 * Stops a recording that reached the manager's time limit, then clears the video folder once it
 * has stopped.
 */
package com.kwai.sogame.subbus.game.cache2;

class RecordTimeoutTask implements Runnable {

    final GameVideoRecordManager manager;

    RecordTimeoutTask(GameVideoRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.stopRecord(new TimeoutStopCallback(this));
    }
}
