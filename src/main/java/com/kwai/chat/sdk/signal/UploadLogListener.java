/*
 * Turns link notifications into notices: an upload-log request becomes the command "uploadlog",
 * any other push keeps its own command, and forwardSignal hands both to the manager's
 * NoticeListener with the current user id.
 */
package com.kwai.chat.sdk.signal;

import com.kwai.chat.kwailink.client.PushNotifierListener;

class UploadLogListener implements PushNotifierListener {

    final KwaiSignalManager manager;

    UploadLogListener(KwaiSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUploadLog(String payload) {
        forwardSignal("uploadlog", payload);
    }

    /**
     * A pushed notice of a type is forwarded with the type as its command.
     */
    @Override
    public void onPushNotify(String cmd, String payload) {
        forwardSignal(cmd, payload);
    }

    public void forwardSignal(String cmd, String payload) {
        // noticeListener is a non-final package field, so it is checked for null before use.
        if (manager.noticeListener != null) {
            manager.noticeListener.onNotice(manager.getUserInfo().getUserId(), cmd, payload);
        }
    }
}
