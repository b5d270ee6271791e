/*
 * Runs the feed-publishing work for a screen reached through IFeedPublishBridge: looking up a city
 * from a location, searching topics by keyword, and publishing a feed. Each entry point wraps
 * blocking calls in an RxJava Observable that runs on the network scheduler, delivers its result
 * on the main thread, and is composed with the bridge's bindUntilEvent transformer. Publishing
 * builds a FeedDataObj on the worker thread and turns local media into an Attachment list chosen
 * by feed type. It then stores the object and hands it to FeedPublishInternalManager. The bridge
 * is held weakly, so it is checked before each stream is built and again inside every callback.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.TimeUtils;
import com.kwai.sogame.camera.util.Util;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.image.BizImageUtils;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.feed.biz.FeedBiz;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedPublishStatisticExtraData;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;
import com.kwai.sogame.subbus.feed.db.dataobj.FeedDataObj;
import com.kwai.sogame.subbus.feed.manager.FeedPublishInternalManager;
import com.kwai.sogame.subbus.feed.publish.PublishBiz;
import com.kwai.sogame.subbus.feed.publish.bridge.IFeedPublishBridge;
import com.kwai.sogame.subbus.feed.publish.data.FeedTopicSearchData;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedPublishPresenter {

    private static final String TAG = "FeedPublishPresenter";

    /**
     * Held weakly so the presenter does not keep the bridge alive; get() can return null at any
     * point, which is why every callback reads it again instead of caching it.
     */
    WeakReference<IFeedPublishBridge> iPublishBridgeWR;
    private boolean allUploadSucc;

    public FeedPublishPresenter(IFeedPublishBridge iFeedPublishBridge) {
        iPublishBridgeWR = new WeakReference<>(iFeedPublishBridge);
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped; the
     * stream's lifetime is left to the transformer from bindUntilEvent.
     */
    @SuppressLint("CheckResult")
    public void getCityInfo(final GeoLocation geoLocation) {
        // Without a live bridge there is neither a transformer to compose nor a receiver for the
        // result, so no request is started.
        if (iPublishBridgeWR == null || iPublishBridgeWR.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<FeedCity>() {
            @Override
            public void subscribe(ObservableEmitter<FeedCity> e) throws Exception {
                GlobalPBParseResponse response = FeedBiz.getCityInfo(geoLocation);
                // The blocking request has already finished by this point; disposal only stops the
                // result from being emitted.
                if (e.isDisposed()) {
                    return;
                }
                // Success needs a non-null response, isSuccess() and non-null data. Anything else
                // goes to the error consumer, which still calls onFetchCity, so a live bridge gets
                // a callback either way.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    e.onNext((FeedCity) response.getData());
                    e.onComplete();
                } else {
                    e.onError(new RuntimeException("get City Info fail!"));
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .compose(iPublishBridgeWR.get().<FeedCity>bindUntilEvent())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<FeedCity>() {
                    @Override
                    public void accept(FeedCity feedCity) throws Exception {
                        if (iPublishBridgeWR != null && iPublishBridgeWR.get() != null) {
                            iPublishBridgeWR.get().onFetchCity(feedCity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(throwable.getMessage());
                        // On failure the bridge receives null, so onFetchCity must accept a null
                        // city.
                        if (iPublishBridgeWR != null && iPublishBridgeWR.get() != null) {
                            iPublishBridgeWR.get().onFetchCity(null);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void searchTopic(final String topicKey) {
        if (iPublishBridgeWR == null || iPublishBridgeWR.get() == null) {
            return;
        }
        // A null or empty key returns silently with no request and no bridge callback, so the
        // bridge keeps whatever results it last had.
        if (TextUtils.isEmpty(topicKey)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<FeedTopic>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FeedTopic>> e) throws Exception {
                GlobalPBParseResponse<FeedTopicSearchData> response = PublishBiz.getTopicSearch(topicKey, 1);
                if (e.isDisposed()) {
                    return;
                }
                // Both failure paths below reach only the error consumer, which logs;
                // onFetchSearchTopic is not called on failure.
                if (response == null || !response.isSuccess()) {
                    e.onError(new IllegalStateException("response error"));
                    return;
                }
                FeedTopicSearchData data = response.getData();
                if (data == null) {
                    e.onError(new NullPointerException("response Data empty"));
                    return;
                }
                List<FeedTopic> list = data.list;
                // A missing list is replaced with an empty one, so a successful search never
                // passes null to onFetchSearchTopic.
                e.onNext(list == null ? Collections.<FeedTopic>emptyList() : list);
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iPublishBridgeWR.get().<List<FeedTopic>>bindUntilEvent())
                .subscribe(new Consumer<List<FeedTopic>>() {
                    @Override
                    public void accept(List<FeedTopic> feedTopics) throws Exception {
                        if (iPublishBridgeWR != null && iPublishBridgeWR.get() != null) {
                            iPublishBridgeWR.get().onFetchSearchTopic(feedTopics);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(TAG, throwable.getMessage());
                    }
                });
    }

    /**
     * 发布动态
     */
    @SuppressLint("CheckResult")
    public void publish(final int type, final List<SequenceLocalMediaItem> selectedList, final String voicePath,
                        final long duration, final String ktvPath, final long ktvDuration, final String ktvMimType,
                        final KtvAttachmentExtra ktvExtra, final FeedCity city, final GeoLocation geoLocation,
                        final FeedTopic topic, final String text, final int scene, final String clientSeq,
                        final String videoName, final int player1PhotoNum, final String player1MagicFace) {
        // Returns before any database or upload work if the bridge is gone, so nothing is stored
        // for a screen that has already been released.
        if (iPublishBridgeWR == null || iPublishBridgeWR.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<FeedDataObj>() {
            @Override
            public void subscribe(ObservableEmitter<FeedDataObj> e) throws Exception {
                // The whole record is built inside subscribe, so the file access, image
                // preprocessing and thumbnail encoding in the converters run on the network
                // scheduler, not the main thread.
                FeedDataObj firstObj = new FeedDataObj();
                firstObj.setFeedType(type);
                long currentTime = System.currentTimeMillis();
                firstObj.setCreateTime(currentTime);
                firstObj.setFeedSource(1);

                List<Attachment> attachmentList = null;
                // The feed type picks the converter: 2 uses convertLocalImage, 4 uses
                // convertLocalVideo, 3 and 6 share convertLocalVoice (which uses the type for the
                // mime type), and 7 uses convertLocalKtv. Any other type leaves attachmentList
                // null.
                switch (type) {
                    case 2:
                        attachmentList = convertLocalImage(selectedList);
                        break;
                    case 4:
                        attachmentList = convertLocalVideo(selectedList, videoName);
                        break;
                    case 3:
                    case 6:
                        attachmentList = convertLocalVoice(type, voicePath, duration);
                        break;
                    case 7:
                        attachmentList = convertLocalKtv(ktvPath, ktvDuration, ktvMimType, ktvExtra);
                        break;
                }

                // Converters return null when their input is missing (for example a null path, or
                // a video list without exactly one item); the attachment is then left unset rather
                // than set to an empty list.
                if (attachmentList != null) {
                    firstObj.setAttachment(attachmentList);
                }
                firstObj.setPublishUser(MyAccountManager.getInstance().getUserId());
                if (city != null) {
                    firstObj.setCityCode(city.cityCode);
                    firstObj.setCityName(city.cityName);
                }
                if (geoLocation != null) {
                    firstObj.setLatitude(geoLocation.latitude);
                    firstObj.setLongitude(geoLocation.longitude);
                }
                if (topic != null) {
                    firstObj.setTopicId(topic.topicId);
                    firstObj.setTopicName(topic.topicName);
                    firstObj.setTopicType(topic.topicType);
                }
                if (!TextUtils.isEmpty(text)) {
                    firstObj.setText(text);
                }
                // Set even when null, unlike text, city, location and topic, which are only copied
                // when present.
                firstObj.setClientSeq(clientSeq);

                FeedPublishStatisticExtraData extraData = new FeedPublishStatisticExtraData();
                // The photo count is recorded only for type 2, and the magic face id only for
                // types 2 and 4 when non-empty. The extra JSON is written for every type, even
                // when nothing was set on it.
                if (type == 2) {
                    extraData.setCameraPhotoCount(player1PhotoNum);
                }
                if (type == 4 || type == 2) {
                    if (!TextUtils.isEmpty(player1MagicFace)) {
                        extraData.setMagicFaceId(player1MagicFace);
                    }
                }
                firstObj.setExtra(extraData.toJson());
                firstObj.setScene(scene);
                firstObj.setStatus(1);
                // The record is stored, passed to addPublishFailedFeed, and only then given to
                // republishFeed with false. This order means the manager already holds the record
                // before the publish attempt starts.
                FeedBiz.insertFeed(firstObj);

                FeedPublishInternalManager.getInstance().addPublishFailedFeed(firstObj);
                FeedPublishInternalManager.getInstance().republishFeed(firstObj, false);

                // If the stream was disposed, the insert and republish above have still happened;
                // only the completion callback is skipped.
                if (e.isDisposed()) {
                    return;
                }
                e.onNext(firstObj);
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iPublishBridgeWR.get().<FeedDataObj>bindUntilEvent())
                .subscribe(new Consumer<FeedDataObj>() {
                    @Override
                    public void accept(FeedDataObj feedDataObj) throws Exception {
                        if (iPublishBridgeWR != null && iPublishBridgeWR.get() != null) {
                            // This runs once the record is stored and handed to republishFeed; the
                            // FeedDataObj itself is not passed to the bridge.
                            iPublishBridgeWR.get().onPublishComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; the bridge gets no failure callback, so the
                        // screen is not told that a publish failed here.
                        MyLog.e(TAG, throwable.getMessage());
                    }
                });
    }

    /**
     * Returns null if either the path or ktvExtra is null. A path whose file does not exist still
     * produces an attachment with fileSize 0, and ktvExtra is stored as its Gson JSON in extra.
     */
    final List<Attachment> convertLocalKtv(String localMusicPath, long duration, String mimeType, KtvAttachmentExtra ktvExtra) {
        if (localMusicPath == null) {
            return null;
        }
        if (ktvExtra == null) {
            return null;
        }
        File file = new File(localMusicPath);
        long size = file.exists() ? file.length() : 0;
        List<Attachment> attachmentList = new ArrayList<>(1);
        Attachment pic = new Attachment();
        pic.mimeType = mimeType;
        // The long duration is narrowed to int; values above Integer.MAX_VALUE milliseconds (about
        // 24.8 days) would wrap.
        pic.durationInMs = (int) duration;
        pic.filePath = localMusicPath;
        pic.fileSize = size;
        pic.extra = new Gson().toJson(ktvExtra);
        attachmentList.add(pic);
        return attachmentList;
    }

    /**
     * Produces a single-item list for a voice clip; a null path yields null, and a missing file
     * gives fileSize 0.
     */
    final List<Attachment> convertLocalVoice(int type, String localMusicPath, long duration) {
        if (localMusicPath == null) {
            return null;
        }
        File file = new File(localMusicPath);
        long size = 0;
        if (file.exists()) {
            size = file.length();
        }
        List<Attachment> attachmentList = new ArrayList<>(1);
        Attachment pic = new Attachment();
        // Only type 6 maps to audio/aac. Type 3 and every other value fall through to audio/speex,
        // so an unexpected type still gets a mime type.
        switch (type) {
            case 6:
                pic.mimeType = "audio/aac";
                break;
            case 3:
                pic.mimeType = "audio/speex";
                break;
            default:
                pic.mimeType = "audio/speex";

        }
        pic.filePath = localMusicPath;
        pic.fileSize = size;
        pic.durationInMs = (int) duration;
        attachmentList.add(pic);
        return attachmentList;
    }

    /**
     * A null list logs and returns null, while an empty list returns an empty list, which publish
     * then sets as the attachment. Each item's mediaItem must be non-null, since its fields are
     * read directly.
     */
    final List<Attachment> convertLocalImage(List<SequenceLocalMediaItem> selectedList) {
        List<Attachment> attachmentList = null;
        if (selectedList == null) {
            MyLog.e(TAG, "attachment list empty!");
        } else {
            attachmentList = new ArrayList<>(selectedList.size());
            for (int i = 0; i < selectedList.size(); i++) {
                Attachment attachment1 = new Attachment();
                SequenceLocalMediaItem item = selectedList.get(i);
                attachment1.mimeType = item.mediaItem.mimeType;
                attachment1.fileSize = item.mediaItem.size;
                attachment1.filePath = item.mediaItem.path;
                attachment1.width = item.mediaItem.width;
                attachment1.height = item.mediaItem.height;
                // Preprocessing runs on each attachment after its fields are copied and before it
                // is added, so it sees the original path, size and dimensions.
                BizImageUtils.preprocessImageAttachment(attachment1);
                attachmentList.add(attachment1);
            }
        }
        return attachmentList;
    }

    final List<Attachment> convertLocalVideo(List<SequenceLocalMediaItem> selectedList, String videoName) {
        List<Attachment> attachmentList = null;
        // Exactly one item is required; zero or several items log and return null, so a type 4
        // publish then carries no attachment.
        if (selectedList == null || selectedList.size() != 1) {
            MyLog.e(TAG, "attachment list empty!");
        } else {
            attachmentList = new ArrayList<>(selectedList.size());
            Attachment attachment1 = new Attachment();
            SequenceLocalMediaItem item = selectedList.get(0);
            attachment1.mimeType = item.mediaItem.mimeType;
            attachment1.fileSize = item.mediaItem.size;
            attachment1.filePath = item.mediaItem.path;
            attachment1.durationInMs = item.mediaItem.duration;
            attachment1.width = item.mediaItem.width;
            attachment1.height = item.mediaItem.height;
            // For video the extra field carries videoName as plain text, whereas the KTV path
            // stores JSON there.
            attachment1.extra = videoName;

            // A MINI_KIND frame is taken from the video file; if it cannot be decoded the bitmap
            // is null and thumbnailFilePath stays unset.
            Bitmap ffThumb = ThumbnailUtils.createVideoThumbnail(item.mediaItem.path, MediaStore.Video.Thumbnails.MINI_KIND);
            if (ffThumb != null) {
                // The thumbnail goes into the thumbnail directory under "video_" plus the
                // formatted current time. It is encoded as JPEG at quality 80, and the path
                // recorded is that of the File returned by bitmapToImage.
                File ffThumbFile = new File(BizUtils.getThumbnailDirFileAndMakeDirs(), "video_" + TimeUtils.formatDate(System.currentTimeMillis()));
                ffThumbFile = Util.bitmapToImage(ffThumb, ffThumbFile, 80, Bitmap.CompressFormat.JPEG);
                attachment1.thumbnailFilePath = ffThumbFile.getAbsolutePath();
            }
            attachmentList.add(attachment1);
        }

        return attachmentList;
    }

}
