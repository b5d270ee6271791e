/*
 * Stores TrackNode keyframes by long index and finds the closest key strictly before a given
 * index.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class KeyframeTrack {
    private Map<Long, TrackNode> keyframes = new HashMap<Long, TrackNode>();

    public void addKeyframe(long index, TrackNode trackNode) {
        keyframes.put(index, trackNode);
    }

    public TrackNode getKeyframe(long index) {
        return keyframes.get(index);
    }

    public void clearKeyframes() {
        keyframes.clear();
    }

    /**
     * With keys {0, 10, 20}, index 15 gives 10, while index 10 gives 0 because equal keys are
     * excluded. When no key is smaller, or there are no keys, the result is 0.
     */
    public long findNearestKey(long index) {
        long minDelta = Long.MAX_VALUE;
        long result = 0;

        for (long k : keyframes.keySet()) {
            if (index > k && minDelta > (index - k)) {
                minDelta = index - k;
                result = k;
            }
        }

        return result;
    }
}
