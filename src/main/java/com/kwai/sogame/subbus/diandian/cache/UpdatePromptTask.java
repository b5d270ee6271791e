/*
 * Runnable used by updateEventStates to persist changed event counts on a thread pool.
 */
package com.kwai.sogame.subbus.diandian.cache;

class UpdatePromptTask implements Runnable {

    final PromptDataCache cache;

    UpdatePromptTask(PromptDataCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.persist();
    }

}
