/*
 * Three callbacks deliver an entry flag with a Long-to-Boolean stream map, a payload string, and a
 * level with a message.
 */
package app.core;

import java.util.Map;

/**
 * Receives link-mic events.
 */
public interface LinkMicCallback {


    void onStateChanged(boolean canEnter, Map<Long, Boolean> streamMap);

    void onPayload(String payload);

    void onNotify(int level, String msg);
}
