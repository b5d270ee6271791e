/*
 * Handles travel acknowledgements raised on the event bus for the host activity. A name event
 * sends a text ack, and an audio event uploads the recorded file. A photo request opens the
 * single-image picker and keeps the event until the matching preview confirmation arrives; the
 * chosen image is then uploaded. Each path ends by sending an ack through TravelManager and
 * rewriting the stored travel message with a success or failure status via updateTravelMessage.
 * The host activity's hash code is used as the message type for every ack.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.TravelDescMessage;
import com.kwai.sogame.subbus.chat.data.TravelMessage;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;
import com.kwai.sogame.subbus.travel.TravelManager;
import com.kwai.sogame.subbus.travel.data.TravelAckData;
import com.kwai.sogame.subbus.travel.event.TravelAckEvent;
import com.kwai.sogame.subbus.travel.event.TravelAckNameEvent;
import com.kwai.sogame.subbus.travel.event.TravelAckOnlyEvent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TravelMessagePresenter {

    private BaseFragmentActivity activity;
    /**
     * Volatile because it is set on the main thread by the picker request and read on an async
     * thread by the preview handler. It is not cleared after use, so a later preview with the same
     * key matches again.
     */
    private volatile TravelAckOnlyEvent pendingPhotoEvent; // hold photo ack event

    public TravelMessagePresenter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 上报发送语音消息到服务器
     */
    private static void sendAudioMessage(int messageType, String filePath, int duration, TravelAckData ackData) {
        // Without ack data, nothing is uploaded or acknowledged.
        if (ackData == null) {
            return;
        }

        // The upload starts when the io-scheduled subscription runs.
        AudioSendSource src = new AudioSendSource(filePath, duration, messageType, ackData);
        io.reactivex.Observable.create(src)
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    /**
     * 上报发送图片消息到服务器
     */
    private static void sendImageMessage(int messageType, final Attachment attachment, final TravelAckOnlyEvent ackOnlyEvent) {
        if (attachment == null || ackOnlyEvent == null || ackOnlyEvent.getAckData() == null) {
            return;
        }

        // Image preparation and upload run on the long-task pool, off the calling thread.
        ThreadPools.executeLong(() -> {
                ImageUtils.prepareAttachmentImage(attachment);
                String extension = FileUtils.getFileExtension(attachment.filePath);
                // Progress is set to 0 before the upload so the path is tracked from the start;
                // the callback ends it on success or error.
                AttachmentManager.getInstance().setUploadProgress(attachment.filePath, 0);
                FileUploadService.uploadFile(attachment.filePath,
                        extension, attachment.mimeType, "0",
                        new AttachmentUploadCallback(attachment, ackOnlyEvent, messageType));
        });
    }

    // send ack message to server
    private static void sendTravelAck(int messageType, String name, TravelAckData ackData) {
        // With no network the ack is dropped, and the stored message status is left unchanged.
        if (!SoGameUtils.isNetworkAvailable() || ackData == null) {
            return;
        }

        ThreadPools.executeLong(() -> {
            PbResult pbResult = TravelManager.getInstance().sendAckMessage(
                    messageType,
                    name,
                    0,
                    null,
                    ackData.getCount(),
                    ackData.getType(),
                    ackData.getEndTime(),
                    ackData.getStartTime());

            updateTravelMessage(ackData.getTimestamp(), pbResult);
        });
    }

    /**
     * Returns null when the message has no travel content or description. Otherwise it appends a
     * default item with the given status to the description and re-serializes the travel content
     * into the chat message.
     */
    private static ChatMessage setTravelStatus(ChatMessage chatMessage, int status) {
        TravelMessage travelMessage = (TravelMessage) chatMessage.getContent();
        if (travelMessage == null) {
            return null;
        }

        TravelDescMessage desc = (TravelDescMessage) travelMessage.getContent();
        if (desc != null) {
            desc.addDefaultItem(status);
            // When isType3, isType5 or isType7 holds, the updated description is set back on the
            // travel message before serializing; other types are serialized as they are.
            if (TravelMessage.isType3(travelMessage.getMessageType())){
                travelMessage.setContent(desc);
            }else if (TravelMessage.isType5(travelMessage.getMessageType())) {
                travelMessage.setContent(desc);
            } else if (TravelMessage.isType7(travelMessage.getMessageType())) {
                travelMessage.setContent(desc);
            }
            chatMessage.setContent(travelMessage.toBytes());
        } else {
            return null;
        }
        return chatMessage;
    }

    /**
     * Loads the message stored under the ack's timestamp and marks it -1000 when TravelManager
     * treats the result's error code as a travel error, otherwise 1. A null result leaves the
     * message untouched.
     */
    static void updateTravelMessage(long timestamp, PbResult pbResult) {
        if (pbResult != null) {
            ChatMessage chatMessage = new ChatMessage(ChatMessageStore.loadMessage(timestamp, 0));
            if (TravelManager.getInstance().isTravelErrorCode(pbResult.getErrorCode())) {
                ChatMessageStore.updateMessage(setTravelStatus(chatMessage, -1000), 0);
            } else {
                ChatMessageStore.updateMessage(setTravelStatus(chatMessage, 1), 0);
            }
        }
    }

    /**
     * 上报确认文字动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TravelAckNameEvent nameEvent) {
        if (nameEvent == null || nameEvent.getAckData() == null) {
            return;
        }

        // Name and ack data are sent on the long-task pool, but only if the network is available.
        sendTravelAck(activity.hashCode(), nameEvent.getName(), nameEvent.getAckData());
    }

    /**
     * 打开图库
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TravelAckOnlyEvent onlyEvent) {
        if (onlyEvent == null || onlyEvent.getAckData() == null) {
            return;
        }

        // Kept so the async preview handler can match the picked image to this request.
        pendingPhotoEvent = onlyEvent;
        // The ack status, as a string, is the picker key; the preview handler accepts only events
        // whose uniqueKey equals it, so status 3 gives "3".
        PhotoPickerActivity.startSingleSelect(activity, String.valueOf(onlyEvent.getAckData().getStatus()));
    }

    /**
     * 上报确认图片动态
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(final ImagePreviewOkEvent okEvent) {
        // Read into a local once, so the check and the upload use the same event even if a new
        // request replaces the field.
        final TravelAckOnlyEvent photoEvent = pendingPhotoEvent;
        // Events for other picker requests, or events arriving with no pending request, are
        // ignored.
        if (okEvent == null || photoEvent == null || !okEvent.uniqueKey.equals(String.valueOf(photoEvent.getAckData().getStatus()))) {
            return;
        }

        Logger.log("TravelMessagePresenter onEvent ImagePreviewOkEvent key=" + okEvent.uniqueKey + ", filePath=" + okEvent.filePath);

        if (!TextUtils.isEmpty(okEvent.filePath)) {
            BitmapFactory.Options options = ImageUtils.decodeBounds(okEvent.filePath);
            final Attachment attachment = new Attachment();
            // Width and height come from the options returned for the file.
            attachment.width = options.outWidth;
            attachment.height = options.outHeight;
            attachment.filePath = okEvent.filePath;
            attachment.fileSize = new File(okEvent.filePath).length();
            attachment.mimeType = MimeTypes.getMimeType(attachment.filePath);
            // An empty file path skips the upload entirely.
            sendImageMessage(activity.hashCode(), attachment, photoEvent);
        }
    }

    /**
     * 上报确认语音动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TravelAckEvent ackEvent) {
        if (ackEvent == null || ackEvent.getAckData() == null) {
            return;
        }

        // The event's name is passed as the audio file path and its code as the duration.
        sendAudioMessage(activity.hashCode(), ackEvent.getName(), ackEvent.getCode(), ackEvent.getAckData());
    }
}
