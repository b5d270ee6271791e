/*
 * Publishes the user's feed posts in the background and retries failed ones. republishFeed runs
 * FeedPublish on the network scheduler, which marks the feed as publishing, encodes a video when
 * needed, uploads missing files and waits on a semaphore until every upload reports back, then
 * sends a FeedItem to the server. The result is persisted, posted on the event bus and reported to
 * statistics. republishFeedSet is shared by Rx callbacks and event-bus handlers and holds feeds
 * awaiting retry. Link-state events, throttled to 20 seconds, retry those feeds or drop the ones
 * past the age threshold.
 */
package com.kwai.sogame.subbus.feed.manager;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.config.event.ClientConfigUpdateEvent;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.http.file.FileUploader;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.combus.videoprocess.VideoProcessManger;
import com.kwai.sogame.combus.videoprocess.data.VideoEncodeInfo;
import com.kwai.sogame.subbus.feed.biz.FeedBiz;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedPublishResponseData;
import com.kwai.sogame.subbus.feed.data.FeedPublishStatisticExtraData;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.db.dataobj.FeedDataObj;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;
import com.kwai.sogame.subbus.feed.publish.data.FeedPublishException;
import com.kwai.sogame.subbus.feed.publish.event.FeedAbandonVideoEvent;
import com.kwai.sogame.subbus.feed.publish.event.FeedPublishCompleteEvent;
import com.kwai.sogame.subbus.feed.publish.event.FeedPublishFailEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用来处理动态发布（压缩视频，上传资源文件，调用 server 接口）
 */
public class FeedPublishInternalManager {

    private static final String TAG = "FeedPublishInternalManager";
    // 失败后重试，重试超过这个阈值（毫秒）后，抛弃这个 feed
    public static final long REPUBLISH_THRESHOLD = 15 * 60 * 1000L;
    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile FeedPublishInternalManager sInstance;
    // 触发 republish 的最新时间（毫秒）
    private long lastRepublishTrailTime;
    // feed 发布限制的第一条时间
    private long firstLimitFeedPublishTime;
    /**
     * Backed by a ConcurrentHashMap because it is read and changed from event-bus threads and from
     * Rx callbacks on the IO scheduler. Its iterator is weakly consistent, so removals from
     * another thread do not throw during the retry loop.
     */
    Set<FeedDataObj> republishFeedSet = Collections.newSetFromMap(new ConcurrentHashMap<FeedDataObj, Boolean>());

    private FeedPublishInternalManager() {
        // Registers once, because only the singleton is ever built; this is what lets the two
        // onEvent handlers receive events.
        EventBusProxy.register(this);
    }

    /**
     * The second null check inside the lock keeps two racing threads from each building an
     * instance.
     */
    public static FeedPublishInternalManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedPublishInternalManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedPublishInternalManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * 初始化republishFeedSet
     */
    public void initRepublishFeedSet() {
        // Loads the current user's failed and still-publishing feeds from storage; either list may
        // be null.
        List<FeedDataObj> failList = FeedBiz.getFailedFeed(MyAccountManager.getInstance().getUserId());
        List<FeedDataObj> publishingList = FeedBiz.getPublishingFeed(MyAccountManager.getInstance().getUserId());
        if (failList != null) {
            for (FeedDataObj obj : failList) {
                if (obj != null) {
                    republishFeedSet.add(obj);
                }
            }
        }

        if (publishingList != null) {
            for (FeedDataObj obj : publishingList) {
                if (obj != null) {
                    // A feed stored as publishing cannot really still be publishing here, so it is
                    // marked 2 in memory. Without this the retry loop would skip it forever,
                    // because it ignores status 1.
                    obj.setStatus(2); // 标记为失败
                    republishFeedSet.add(obj);
                }
            }
        }
    }

