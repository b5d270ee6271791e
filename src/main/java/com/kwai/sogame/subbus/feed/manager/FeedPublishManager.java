/*
 * Publishes feed records through an Rx pipeline and retries the ones that failed. Failed and
 * never-published records are loaded into pendingPublishes. When a long-connection state event
 * arrives while connected, pending records are published again at most once per 20 s, and those
 * created over 15 minutes ago are dropped with a failure path event. Results go to
 * PublishSuccessConsumer and PublishErrorConsumer on the main thread, which update storage,
 * events, statistics and the pending set. A publish rate limit is tracked from the client sequence
 * of the Nth most recent own feed, read as a millisecond time.
 */
package com.kwai.sogame.subbus.feed.manager;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.config.toggle.BooleanToggle;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedPublishStatisticExtraData;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;
import com.kwai.sogame.subbus.feed.publish.event.PathEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedPublishManager {

    private static volatile FeedPublishManager sInstance;

    // 限制发表时间
    private long lastRepublishTime;

    /**
     * Backed by a ConcurrentHashMap, so iterating it in the link handler tolerates additions and
     * removals made by the consumers on other threads.
     */
    Set<FeedItemRecord> pendingPublishes = Collections.newSetFromMap(new ConcurrentHashMap<FeedItemRecord, Boolean>());

    private long lastLinkRepublishTime;

    private FeedPublishManager() {
        EventBusUtils.register(this);
    }

    public static FeedPublishManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedPublishManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedPublishManager();
                }
            }
        }
        return sInstance;
    }

    public void loadPendingPublishes() {
        List<FeedItemRecord> pendings = FeedApi
                .queryRecentFailedFeeds(AccountManager.getInstance().getUserId());
        // Never-published records are marked status 2 before they join the set; failed ones keep
        // their stored status.
        List<FeedItemRecord> unployableList = FeedApi
                .queryUnpublishedFeeds(AccountManager.getInstance().getUserId());

        if (pendings != null) {
            for (FeedItemRecord record : pendings) {
                if (record == null) continue;
                pendingPublishes.add(record);
            }
        }
        if (unployableList != null) {
            for (FeedItemRecord record : unployableList) {
                if (record == null) continue;
                record.setStatus(2);
                pendingPublishes.add(record);

            }
        }
    }

    @SuppressLint("CheckResult")
    public void publishFeed(@NonNull FeedItemRecord record, boolean now) {
        // The subscriber runs on the io scheduler, and both consumers receive the outcome on the
        // main thread.
        io.reactivex.Observable.create(new FeedPublishSubscriber(this, record, now))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new PublishSuccessConsumer(this),
                        new PublishErrorConsumer(this));
    }

    final void reportPublishResult(FeedItemRecord record, boolean result) {
        // The statistic always carries the converted scene and the feed type; the other keys are
        // added only when present.
        int scene = FeedSceneEnum.convertScene(record.getScene());
        Map<String, String> map = new HashMap<>();
        map.put("from", String.valueOf(scene));
        map.put("feed_type", String.valueOf(record.getFeedType()));

        // Attachment details are added only for feed type 2 (attachment count, camera photo count,
        // magic face id) and type 4 (first attachment's duration, magic face id).
        if (record.getAttachments() != null) {
            FeedPublishStatisticExtraData extra = TextUtils
                    .isEmpty(record.getExtra()) ? null : FeedPublishStatisticExtraData
                    .fromJson(record.getExtra());
            if (record.getFeedType() == 2) {
                map.put("pic_num", String.valueOf(record.getAttachments().size()));

                if (extra != null) {
                    map.put("pic_from_camera", String.valueOf(extra.getCameraPhotoCount()));

                    if (!TextUtils.isEmpty(extra.getMagicFaceId())) {
                        map.put("magic_face_id", extra.getMagicFaceId());
                    }
                }
            } else if (record.getFeedType() == 4) {
                map.put("video_duration",
                        String.valueOf(record.getAttachments().get(0).durationInMs));

                if (extra != null && !TextUtils.isEmpty(extra.getMagicFaceId())) {
                    map.put("magic_face_id", extra.getMagicFaceId());
                }
            }
        }
        if (!TextUtils.isEmpty(record.getCityId())) {
            map.put("city_code", record.getCityId());
        }
        if (!TextUtils.isEmpty(record.getTopicId())) {
            map.put("topic_id", record.getTopicId());
        }
        if (!TextUtils.isEmpty(record.getClientSeq())) {
            map.put("client_seq_id", record.getClientSeq());
        }

        if (result) {
            StatisticsReporter.report("FEED_PUBLISH_SUCC_APP", map);
        } else {
            StatisticsReporter.report("FEED_PUBLISH_FAILED", map);
        }
    }

    public void updatePendingPublish(@NonNull final FeedItemRecord feedItemRecord) {

        // Set.add keeps an existing equal element, so the old one is removed first to store
        // this instance.
        if (pendingPublishes.contains(feedItemRecord)) {
            pendingPublishes.remove(feedItemRecord);
            pendingPublishes.add(feedItemRecord);
        } else {
            pendingPublishes.add(feedItemRecord);
            // Only a newly added record recomputes the rate-limit time; replacing an existing one
            // does not.
            updateLastRepublishTime();
        }
    }

    // 记录限制条数内最早一条的发表时间，当前时间与其间隔超过特定值才能发表条目
    public void updateLastRepublishTime() {
        int feedPublishLimitCount = GlobalConfig.getFeedPublishLimitCount();
        List<FeedItemRecord> myFeedsLimit = FeedApi.queryMyFeeds(feedPublishLimitCount);

        // With fewer own feeds than the limit count, the time becomes 0, so shouldRepublish
        // returns true.
        if (myFeedsLimit == null || myFeedsLimit.size() < feedPublishLimitCount) {
            lastRepublishTime = 0;
            return;
        }

        // The limit-th record's client sequence is taken as the time; for example, with a limit of
        // 5 the fifth returned record is used.
        lastRepublishTime = Long
                .parseLong(myFeedsLimit.get(feedPublishLimitCount - 1).getClientSeq());
    }

    public boolean shouldRepublish() {
        boolean result = false;
        int feedPublishLimitMinute = GlobalConfig.getFeedPublishLimitMinute();
        // For example, with a limit of 10 minutes, publishing is allowed once 600000 ms have
        // passed since lastRepublishTime.
        if (System.currentTimeMillis() - lastRepublishTime >= feedPublishLimitMinute * 60000L) {
            result = true;
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(BooleanToggle toggle) {
        if (toggle.enabled) {
            // An enabled toggle recomputes the limit time on a background thread.
            updateLastRepublishTime();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        long republishIntervalMillis = 20000L;
        if (KwaiLinkClientManager.getInstance().isConnected()
                && System.currentTimeMillis() - lastLinkRepublishTime > republishIntervalMillis
                && pendingPublishes.size() > 0) {
            if (Logger.isEnabled()) {
                Logger.info("FeedPublishInternalManager", "republish Feed starts");
            }

            lastLinkRepublishTime = System.currentTimeMillis();
            for (Iterator<FeedItemRecord> itr = pendingPublishes.iterator(); itr.hasNext(); ) {
                FeedItemRecord record = itr.next();
                // Records with status 1 are skipped; the others are either abandoned or published
                // again with now set to false.
                if (record.getStatus() == 1) {
                    continue;
                }

                if (System.currentTimeMillis() - record.getCreateTime() > 15 * 60 * 1000) {
                    // 重试15min后仍然失败则认为失败，不再重试
                    if (Logger.isEnabled()) {
                        Logger.info("FeedPublishInternalManager", "republish Feed abandoned");
                    }

                    // Removal goes through the set's own iterator, which the concurrent backing
                    // set supports during the pass.
                    itr.remove();
                    // 发送失败事件
                    PathEvent pathEvent = new PathEvent(record.getClientSeq());
                    EventBusUtils.post(pathEvent);

                    continue;
                } else {
                    publishFeed(record, false);
                }

            }
        }
    }
}
