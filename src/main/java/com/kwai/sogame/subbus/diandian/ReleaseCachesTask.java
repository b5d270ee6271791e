/*
 * Runnable that runs the manager's releaseCaches on whichever pool executes it.
 */
package com.kwai.sogame.subbus.diandian;

class ReleaseCachesTask implements Runnable {
    final DiandianManager manager;

    ReleaseCachesTask(DiandianManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.releaseCaches();
    }
}