    /**
     * 重新发布动态
     *
     * @param updateCreateTime 是否更新本地 createTime
     */
    @SuppressLint("CheckResult")
    public void republishFeed(@NonNull final FeedDataObj obj, boolean updateCreateTime) {
        // FeedPublish.subscribe blocks on uploads and the server call, so it runs on the network
        // scheduler; the result handlers then run on the IO scheduler. Passing updateCreateTime as
        // true restarts the threshold clock, since the age check reads createTime.
        Observable.create(new FeedPublish(this, obj, updateCreateTime))
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getIOScheduler())
                .subscribe(new Consumer<FeedDataObj>() {
                    @Override
                    public void accept(FeedDataObj obj) throws Exception {
                        // 0 marks the feed as published; it is persisted and posted before the
                        // retry bookkeeping, so it applies to first publishes and retries alike.
                        obj.setStatus(0);
                        FeedBiz.updateFeed(obj, true);
                        EventBusProxy.post(new FeedPublishCompleteEvent(true, obj.getClientSeq()));
                        statisticPublish(obj, true);
                        if (republishFeedSet.contains(obj)) {
                            if (MyLog.enableDebugLog()) {
                                MyLog.d(TAG, "republish Feed succ");
                            }
                            // For a video feed in the retry set, posts FeedAbandonVideoEvent with
                            // the original path and the encoded path. The encoded path is read
                            // from extra, which FeedPublish rewrites after encoding. If extra
                            // parses to null, the encoded path is null.
                            if (obj.getAttachment() != null && 4 == obj.getFeedType()) {
                                VideoEncodeInfo encodeInfo = new Gson().fromJson(obj.getAttachment().get(0).extra, VideoEncodeInfo.class);
                                EventBusProxy.post(new FeedAbandonVideoEvent(obj.getAttachment().get(0).filePath, encodeInfo == null ? null : encodeInfo.getEncodePath(), obj.getAttachment().get(0).extra, true));
                            }
                            // Leaves the retry set only after a successful publish.
                            republishFeedSet.remove(obj);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only FeedPublishException carries the feed, so only that path can
                        // persist status 2. Other errors are just logged.
                        // This chain publishes FeedDataObj records, so the carried record is one.
                        if (throwable instanceof FeedPublishException
                                && ((FeedPublishException) throwable).dataObj instanceof FeedDataObj) {
                            FeedDataObj feedDataObj = (FeedDataObj) ((FeedPublishException) throwable).dataObj;
                            // Status 2 is persisted so the feed is retried on a later link-state
                            // change.
                            feedDataObj.setStatus(2);
                            FeedBiz.updateFeed(feedDataObj, true);
                            EventBusProxy.post(new FeedPublishCompleteEvent(true, feedDataObj.getClientSeq()));
                            if (republishFeedSet.contains(feedDataObj)) {
                                // A failed retry stays in the set unless it is older than 15
                                // minutes. In that case it is dropped, a FeedPublishFailEvent is
                                // posted and the failure statistic is sent. Example: createTime
                                // 10:00 and failure at 10:16 gives 960000 ms, which is over
                                // 900000, so the feed is abandoned.
                                if (System.currentTimeMillis() - feedDataObj.getCreateTime() > REPUBLISH_THRESHOLD) {
                                    if (MyLog.enableDebugLog()) {
                                        MyLog.d(TAG, "republish Feed abandoned");
                                    }
                                    republishFeedSet.remove(feedDataObj);
                                    EventBusProxy.post(new FeedPublishFailEvent(feedDataObj.getClientSeq()));
                                    statisticPublish(feedDataObj, false);
                                }
                            }
                        } else {
                            MyLog.e(TAG, throwable);
                        }
                    }
                });
    }

