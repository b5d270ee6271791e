/*
 * Runs the feed publish screen's background work (city lookup, topic search and the publish
 * itself) as RxJava observables that execute on the io scheduler and report back on the main
 * thread. Each pipeline is bound to the view's destroy transformer and holds the view only through
 * a WeakReference, so each entry point and result handler returns early once the view is gone.
 * Results go to small Consumer classes that call LocationTopicView. The build*Attachments helpers
 * turn local media, audio files or recordings with a KtvAttachmentExtra into Attachment lists.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.util.BitmapUtils;
import com.kwai.chat.components.utils.TimeUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;
import com.kwai.sogame.subbus.feed.publish.view.LocationTopicView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PublishPresenter {


    /**
     * Package-visible so the acceptor and error handler classes can reach the view; weak so
     * pending requests do not keep the view alive.
     */
    WeakReference<LocationTopicView> viewRef;

    public PublishPresenter(LocationTopicView view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * CheckResult is suppressed because the Disposable is not kept; the destroy transformer ends
     * the request when the view is destroyed.
     */
    @SuppressLint("CheckResult")
    public void loadCity(GeoLocation location) {
        if (viewRef == null || viewRef.get() == null) return;

        // Here compose comes before observeOn, unlike loadTopics and publish, so the lifecycle
        // operator sits upstream of the switch to the main thread.
        Observable.create(new CityObservable(this, location))
                .subscribeOn(RxSchedulers.io())
                .compose(viewRef.get().getDestroyTransformer())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new CityAcceptor(this), new CityErrorHandler(this));
    }

    @SuppressLint("CheckResult")
    public void loadTopics(String keyword) {
        if (viewRef == null || viewRef.get() == null) return;

        // An empty keyword sends no search, and no callback reaches the view.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        Observable.create(new TopicObservable(this, keyword))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getDestroyTransformer())
                .subscribe(new TopicAcceptor(this), new TopicErrorHandler(this));
    }

    @SuppressLint("CheckResult")
    public void publish(int msgType, List<SequenceLocalMediaItem> attachment, String audioPath, long duration, String title,
                        long relationId, String game, KtvAttachmentExtra extra, FeedCity city, GeoLocation location,
                        FeedTopic topic, String choose, int visibility, String text, String clientSeq, int feedSource, String ktvFeedId) {
        if (viewRef == null || viewRef.get() == null) return;

        // The argument order differs from this method's parameters: clientSeq moves up to follow
        // duration, and visibility goes last.
        Observable.create(new FeedPublishOnSubscribe(this, msgType, attachment, audioPath, duration, clientSeq,
                title, relationId, game, extra, city, location, topic, choose, text, feedSource, ktvFeedId, visibility))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getDestroyTransformer())
                .subscribe(new PublishDoneAcceptor(this), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged; this handler does not call
                        // dismissLoadingDialog, which PublishDoneAcceptor calls on success.
                        Logger.e("FeedPublishPresenter", "publish failed: " + throwable);
                    }
                });
    }

    /**
     * Returns null when the path or extra is missing; otherwise returns one Attachment whose
     * mimeType is the game string and whose extra is the KtvAttachmentExtra serialized to JSON by
     * Gson.
     */
    final List<Attachment> buildKtvAttachments(String audioPath, long duration, String game, KtvAttachmentExtra extra) {
        if (audioPath == null || extra == null) {
            return null;
        }

        File file = new File(audioPath);
        // A missing file leaves the size at 0 rather than failing.
        long size = 0;
        if (file.exists()) {
            size = file.length();
        }
        List<Attachment> attachments = new ArrayList<>(1);
        Attachment attachmentLocal = new Attachment();
        attachmentLocal.mimeType = game;
        // The duration is narrowed to int, so values past 2147483647 ms, about 24.8 days, would
        // wrap.
        attachmentLocal.durationInMs = (int) duration;
        attachmentLocal.filePath = audioPath;
        attachmentLocal.fileSize = size;
        attachmentLocal.extra = new Gson().toJson(extra);
        attachments.add(attachmentLocal);

        return attachments;
    }

    final List<Attachment> buildAudioAttachments(int msgType, String audioPath, long duration) {
        if (audioPath == null) {
            return null;
        }

        File file = new File(audioPath);
        long size = 0;
        if (file.exists()) {
            size = file.length();
        }
        List<Attachment> attachments = new ArrayList<>(1);
        Attachment attachmentLocal = new Attachment();
        // msgType 6 maps to audio/aac; 3 and every other value map to audio/speex.
        switch (msgType) {
            case 3:
                attachmentLocal.mimeType = "audio/speex";
                break;
            case 6:
                attachmentLocal.mimeType = "audio/aac";
                break;
            default:
                attachmentLocal.mimeType = "audio/speex";
                break;
        }
        attachmentLocal.filePath = audioPath;
        attachmentLocal.fileSize = size;
        attachmentLocal.durationInMs = (int) duration;
        attachments.add(attachmentLocal);

        return attachments;
    }

    /**
     * Builds one Attachment per item, copying mime type, size, path and dimensions, then passes it
     * to ImageUtils.prepareAttachmentImage. A null list logs and returns null, and an empty list
     * yields an empty result.
     */
    List<Attachment> buildImageAttachments(List<SequenceLocalMediaItem> attachments) {
        if (attachments == null) {
            Logger.e("FeedPublishPresenter", "attachment list empty!");
            return null;
        }

        List<Attachment> list = new ArrayList<>(attachments.size());
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = new Attachment();
            SequenceLocalMediaItem mediaItem = attachments.get(i);
            attachment.mimeType = mediaItem.mediaItem.mimeType;
            attachment.fileSize = mediaItem.mediaItem.size;
            attachment.filePath = mediaItem.mediaItem.path;
            attachment.width = mediaItem.mediaItem.width;
            attachment.height = mediaItem.mediaItem.height;
            ImageUtils.prepareAttachmentImage(attachment);

            list.add(attachment);
        }

        return list;
    }

    final List<Attachment> buildVideoAttachments(List<SequenceLocalMediaItem> attachments, String extra) {
        // Exactly one item is required; a null list, no items or several items all log and return
        // null.
        if (attachments == null || attachments.size() != 1) {
            Logger.e("FeedPublishPresenter", "attachment list empty!");
            return null;
        }

        List<Attachment> list = new ArrayList<>(attachments.size());
        Attachment attachment = new Attachment();
        SequenceLocalMediaItem mediaItem;
        mediaItem = attachments.get(0);
        attachment.mimeType = mediaItem.mediaItem.mimeType;
        attachment.fileSize = mediaItem.mediaItem.size;
        attachment.filePath = mediaItem.mediaItem.path;
        attachment.durationInMs = mediaItem.mediaItem.duration;
        attachment.width = mediaItem.mediaItem.width;
        attachment.height = mediaItem.mediaItem.height;
        attachment.extra = extra;

        // 视频缩略图
        Bitmap coverBitmap = ThumbnailUtils.createVideoThumbnail(mediaItem.mediaItem.path, 1);
        // The thumbnail is requested with kind 1, MediaStore's MINI_KIND. When no frame can be
        // extracted, thumbnailFilePath stays unset; otherwise the JPEG is saved in the thumbnail
        // directory under a name built from the current time.
        if (coverBitmap != null) {
            File thumbnailFile = BitmapUtils.saveBitmap(coverBitmap, new File(AppUtils.getThumbnailDir(), "video_" + TimeUtils.formatTime(System.currentTimeMillis())), Bitmap.CompressFormat.JPEG);
            attachment.thumbnailFilePath = thumbnailFile.getAbsolutePath();
        }
        list.add(attachment);
        return list;
    }

}
