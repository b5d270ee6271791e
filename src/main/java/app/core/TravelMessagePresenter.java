/*
 * Handles replies to travel prompts: bus events carrying an answer text, a picked image or a
 * recorded audio file become acknowledgement requests to TravelManager, and each request's outcome
 * is written back into the stored chat message. Text goes straight into the request, while image
 * and audio are uploaded with FileUploader first, with progress tracked in
 * AttachmentStatusManager, and the request is made from the upload's success callback. Picking an
 * image takes two events: a TravelAckEvent saves itself in selectedTravelEvent and opens the photo
 * preview keyed by its ack code, and a later ImagePreviewOkEvent with a matching key sends that
 * image. Each send passes activity.hashCode() as the ack type.
 */
package app.core;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentStatusManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.TravelInputData;
import com.kwai.sogame.subbus.chat.data.TravelMessage;
import com.kwai.sogame.subbus.travel.data.TravelAckData;
import com.kwai.sogame.subbus.travel.event.AudioRecordEvent;
import com.kwai.sogame.subbus.travel.event.TravelAckEvent;
import com.kwai.sogame.subbus.travel.event.TravelAnswerEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 流程管理
 */
public class TravelMessagePresenter {
    /**
     * Written on the main thread by the TravelAckEvent handler and read on a background thread by
     * the ImagePreviewOkEvent handler, hence volatile; only the latest ack event is kept.
     */
    private volatile TravelAckEvent   selectedTravelEvent;
    /**
     * Passed to the photo preview, and its hash code is used as the ack type for every reply.
     */
    private BaseFragmentActivity             activity;