    /**
     * Builds the statistics parameters from the feed and sends them as one of two events, chosen
     * by succ. Only non-empty optional fields are added.
     */
    final void statisticPublish(FeedDataObj obj, boolean succ) {
        HashMap<String, String> customParams = new HashMap<>();
        customParams.put("from", String.valueOf(FeedSceneEnum.convertScene(obj.getScene())));
        customParams.put("feed_type", String.valueOf(obj.getFeedType()));
        if (obj.getAttachment() != null) {
            String extraStr = obj.getExtra();
            FeedPublishStatisticExtraData extra = null;
            // extra is parsed only when non-empty; otherwise the camera and magic-face parameters
            // are left out.
            if (!TextUtils.isEmpty(extraStr)) {
                extra = FeedPublishStatisticExtraData.fromJson(extraStr);
            }
            // Image feeds (type 2) report the attachment count; video feeds (type 4) report the
            // first attachment's duration.
            if (2 == obj.getFeedType()) {
                customParams.put("pic_num", String.valueOf(obj.getAttachment().size()));
                if (extra != null) {
                    customParams.put("pic_from_camera", String.valueOf(extra.getCameraPhotoCount()));
                    if (!TextUtils.isEmpty(extra.getMagicFaceId())) {
                        customParams.put("magic_face_id", extra.getMagicFaceId());
                    }
                }
            } else if (4 == obj.getFeedType()) {
                customParams.put("video_duration", String.valueOf(obj.getAttachment().get(0).durationInMs));
                if (extra != null && !TextUtils.isEmpty(extra.getMagicFaceId())) {
                    customParams.put("magic_face_id", extra.getMagicFaceId());
                }
            }
        }
        if (!TextUtils.isEmpty(obj.getCityCode())) {
            customParams.put("city_code", obj.getCityCode());
        }
        if (!TextUtils.isEmpty(obj.getTopicId())) {
            customParams.put("topic_id", obj.getTopicId());
        }
        if (!TextUtils.isEmpty(obj.getClientSeq())) {
            customParams.put("client_seq_id", obj.getClientSeq());
        }

        if (succ) {
            Statistics.onEvent("FEED_PUBLISH_SUCC_APP", customParams);
        } else {
            Statistics.onEvent("FEED_PUBLISH_FAILED", customParams);
        }
    }

    /**
     * 有新动态需要发布
     */
    public void addPublishFailedFeed(@NonNull FeedDataObj dataObj) {
        // Set.add keeps an existing equal element. Removing first makes the set hold this
        // newer instance. Only a feed not already in the set refreshes the publish limit.
        if (republishFeedSet.contains(dataObj)) {
            // Because of the removal first, a repeat call keeps the feed's entry current without
            // rereading the limit from storage.
            republishFeedSet.remove(dataObj);
            republishFeedSet.add(dataObj);
        } else {
            republishFeedSet.add(dataObj);
            updateLimitPublishTime();
        }
    }

    /**
     * 更新发布限制的第一条时间，已发布动态不足限制条数时为0
     */
    public void updateLimitPublishTime() {
        // Reads up to the configured count of the user's published feeds. When fewer exist, the
        // limit time is 0, which makes isPublishPermitted return true.
        int fixedCount = GlobalConfig.getGlobalFeedPublishLimitCount();
        List<FeedDataObj> myFeedList = FeedBiz.getMyPublishedFeed(fixedCount);
        if (myFeedList == null || myFeedList.size() < fixedCount) {
            firstLimitFeedPublishTime = 0;
        } else {
            // The client sequence of the entry at index count - 1 is parsed as a millisecond time.
            // Example: with count 3, a list of 3 feeds uses the third entry's sequence.
            firstLimitFeedPublishTime = Long.parseLong(myFeedList.get(fixedCount - 1).getClientSeq());
        }
    }

