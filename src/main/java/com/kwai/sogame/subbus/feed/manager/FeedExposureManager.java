/*
 * Collects feed exposures and reports them as statistics in batches. Callers post messages to a
 * dedicated handler thread. There, ExposureMessageCallback checks each key against the ids already
 * seen in exposedScenes, adds it to the pending exposedFeeds set and schedules flushExposures. A
 * flush turns the pending keys into JSON objects and reports them in chunks. The sets are not
 * synchronized; the message queue keeps the bookkeeping on the handler thread.
 */
package com.kwai.sogame.subbus.feed.manager;

import android.os.Message;
import android.util.SparseArray;

import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedItemKey;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedExposureManager {

    private static volatile FeedExposureManager sInstance;

    /**
     * Pending batch since the last flush, cleared after each flush. exposedScenes keeps its ids
     * across flushes, so a key is counted once until its scene is removed.
     */
    final Set<FeedItemKey> exposedFeeds = new HashSet<>();

    /**
     * Keyed by the position field of FeedItemKey; each entry holds the dedup keys already counted
     * under that key.
     */
    private SparseArray<Set<Long>> exposedScenes = new SparseArray<>();

    private ThreadHandler exposureHandler;

    private FeedExposureManager() {
        exposureHandler = new ThreadHandler("exposureFeed", 0, new ExposureMessageCallback(this),
                180000L);
    }

    public static FeedExposureManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedExposureManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedExposureManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Dropping the set lets those items be counted again the next time they are exposed.
     */
    void removeExposureScene(int scene) {
        Set<Long> ids = exposedScenes.get(scene);
        if (ids != null) {
            ids.clear();
            exposedScenes.remove(scene);
        }
    }

    void addExposure(FeedItemKey feedItemKey) {
        Set<Long> ids = exposedScenes.get(feedItemKey.position);
        if (ids == null) {
            ids = new HashSet<>();
            exposedScenes.put(feedItemKey.position, ids);
        }
        // Entries are created lazily, so a key whose position has no set yet reads as not exposed.
        ids.add(feedItemKey.feedItem.getDedupKey());
    }

    boolean isExposed(FeedItemKey feedItemKey) {
        Set<Long> ids = exposedScenes.get(feedItemKey.position);
        if (ids == null) return false;
        return ids.contains(feedItemKey.feedItem.getDedupKey());
    }

    public void sendFlushMessage(long delayMillis) {
        // Removing earlier flush messages first keeps a single flush pending, so a threshold flush
        // with delay 0 replaces the 120 s timer.
        exposureHandler.removeMessages(2);
        Message msg = exposureHandler.obtainMessage();
        if (msg != null) {
            msg.what = 2;
            exposureHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    public void sendRemoveScene(int scene) {
        Message msg = exposureHandler.obtainMessage();
        if (msg != null) {
            msg.what = 3;
            msg.arg1 = scene;
            exposureHandler.sendMessage(msg);
        }
    }

    public void postExposure(FeedItem feedItem, int position, int scene) {
        Message msg = exposureHandler.obtainMessage();
        if (msg != null) {
            msg.what = 1;
            msg.obj = new FeedItemKey(feedItem, position, scene);
            // arg1 1 lets this single exposure trigger an immediate flush once the batch reaches
            // the threshold.
            msg.arg1 = 1;
            exposureHandler.sendMessage(msg);
        }
    }

    public void postExposureList(List<FeedItem> feedItems, int firstPosition, int scene) {
        if (feedItems != null && feedItems.size() > 0) {
            for (int i = 0; i < feedItems.size(); i++) {
                Message msg = exposureHandler.obtainMessage();
                if (msg != null) {
                    msg.what = 1;
                    msg.obj = new FeedItemKey(feedItems.get(i), firstPosition + i, scene);
                    // Only the last message of the list carries arg1 1, so the threshold check
                    // runs once per list.
                    msg.arg1 = (i == feedItems.size() - 1) ? 1 : 0;
                    exposureHandler.sendMessage(msg);
                }
            }
        }
    }

    final void flushExposures() {
        if (exposedFeeds == null || exposedFeeds.isEmpty()) {
            return;
        }

        // Each report holds at most 40 entries, so 95 pending keys go out as 40, 40 and 15.
        // HashSet iteration does not follow insertion order.
        final int maxCount = 40;
        Map<String, Object> map = new HashMap<>();
        FeedItem feedItem;
        HashMap<String, String> feedMap;
        JSONArray feeds = new JSONArray();
        int count = 0;
        for (Iterator<FeedItemKey> itr = exposedFeeds.iterator(); itr.hasNext(); ) {
            FeedItemKey feedItemKey = itr.next();
            // Null keys or items are skipped and do not count toward the chunk size.
            if (feedItemKey == null || feedItemKey.feedItem == null) continue;

            feedItem = feedItemKey.feedItem;
            feedMap = new HashMap<>();
            feedMap.put("feed_id", feedItem.feedId);
            feedMap.put("position", String.valueOf(feedItemKey.tag));
            feedMap.put("from", String.valueOf(FeedSceneEnum.convertScene(feedItemKey.position)));
            feedMap.put("feed_type", String.valueOf(feedItem.feedType));
            feedMap.put("uid", String.valueOf(feedItem.publishUser));
            feedMap.put("count", "1");
            feeds.put(new JSONObject(feedMap));
            count++;

            if (count >= maxCount) {
                map.put("feed_exposure", feeds);
                StatisticsReporter.report("FEED_EXPOSURE", map);
                // A new map and array are started for each chunk, because the previous ones were
                // handed to the reporter.
                map = new HashMap<>();
                feeds = new JSONArray();
                count = 0;
            }
        }

        // Reports the remainder chunk, if any.
        if (count != 0) {
            map.put("feed_exposure", feeds);
            StatisticsReporter.report("FEED_EXPOSURE", map);
        }
    }
}