    public TravelMessagePresenter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 发送录制的语音
     *
     * @param filePath 录制的语音文件
     * @param duration 时长
     * @param ackData  流程
     */
    private static void sendAudioAck(final int ackType, final String filePath, final int duration, TravelAckData ackData) {
        // Without ack data there is no travel to answer, so nothing is uploaded.
        if (ackData == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // An empty path sends nothing.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                File file = new File(filePath);
                final Attachment attachment = new Attachment();
                attachment.filePath = filePath;
                attachment.mimeType = "audio/speex";
                // File.length() returns 0 for a missing file, so a missing recording gets size 0
                // here instead of failing.
                attachment.fileSize = file.length();
                attachment.durationMs = duration;
                // Starting progress at 0 marks the file as uploading until onError or onSuccess
                // removes it.
                AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, 0L);

                FileUploader.upload(attachment.filePath, "spx", "audio/speex", "0", new FileUploader.UploadListener() {
                    @Override
                    public void onProgress(long totalBytes, long uploadedBytes) {
                        AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, uploadedBytes);
                    }

                    @Override
                    public void onError(int errorCode, IOException e) {
                        AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
                    }

                    @Override
                    public void onSuccess(String url) {
                        attachment.url = url;
                        ChatMessageData.AttachmentHolder holder = new ChatMessageData.AttachmentHolder();
                        holder.add(attachment);
                        // The local path is cached against the URL only when saving the pair to
                        // the database succeeded.
                        if (AttachmentStatusManager.getInstance().saveUrlToDb(url, attachment.filePath)) {
                            AttachmentStatusManager.getInstance().putCachedUrl(url, attachment.filePath);
                        }
                        // The request carries empty text and the attachment serialized as protobuf
                        // bytes, plus progress, status, travel id and friend id from the ack data.
                        PbResult pbResult = TravelManager.getInstance().sendTravelRequest(ackType,
                                "", 0, MessageNano.toByteArray(ChatMessageUtils.toPbAttachments(holder)), ackData.getProgress(),
                                ackData.getStatus(), ackData.getTravelId(), ackData.getFriendId());
                        // The outcome is recorded on the message whose id is the ack time.
                        insertAckMessage(ackData.getAckTime(), pbResult);
                        // The uploading state is cleared only after the request and the message
                        // update finish, so the file shows as uploading until then.
                        AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
                    }
                });
                e.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    private static void sendImageAck(final int ackType, final Attachment attachment, final TravelAckEvent ackEvent) {
        if (attachment == null || ackEvent == null || ackEvent.getAckData() == null) {
            return;
        }
        // Runs on the long-task pool; the image is fixed before its extension is read, and that
        // extension is passed to the upload as the file key.
        ThreadPoolManager.executeLong(() -> {
            ImageUtils.fixAttachmentImage(attachment);
            final String key = FileUtils.getFileExtension(attachment.filePath);
            AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, 0L);

            FileUploader.upload(attachment.filePath, key, attachment.mimeType, "0", new FileUploader.UploadListener() {
                @Override
                public void onProgress(long totalBytes, long uploadedBytes) {
                    AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, uploadedBytes);
                }

                @Override
                public void onError(int errorCode, IOException e) {
                    AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
                }

                @Override
                public void onSuccess(String url) {
                    attachment.url = url;
                    if (AttachmentStatusManager.getInstance().saveUrlToDb(url, attachment.filePath)) {
                        AttachmentStatusManager.getInstance().putCachedUrl(url, attachment.filePath);
                    }
                    ChatMessageData.AttachmentHolder holder = new ChatMessageData.AttachmentHolder();
                    holder.add(attachment);
                    // Ack data is read from the event when the upload succeeds, not when it
                    // started.
                    TravelAckData ackData = ackEvent.getAckData();
                    PbResult pbResult = TravelManager.getInstance().sendTravelRequest(ackType,
                            "", 0, MessageNano.toByteArray(ChatMessageUtils.toPbAttachments(holder)), ackData.getProgress(),
                            ackData.getStatus(), ackData.getTravelId(), ackData.getFriendId());
                    insertAckMessage(ackData.getAckTime(), pbResult);
                    AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
                }
            });
        });
    }

    private static void sendTextAck(final int ackType, final String text, TravelAckData ackData) {
        // With no network, no request is made and the stored message keeps its status.
        if (!AppUtils.isNetworkAvailable() || ackData == null) {
            return;
        }
        ThreadPoolManager.executeLong(() -> {
            // Text replies carry the answer text and no attachment bytes.
            PbResult pbResult = TravelManager.getInstance().sendTravelRequest(ackType, text, 0, null,
                    ackData.getProgress(), ackData.getStatus(), ackData.getTravelId(), ackData.getFriendId());
            insertAckMessage(ackData.getAckTime(), pbResult);
        });
    }

    /**
     * 更新旅行状态
     *
     * @param outputEntity 包装输出
     * @param status       更新后状态
     * @return 更新后的消息
     */
    private static ChatMessage updateTravelStatus(ChatMessage outputEntity, int status) {
        // The casts assume the message holds a TravelMessage whose content is TravelInputData; a
        // null at either level returns null without changes.
        TravelMessage travelMessage = (TravelMessage) outputEntity.getContent();
        if (travelMessage == null) {
            return null;
        }
        TravelInputData inputData = (TravelInputData) travelMessage.getContent();
        if (inputData == null) {
            return null;
        }
        // The status is added as a default item on the input data; the three type branches below
        // all store the same object back, and other types skip setContent.
        inputData.addDefaultItem(status);
        if (TravelMessage.isInputBoxType(travelMessage.getMessageType())) {
            travelMessage.setContent(inputData);
        } else if (TravelMessage.isAudioType(travelMessage.getMessageType())) {
            travelMessage.setContent(inputData);
        } else if (TravelMessage.isPhotoType(travelMessage.getMessageType())) {
            travelMessage.setContent(inputData);
        }
        // The content is rebuilt from the travel message so the new status reaches the message's
        // stored form.
        outputEntity.setContent(travelMessage.toMessageContent());
        return outputEntity;
    }

    /**
     * 判断返回结果决定更新消息
     *
     * @param requestId 请求id
     * @param pbResult  处理返回结果
     */
    private static void insertAckMessage(long requestId, PbResult pbResult) {
        // A null result leaves the stored message as it was.
        if (pbResult == null) {
            return;
        }

        // Error codes give the message status -1000 and any other code gives 1. The updated
        // message is then written back with updateMessage.
        ChatMessage outputEntity = new ChatMessage(ChatMessageDao.getMessageById(requestId, 0));
        if (TravelManager.getInstance().isTravelErrorCode(pbResult.getCode())) {
            ChatMessageDao.updateMessage(updateTravelStatus(outputEntity, -1000), 0);
        } else {
            ChatMessageDao.updateMessage(updateTravelStatus(outputEntity, 1), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TravelAnswerEvent event) {
        // Runs on the main thread and only hands off; the request itself runs on the thread pool.
        if (event == null || event.getAckData() == null) {
            return;
        }
        sendTextAck(activity.hashCode(), event.getAnswer(), event.getAckData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TravelAckEvent event) {
        if (event == null || event.getAckData() == null) {
            return;
        }
        // Saved before opening the preview so the preview's result can be matched to this event
        // later.
        selectedTravelEvent = event;
        PhotoPickerActivity.startPreview(activity, String.valueOf(event.getAckData().getAckCode()));
    }

    /**
     * ASYNC mode delivers this on a background thread, so decoding bounds and reading the file
     * size stay off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ImagePreviewOkEvent event) {
        if (event == null) {
            return;
        }
        // Read once into a local so a TravelAckEvent arriving meanwhile cannot swap the event
        // between the key check and the send.
        final TravelAckEvent travelEvent = selectedTravelEvent;
        // Only a result whose path equals this event's ack code as a string is handled, e.g. ack
        // code 42 matches path "42"; the field is not cleared, so another matching result sends
        // again.
        if (travelEvent != null && event.path.equals(String.valueOf(travelEvent.getAckData().getAckCode()))) {
            Logger.i("TravelMessagePresenter onEvent ImagePreviewOkEvent key=" + event.path + ", filePath=" + event.url);
            if (!TextUtils.isEmpty(event.url)) {
                // Only outWidth and outHeight are taken from the returned options, as the
                // attachment size.
                BitmapFactory.Options opt = ImageUtils.decodeFile(event.url);
                Attachment attachment = new Attachment();
                attachment.width = opt.outWidth;
                attachment.height = opt.outHeight;
                attachment.filePath = event.url;
                attachment.fileSize = new File(event.url).length();
                attachment.mimeType = MimeTypes2.getMimeType(attachment.filePath);
                sendImageAck(activity.hashCode(), attachment, travelEvent);
            }
        }
    }

    /**
     * 发送语音信息
     *
     * @param event 录制语音
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRecordEvent event) {
        if (event == null || event.getAckData() == null) {
            return;
        }
        // getContent carries the recorded file path, sent with the recorded duration.
        sendAudioAck(activity.hashCode(), event.getContent(), event.getDuration(), event.getAckData());
    }
}
