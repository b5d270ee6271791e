/*
 * Runnable that calls PromptDataCache.persist so that a save can run on a thread pool.
 */
package com.kwai.sogame.subbus.diandian.cache;

class PersistEventTask implements Runnable {

    final PromptDataCache cache;

    PersistEventTask(PromptDataCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.persist();
    }

}
