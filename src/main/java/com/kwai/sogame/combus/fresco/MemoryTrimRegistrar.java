package com.kwai.sogame.combus.fresco;

/**
 * Keeps track of memory trimmables in a list in order to trim
 * them on system memory events.
 */
final class MemoryTrimRegistrar implements com.facebook.common.memory.MemoryTrimmableRegistry {

    /**
     * Every trimmable is kept in the shared static list until it is unregistered.
     */
    @Override
    public void registerMemoryTrimmable(com.facebook.common.memory.MemoryTrimmable trimmable) {
        FrescoImageWorker.memoryTrimmers.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(com.facebook.common.memory.MemoryTrimmable trimmable) {
        FrescoImageWorker.memoryTrimmers.remove(trimmable);
    }
}