    /**
     * 是否允许发布
     */
    public boolean isPublishPermitted() {
        int fixedMinutes = GlobalConfig.getGlobalFeedPublishLimitMinute();
        // 60000L makes the product long, so large minute values cannot overflow int. Example: 10
        // minutes gives 600000 ms, so publishing is allowed once 600000 ms have passed since the
        // stored time.
        return System.currentTimeMillis() - firstLimitFeedPublishTime >= fixedMinutes * 60000L;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ClientConfigUpdateEvent event) {
        // Refreshes the limit only when the remote config update succeeded, since the count and
        // minutes come from GlobalConfig.
        if (event.remoteSucc) {
            updateLimitPublishTime();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        // Retries only when the link can send and more than 20000 ms have passed since the last
        // sweep, so a burst of state changes starts one sweep.
        if (KwaiLinkClientManager.getInstance().isSendAvailableState()
                && System.currentTimeMillis() - lastRepublishTrailTime > 20 * 1000) {
            if (republishFeedSet.size() > 0) {
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "republish Feed starts");
                }
                // The time is stamped before the loop, so events arriving during the sweep are
                // throttled too.
                lastRepublishTrailTime = System.currentTimeMillis();
                Iterator<FeedDataObj> iterator = republishFeedSet.iterator();
                while (iterator.hasNext()) {
                    FeedDataObj temp = iterator.next();
                    // Feeds with status 1 already have a publish in flight; starting another would
                    // upload and send the same feed twice.
                    if (temp.getStatus() != 1) { // 跳过正在发布中的动态
                        if (System.currentTimeMillis() - temp.getCreateTime() > REPUBLISH_THRESHOLD) {
                            if (MyLog.enableDebugLog()) {
                                MyLog.d(TAG, "republish Feed abandoned");
                            }
                            // Removing through the iterator is the supported way to drop an entry
                            // during iteration. Dropped feeds get a fail event but, unlike the
                            // failure path in republishFeed, no statistics call.
                            iterator.remove();
                            EventBusProxy.post(new FeedPublishFailEvent(temp.getClientSeq()));
                        } else {
                            // Each retry is asynchronous; its result handlers later update status
                            // and set membership.
                            republishFeed(temp, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does the blocking publish for one feed when subscribed. It emits the updated feed on
     * success, or a FeedPublishException carrying the feed on upload or server failure.
     */
    class FeedPublish implements ObservableOnSubscribe<FeedDataObj> {

        private FeedPublishInternalManager manager;
        private FeedDataObj obj;
        private boolean updateCreateTime;

        public FeedPublish(FeedPublishInternalManager manager, FeedDataObj obj, boolean updateCreateTime) {
            this.manager = manager;
            this.obj = obj;
            this.updateCreateTime = updateCreateTime;
        }

        @Override
        public void subscribe(final ObservableEmitter<FeedDataObj> emitter) throws Exception {
            // The feed is marked 1 and persisted first, so the retry loop skips it while this
            // publish runs.
            obj.setStatus(1); // 发布中
            if (updateCreateTime) {
                obj.setCreateTime(System.currentTimeMillis());
                // The second argument is true only when createTime was just reset.
                FeedBiz.updateFeed(obj, true);
            } else {
                FeedBiz.updateFeed(obj, false);
            }

            int feedType = obj.getFeedType();
            // Attachments are skipped entirely when absent or empty, and the feed goes straight to
            // the server call.
            if (obj.getAttachment() != null && obj.getAttachment().size() > 0) {
                // The flag belongs to this publish. It starts as true before the uploads start,
                // and any failure callback clears it.
                final boolean[] uploadSucc = {true};
                // Captured for the thumbnail scale choice in the image callback.
                final int temp = obj.getAttachment().size();
                int needUploadFileSize = 0;
                // Starts at zero permits; every counted attachment releases exactly one permit, on
                // success or failure, after all of its uploads finish.
                final Semaphore semaphore = new Semaphore(0);
                for (final Attachment attachment : obj.getAttachment()) {
                    if (attachment != null) {
                        // An attachment with a url was uploaded earlier, so a retry uploads only
                        // what is still missing.
                        if (TextUtils.isEmpty(attachment.url)) { // 主文件
                            needUploadFileSize++;
                            String oriPath = attachment.filePath;
                            int suffixPosition = oriPath.lastIndexOf("."); // 取离最后一个小数点最近的
                            String suffix = "";
                            // The suffix is taken only when the last dot is among the final five
                            // characters. Example: "/a/b.jpeg" (length 9, dot at 4, 4 >= 4) gives
                            // "jpeg", but "/a.b/file" (dot at 2) gives "".
                            if (suffixPosition >= 0 && suffixPosition >= oriPath.length() - 5) {
                                suffix = oriPath.substring(suffixPosition + 1);
                            }
                            VideoEncodeInfo info = null;
                            // Only video feeds whose extra says encoding is needed are encoded. If
                            // encoding yields no file, info stays null and the original file is
                            // uploaded.
                            if (4 == feedType && !TextUtils.isEmpty(attachment.extra)
                                    && VideoProcessManger.getInstance().needEncode(attachment.extra)) {
                                Attachment videoFile = VideoProcessManger.getInstance().encodeVideo(attachment.filePath);
                                if (videoFile != null && !TextUtils.isEmpty(videoFile.filePath)) {
                                    info = new Gson().fromJson(attachment.extra, VideoEncodeInfo.class);
                                    info.encodePath = videoFile.filePath;
                                    // The rewritten extra keeps the encoded path; the success
                                    // handler later reads it from there, along with the encoded
                                    // dimensions.
                                    attachment.extra = new Gson().toJson(info); // 覆写
                                    attachment.width = videoFile.width;
                                    attachment.height = videoFile.height;
                                }
                            }
                            FileUploader.upload(info == null ? attachment.filePath : info.getEncodePath(), suffix, attachment.mimeType, "0", new FileUploader.FileTransferListener() {
                                @Override
                                public void onSuccess(String url) {
                                    attachment.url = url;
                                    // Image thumbnails use scale 2 when the feed has two or more
                                    // attachments and scale 3 for a single one, both derived from
                                    // the uploaded url.
                                    if (2 == feedType) {
                                        if (temp >= 2) {
                                            attachment.thumbnailUrl = ResourceConfig.getScaledUrl(url, 2);
                                        } else {
                                            attachment.thumbnailUrl = ResourceConfig.getScaledUrl(url, 3);
                                        }
                                    }

                                    if (4 == feedType && !TextUtils.isEmpty(attachment.thumbnailFilePath)) {
                                        // For a video, the thumbnail upload is chained inside the
                                        // main upload's success. The attachment's one permit is
                                        // released only after that upload ends, so the semaphore
                                        // count stays one per attachment.
                                        FileUploader.upload(attachment.thumbnailFilePath, "jpg", "image/jpeg", "0", new FileUploader.FileTransferListener() {
                                            @Override
                                            public void onProgress(long bytesWritten, long totalSize) {

                                            }

                                            @Override
                                            public void onFailure(int statusCode, IOException error) {
                                                MyLog.e(TAG, "thumbnail upload failure ---- " + attachment.thumbnailFilePath);
                                                uploadSucc[0] = false;
                                                semaphore.release();
                                            }

                                            @Override
                                            public void onSuccess(String url) {
                                                attachment.thumbnailUrl = url;
                                                if (MyLog.enableDebugLog()) {
                                                    MyLog.d(TAG, "semaphore release");
                                                }
                                                semaphore.release();
                                            }
                                        });
                                    } else {
                                        if (MyLog.enableDebugLog()) {
                                            MyLog.d(TAG, "semaphore release");
                                        }
                                        semaphore.release();
                                    }
                                }

                                @Override
                                public void onProgress(long bytesWritten, long totalSize) {

                                }

                                @Override
                                public void onFailure(int statusCode, IOException error) {
                                    MyLog.e(TAG, "upload failure ---- " + attachment.filePath);
                                    uploadSucc[0] = false;
                                    semaphore.release();
                                }
                            });

                        } else if (4 == feedType && TextUtils.isEmpty(attachment.thumbnailUrl)) { // 缩略图
                            needUploadFileSize++;
                            FileUploader.upload(attachment.thumbnailFilePath, "jpg", "image/jpeg", "0", new FileUploader.FileTransferListener() {
                                @Override
                                public void onProgress(long bytesWritten, long totalSize) {

                                }

                                @Override
                                public void onFailure(int statusCode, IOException error) {
                                    MyLog.e(TAG, "thumbnail upload failure ---- " + attachment.thumbnailFilePath);
                                    uploadSucc[0] = false;
                                    semaphore.release();
                                }

                                @Override
                                public void onSuccess(String url) {
                                    attachment.thumbnailUrl = url;
                                    if (MyLog.enableDebugLog()) {
                                        MyLog.d(TAG, "semaphore release");
                                    }
                                    semaphore.release();
                                }
                            });
                        }
                    }
                }

                // Blocks until every counted upload has released. Example: three image attachments
                // without urls need three releases; if none needed upload, acquire(0) returns at
                // once.
                semaphore.acquire(needUploadFileSize);

                // A single failed upload fails the whole publish. The attachments that did succeed
                // keep their urls on the attachment objects for the next attempt.
                if (!uploadSucc[0] && !emitter.isDisposed()) {
                    emitter.onError(new FeedPublishException("upload failure", obj));
                    return;
                }
            }

            FeedItem feedItem = new FeedItem();
            feedItem.publishUser = MyAccountManager.getInstance().getUserId();
            feedItem.feedType = obj.getFeedType();
            feedItem.attachments = obj.getAttachment();
            // City, location, topic and text are attached only when present, so the server
            // receives only what the user supplied.
            if (!TextUtils.isEmpty(obj.getCityCode())) {
                FeedCity city = new FeedCity();
                city.cityName = obj.getCityName();
                city.cityCode = obj.getCityCode();
                feedItem.city = city;
            }
            if (-2.14738965E09 != obj.getLatitude()) { // 纬度未知时不带位置
                GeoLocation location = new GeoLocation();
                location.longitude = obj.getLongitude();
                location.latitude = obj.getLatitude();
                feedItem.geoLocation = location;
            }
            if (!TextUtils.isEmpty(obj.getTopicName())) {
                FeedTopic topic = new FeedTopic();
                topic.topicName = obj.getTopicName();
                topic.topicId = obj.getTopicId();
                topic.topicType = obj.getTopicType();
                feedItem.topic = topic;
            }
            if (!TextUtils.isEmpty(obj.getText())) {
                feedItem.text = obj.getText();
            }
            feedItem.clientSeqId = obj.getClientSeq();
            feedItem.feedSource = obj.getFeedSource();
            // Synchronous server call on the network scheduler thread.
            GlobalPBParseResponse<FeedPublishResponseData> response = FeedBiz.publish(feedItem);
            // If the subscriber is gone, the response is ignored and nothing is emitted.
            if (!emitter.isDisposed()) {
                if (!response.isSuccess() || null == response.getData()) {
                    if (response.getErrorCode() == 50913) {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                        }
                    }
                    // For error code 50911, the server's message is shown to the user as a long
                    // toast before the failure is emitted.
                    if (response.getErrorCode() == 50911) {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            BizUtils.showToastLong(response.getMsg());
                        }
                    }
                    emitter.onError(new FeedPublishException("feed publish failed", obj));
                    return;
                }
                // The server's feed id and createTime replace the local values, and a returned
                // topic id replaces the local one.
                obj.setFeedId(response.getData().feedId);
                obj.setCreateTime(response.getData().createTime);
                if (response.getData().topic != null) {
                    obj.setTopicId(response.getData().topic.topicId);
                }
                emitter.onNext(obj);
                emitter.onComplete();
            }
        }
    }
}
