/*
 * Runnable used by rewriteEvents to persist disabled events on a thread pool.
 */
package com.kwai.sogame.subbus.diandian.cache;

class RewritePromptTask implements Runnable {

    final PromptDataCache cache;

    RewritePromptTask(PromptDataCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.persist();
    }

}
