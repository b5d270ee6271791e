/*
 * Runs city lookups and feed publishing as Rx work and reports results to a weakly held
 * FeedCityCallback. fetchCity asks FeedRepository for the city of a GeoLocation and passes that
 * city, or null on any failure, to onCitySelected. publishFeed builds a FeedItemRecord, using one
 * of the private builders chosen by feed type for its attachments, stores it, hands it to
 * FeedPublishManager and then signals onFeedPublished. Each entry point and each result handler
 * first checks that the callback can still be reached, so after the view is released a call starts
 * nothing and a late result is dropped.
 */
package app.core;

import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.TimeUtils;
import com.kwai.sogame.camera.util.BitmapUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.data.GeoLocation;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;
import com.kwai.sogame.subbus.feed.data.PublishStatisticExtra;
import com.kwai.sogame.subbus.feed.manager.FeedPublishManager;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class FeedPublishPresenter {
    private static final String TAG = "FeedPublishPresenter";
    /**
     * Held weakly so a request in flight does not keep the view alive; get() may return null at
     * any later point, which is why every use checks it again.
     */
    private WeakReference<FeedCityCallback> view;
    private boolean pending;

    public FeedPublishPresenter(FeedCityCallback view) {
        this.view = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void fetchCity(final GeoLocation location) {
        // Without a callback nothing could receive the city, and the lifecycle provider taken from
        // the view below would not exist, so no request is started.
        if (view == null || view.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<FeedCity>() {
            @Override
            public void subscribe(ObservableEmitter<FeedCity> emitter) throws Exception {
                // The lookup runs inside the subscribe body, so it happens only once the chain is
                // subscribed.
                PbResult result = FeedRepository.fetchCity(location);
                // If the subscription was disposed while the lookup ran, nothing is emitted.
                if (!emitter.isDisposed()) {
                    // A null result, an unsuccessful result and a success with no data are all
                    // treated as failure and go to the error path, which reports a null city.
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        ((ObservableEmitter) emitter).onNext(result.getData());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new RuntimeException("get City Info fail!"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler()).a(view.get().getLifecycleProvider4())
                .a(SchedulerProvider.mainScheduler()).b(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The consumer receives an untyped value; the cast relies on the source emitting
                // only FeedCity.
                handleCity((FeedCity) o);
            }

            public void handleCity(FeedCity city) throws Exception {
                // Checked again because the view may have been collected between subscribing and
                // delivery.
                if (view != null && view.get() != null) {
                    view.get().onCitySelected(city);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) throws Exception {
                Logger.e(throwable.getMessage());
                if (view != null && view.get() != null) {
                    // Failure is reported as a null city rather than as a separate error, so
                    // onCitySelected must accept null.
                    view.get().onCitySelected(null);
                }
            }
        });
    }

    /**
     * Builds a FeedItemRecord from the draft, stores it with insertFeed, registers it as pending and
     * only then passes it to FeedPublishManager.publishFeed. A failure is only logged.
     */
    @SuppressLint("CheckResult")
    public void publishFeed(final int feedType, final List<SequenceLocalMediaItem> mediaItems, final String
            audioUrl, final long audioDuration, final String ktvFileUrl, final long ktvFileDuration, final String mimeType, final KtvAttachmentExtra ktvAttachmentExtra, final FeedCity city, final GeoLocation
                                    location, final FeedTopic topic, final String text, final int scene, final String clientSeq, final String videoExtra, final int cameraPhotoCount, final String magicFaceId) {
        // Same guard as fetchCity: with no callback the record is not built, stored or published.
        if (view == null || view.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<FeedItemRecord>() {
            @Override
            public void subscribe(ObservableEmitter<FeedItemRecord> emitter) throws Exception {
                FeedItemRecord feedRecord = new FeedItemRecord();
                feedRecord.setFeedType(feedType);
                // Creation time is the device clock in epoch milliseconds at the moment the record
                // is built.
                feedRecord.setCreateTime(System.currentTimeMillis());
                feedRecord.setFeedSource(1);
                // Stays null for any feed type other than 2, 3, 4, 6 and 7, and every builder can
                // also return null on missing input; in both cases setAttachments is skipped and
                // the record has no attachments.
                List<Attachment> attachments = null;
                // 2: images, 3 and 6: audio, 4: video, 7: KTV
                switch (feedType) {
                    case 2:
                        attachments = buildImageAttachments(mediaItems);
                        break;
                    case 3:
                    case 6:
                        // feedType is passed on so the builder can choose the audio MIME type.
                        attachments = buildAudioAttachment(feedType, audioUrl, audioDuration);
                        break;
                    case 4:
                        attachments = buildVideoAttachment(mediaItems, videoExtra);
                        break;
                    case 7:
                        attachments = buildFileAttachment(ktvFileUrl, ktvFileDuration, mimeType, ktvAttachmentExtra);
                        break;
                }
                if (attachments != null) {
                    feedRecord.setAttachments(attachments);
                }
                // The publishing user is read from AccountManager2 when the record is built, not
                // when the draft was made.
                feedRecord.setPublishUser(AccountManager2.getInstance().getUserId());

                // City and location are optional; a null value leaves those record fields unset.
                if (city != null) {
                    feedRecord.setCityId(city.cityCode);
                    feedRecord.setCityName(city.cityName);
                }
                if (location != null) {
                    feedRecord.setLatitude(location.latitude);
                    feedRecord.setLongitude(location.longitude);
                }

                if (topic != null) {
                    feedRecord.setTopicId(topic.topicId);
                    feedRecord.setTopicName(topic.topicName);
                    feedRecord.setTopicType(topic.topicType);
                }

                // Null or empty text leaves the text field unset rather than storing an empty
                // string.
                if (!TextUtils.isEmpty(text)) {
                    feedRecord.setText(text);
                }
                feedRecord.setClientSeq(clientSeq);

                PublishStatisticExtra publishStatisticExtra = new PublishStatisticExtra();
                // The camera photo count is recorded only for image feeds (2), and the magic face
                // id only for image or video feeds (2 or 4) and only when it is non-empty; for
                // other types the extra JSON comes from a PublishStatisticExtra with neither field
                // set.
                if (feedType == 2) {
                    publishStatisticExtra.setCameraPhotoCount(cameraPhotoCount);
                }
                if (feedType == 4 || feedType == 2) {
                    if (!TextUtils.isEmpty(magicFaceId)) {
                        publishStatisticExtra.setMagicFaceId(magicFaceId);
                    }
                }
                feedRecord.setExtra(publishStatisticExtra.toJsonString());

                feedRecord.setScene(scene);
                feedRecord.setStatus(1);
                // If insertFeed or either FeedPublishManager call throws, Observable.create routes
                // the exception to the error consumer, so onFeedPublished is not called.
                FeedRepository.insertFeed(feedRecord);
                FeedPublishManager.getInstance().addPendingFeed(feedRecord);
                FeedPublishManager.getInstance().publishFeed(feedRecord, false);
                // Storing and publishing go ahead even if the subscription was disposed meanwhile;
                // only the notification is skipped.
                if (!emitter.isDisposed()) {
                    emitter.onNext(feedRecord);
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler()).a(SchedulerProvider.mainScheduler()).a(view
                .get().getLifecycleProvider4()).b(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleFeed((FeedItemRecord) o);
            }

            public void handleFeed(FeedItemRecord feedRecord) throws Exception {
                // Checked again because the view may be gone by the time publishing finishes.
                if (view != null && view.get() != null) {
                    view.get().onFeedPublished();
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                Logger.e(TAG, ((Throwable) o).getMessage());
            }
        });
    }

    /**
     * Builds a single KTV attachment from a local file path; a null path or a null extra returns
     * null, leaving the record without attachments.
     */
    private List<Attachment> buildFileAttachment(String filePath, long duration, String mimeType,
                                                 KtvAttachmentExtra ktvAttachmentExtra) {
        if (filePath == null || ktvAttachmentExtra == null) {
            return null;
        }
        File file = new File(filePath);
        long fileLength = 0;
        // A missing file is not an error: the size stays 0 and the path is still stored.
        if (file.exists()) {
            fileLength = file.length();
        }
        List<Attachment> list = new ArrayList<>(1);

        Attachment attachment = new Attachment();
        attachment.mimeType = mimeType;
        // The long duration is narrowed by a cast, so only its low 32 bits are kept.
        attachment.duration = (int) duration;
        attachment.filePath = filePath;
        attachment.fileSize = fileLength;
        Gson gson = new Gson();
        // The KTV extra is stored as its Gson JSON form.
        attachment.extra = gson.toJson(ktvAttachmentExtra);
        list.add(attachment);
        return list;
    }

    private List<Attachment> buildAudioAttachment(int feedType, String audioUrl, long audioDuration) {
        if (audioUrl == null) {
            return null;
        }

        File file = new File(audioUrl);
        long fileLength = 0;
        if (file.exists()) {
            fileLength = file.length();
        }
        List<Attachment> list = new ArrayList<>(1);

        Attachment attachment = new Attachment();
        // Type 3 maps to audio/speex and 6 to audio/aac; any other type falls back to speex, so
        // buildAudioAttachment(5, path, d) yields audio/speex.
        switch (feedType) {
            case 3:
                attachment.mimeType = "audio/speex";
                break;
            case 6:
                attachment.mimeType = "audio/aac";
                break;
            default:
                attachment.mimeType = "audio/speex";
        }
        attachment.filePath = audioUrl;
        attachment.fileSize = fileLength;
        // Duration is narrowed to int by a cast, as in the file attachment.
        attachment.duration = (int) audioDuration;
        list.add(attachment);
        return list;
    }

    /**
     * Makes one attachment per media item, in list order, copying type, size, path and dimensions.
     */
    private List<Attachment> buildImageAttachments(List<SequenceLocalMediaItem> mediaItems) {
        // Only a null list returns null; an empty list yields an empty, non-null list, so
        // setAttachments still runs with no attachments.
        if (mediaItems == null) {
            Logger.e(TAG, "attachment list empty!");
            return null;
        }
        List<Attachment> list = new ArrayList<>(mediaItems.size());
        for (int i = 0; i < mediaItems.size(); i++) {
            Attachment attachment = new Attachment();
            SequenceLocalMediaItem mediaItem = mediaItems.get(i);
            attachment.mimeType = mediaItem.mediaItem.mimeType;
            attachment.fileSize = mediaItem.mediaItem.size;
            attachment.filePath = mediaItem.mediaItem.path;
            attachment.width = mediaItem.mediaItem.width;
            attachment.height = mediaItem.mediaItem.height;
            // Called after all fields are copied and before the attachment is added to the list.
            ImageUtils.fixAttachmentImage(attachment);
            list.add(attachment);
        }
        return list;
    }

    private List<Attachment> buildVideoAttachment(List<SequenceLocalMediaItem> mediaItems, String videoExtra) {
        // Anything other than exactly one item, including null or empty, is logged and returns
        // null, so a two-item video draft is stored with no attachments.
        if (mediaItems != null && mediaItems.size() == 1) {
            //only support single video
            List<Attachment> list = new ArrayList<>(mediaItems.size());
            Attachment attachment = new Attachment();
            SequenceLocalMediaItem mediaItem = mediaItems.get(0);
            attachment.mimeType = mediaItem.mediaItem.mimeType;
            attachment.fileSize = mediaItem.mediaItem.size;
            attachment.filePath = mediaItem.mediaItem.path;
            attachment.duration = mediaItem.mediaItem.duration;
            attachment.width = mediaItem.mediaItem.width;
            attachment.height = mediaItem.mediaItem.height;
            attachment.extra = videoExtra;

            // The cover is taken from the video file at the item's path; if no thumbnail can be
            // made, coverPath stays unset.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mediaItem.mediaItem.path, MediaStore.Video
                    .Thumbnails.MINI_KIND);
            if (bitmap != null) {
                // The cover file goes in the thumbnail directory under video_ followed by the
                // formatted current time.
                File coverFile = new File(AppUtils.getThumbnailDir(), "video_" + TimeUtils
                        .formatDate(System.currentTimeMillis()));
                // Saved as JPEG at quality 80; coverPath is the absolute path of the file that
                // saveToFile returns.
                File file = BitmapUtils.saveToFile(bitmap, coverFile, 80, Bitmap.CompressFormat.JPEG);
                attachment.coverPath = file.getAbsolutePath();
            }
            list.add(attachment);
            return list;
        }
        Logger.e(TAG, "attachment list empty!");
        return null;
    }

}
