package com.kwai.sogame.combus.fresco;

/**
 * Keeps track of memory trimmables in a list in order to trim
 * them on system memory events.
 */
final class MemoryTrimRegistrar implements com.facebook.common.memory.c {

    /**
     * Every trimmable is kept in the shared static list, and nothing here removes one.
     */
    @Override
    public void a(com.facebook.common.memory.b trimmable) {
        FrescoImageWorker.memoryTrimmers.add(trimmable);
    }
}
