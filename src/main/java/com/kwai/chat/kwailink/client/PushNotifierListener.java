package com.kwai.chat.kwailink.client;


/**
 * Told what the server pushes outside the packets: a notice of a type, or a request to upload the log.
 */
public interface PushNotifierListener {

    void onPushNotify(String notifyType, String notifyData);

    void onUploadLog(String data);
}
