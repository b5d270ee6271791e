/*
 * Collects feed exposures on a background handler thread, drops repeats per scene, and reports
 * them to Statistics in batches. The public methods reach the shared state only by posting
 * messages, which processMessage handles one at a time. An add message filters the item, queues
 * it, and schedules an upload 120000 ms after the first pending item, or at once when 20 or more
 * are pending and the message ends its batch. The upload message emits events of up to 40 entries
 * each and empties the pending set, while a clear message resets one scene's filter.
 */
package com.kwai.sogame.subbus.feed.manager;

import android.os.Message;
import android.util.SparseArray;

import com.kwai.chat.components.clogic.async.NonPersistentHandlerThread;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.subbus.feed.data.FeedExposureData;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedExposureInternalManager {
    private static final String TAG = "FeedExposureInternalManager";
    private static final int MSG_ADD_FEED = 1;
    private static final int MSG_UPLOAD = 2;
    private static final int MSG_CLEAR_FILTER = 3;

    private static volatile FeedExposureInternalManager sInstance;

    /**
     * Exposures waiting for the next upload, filled by MSG_ADD_FEED and emptied right after each
     * MSG_UPLOAD report.
     */
    Set<FeedExposureData> exposureReportSet = new HashSet<>();

    private FeedExposureInternalManager() {

    }

    public static FeedExposureInternalManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedExposureInternalManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedExposureInternalManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Removing the scene's whole entry lets every feed of that scene pass isAlreadyUploaded again;
     * an unknown scene is a no-op.
     */
    final void clearAlreadyUploaded(int scene) {
        Set<Long> uploadedFeedSet = exposureFilterSparseArray.get(scene);
        if (uploadedFeedSet != null) {
            uploadedFeedSet.clear();
            exposureFilterSparseArray.remove(scene);
        }
    }

    /**
     * The id is marked when it is queued, not when it is reported, so a later add of the same item
     * in the same scene is dropped even before the upload runs.
     */
    final void setAlreadyUploaded(FeedExposureData data) {
        Set<Long> uploadedFeedSet = exposureFilterSparseArray.get(data.scene);
        if (uploadedFeedSet == null) {
            uploadedFeedSet = new HashSet<>();
            exposureFilterSparseArray.put(data.scene, uploadedFeedSet);
        }
        uploadedFeedSet.add(data.item.getUniqueId());
    }

    final boolean isAlreadyUploaded(FeedExposureData data) {
        Set<Long> uploadedFeedSet = exposureFilterSparseArray.get(data.scene);
        if (uploadedFeedSet == null) {
            return false;
        }
        return uploadedFeedSet.contains(data.item.getUniqueId());
    }

    /**
     * 事件去重用的
     */
    private SparseArray<Set<Long>> exposureFilterSparseArray = new SparseArray<>();

    /**
     * 上点线程
     */
    private NonPersistentHandlerThread exposureHandlerThread = new NonPersistentHandlerThread("exposureFeed",
            0,
            new NonPersistentHandlerThread.HandleMessageListener() {
                @Override
                public void processMessage(Message message) {
                    switch (message.what) {
                        case MSG_CLEAR_FILTER:
                            int scene = message.arg1;
                            clearAlreadyUploaded(scene);
                            break;
                        case MSG_ADD_FEED:
                            FeedExposureData data = (FeedExposureData) message.obj;
                            // The check is per scene, so the same item may be queued once for each
                            // scene it appears in.
                            if (isAlreadyUploaded(data)) {
                                return;
                            }
                            // Only the first item into an empty set arms the 120000 ms timer, so
                            // later adds do not push the upload back.
                            if (exposureReportSet.isEmpty()) {
                                uploadDelay(120000);
                            }
                            exposureReportSet.add(data);
                            setAlreadyUploaded(data);
                            // arg1 is 1 for a single add or the last item of a list, so a 30-item
                            // list triggers one immediate upload after item 30 rather than at item
                            // 20.
                            if (exposureReportSet.size() >= 20 && message.arg1 == 1) {
                                uploadDelay(0);
                            }
                            break;
                        case MSG_UPLOAD:
                            addPoint();
                            // Clearing after reporting leaves the set empty, so the next add
                            // starts a fresh 120000 ms timer.
                            exposureReportSet.clear();
                            break;
                        default:
                            break;
                    }
                }
            }, 3 * 60 * 1000);

    /**
     * Any queued upload is cancelled first, so the new delay replaces the old one instead of
     * adding a second upload.
     */
    public void uploadDelay(long delayMillis) {
        exposureHandlerThread.removeMessage(MSG_UPLOAD);
        Message msg = exposureHandlerThread.obtainMessage();
        if (msg != null) {
            msg.what = MSG_UPLOAD;
            exposureHandlerThread.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * 清除该场景已上报的feedid
     */
    public void clearUploadFilter(int scene) {
        Message msg = exposureHandlerThread.obtainMessage();
        if (msg != null) {
            msg.what = MSG_CLEAR_FILTER;
            msg.arg1 = scene;
            exposureHandlerThread.sendMessage(msg);
        }
    }

    /**
     * 单个feed上报
     */
    public void addExposureFeed(FeedItem feed, int position, int scene) {
        Message msg = exposureHandlerThread.obtainMessage();
        if (msg != null) {
            msg.what = MSG_ADD_FEED;
            msg.obj = new FeedExposureData(feed, position, scene);
            msg.arg1 = 1;
            exposureHandlerThread.sendMessage(msg);
        }
    }

    /**
     * Each item is posted as its own message and placed at startPosition plus its index; a null or
     * empty list posts nothing.
     */
    public void addExposurdFeeds(List<FeedItem> feeds, int startPosition, int scene) {
        if (feeds == null || feeds.size() <= 0) {
            return;
        }
        for (int i = 0; i < feeds.size(); i++) {
            Message msg = exposureHandlerThread.obtainMessage();
            if (msg != null) {
                msg.what = MSG_ADD_FEED;
                msg.obj = new FeedExposureData(feeds.get(i), startPosition + i, scene);
                // For three feeds the arg1 values are 0, 0, 1, so only the last one may force an
                // immediate upload.
                msg.arg1 = i == feeds.size() - 1 ? 1 : 0;
                exposureHandlerThread.sendMessage(msg);
            }
        }
    }

    /**
     * 开始打点
     */
    final void addPoint() {
        // Entries with no data or no item are skipped and do not count toward the 40-entry batch.
        if (exposureReportSet == null || exposureReportSet.isEmpty()) {
            return;
        }

        Map<String, Object> param = new HashMap<>();
        JSONArray array = new JSONArray();
        int index = 0;

        for (FeedExposureData feedExposureData : exposureReportSet) {
            if (feedExposureData == null || feedExposureData.item == null) {
                continue;
            }
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put("feed_id", feedExposureData.item.feedId);
            extraMap.put("position", String.valueOf(feedExposureData.position));
            extraMap.put("from", String.valueOf(FeedSceneEnum.toStatisticFromParam(feedExposureData.scene)));
            extraMap.put("feed_type", String.valueOf(feedExposureData.item.feedType));
            extraMap.put("uid", String.valueOf(feedExposureData.item.publishUser));
            extraMap.put("count", "1");
            array.put(new JSONObject(extraMap));

            index++;
            // With 95 valid entries this sends events of 40, 40 and then 15 entries, each under
            // the key feed_exposure.
            if (index >= 40) {

                param.put("feed_exposure", array);
                Statistics.onEvent("FEED_EXPOSURE", param);
                // A new map and array are built rather than cleared, because the previous ones
                // were just handed to Statistics.
                param = new HashMap<>();
                array = new JSONArray();
                index = 0;
            }
        }

        // A final partial batch is sent only if it holds at least one entry, so an exact multiple
        // of 40 sends no empty event.
        if (index != 0) {
            param.put("feed_exposure", array);
            Statistics.onEvent("FEED_EXPOSURE", param);
        }
    }
}
