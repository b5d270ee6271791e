package com.kwai.opensdk.share;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The share listeners waiting for a result, by request id.
 */
final class ShareListenerRegistry {
    private static final Map<String, SoftReference<IShareListener>> LISTENERS = new ConcurrentHashMap<>();

    private ShareListenerRegistry() {
    }

    static void putListener(String requestId, SoftReference<IShareListener> listener) {
        if (requestId != null && listener != null) {
            LISTENERS.put(requestId, listener);
        }
    }

    static IShareListener takeListener(String requestId) {
        if (requestId == null) {
            return null;
        }
        SoftReference<IShareListener> ref = LISTENERS.remove(requestId);
        return ref == null ? null : ref.get();
    }

    static void removeListener(IShareListener listener) {
        Iterator<Map.Entry<String, SoftReference<IShareListener>>> it = LISTENERS.entrySet().iterator();
        while (it.hasNext()) {
            IShareListener current = it.next().getValue().get();
            if (current == null || current == listener) {
                it.remove();
            }
        }
    }

    static void clearListeners() {
        LISTENERS.clear();
    }
}
