package com.kwai.chat.sdk.client;


/**
 * Told a notice the server pushes for a user: its command and text.
 */
public interface PushNoticeListener {

    void onNotice(String uid, String command, String notice);
}
