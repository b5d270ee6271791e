package com.kwai.chat.sdk.signal;

import com.kwai.chat.kwailink.client.LinkCommandListener;

class UploadLogListener implements LinkCommandListener {

    final KwaiSignalManager manager;

    UploadLogListener(KwaiSignalManager manager) {
        this.manager = manager;
    }

    /**
     * A log upload request is forwarded as a notice with the command "uploadlog". It is dispatched
     * to notice listeners on a background task.
     */
    @Override
    public void uploadLog(String payload) {
        forwardSignal("uploadlog", payload);
    }

    @Override
    public void forwardSignal(String cmd, String payload) {
        if (manager.noticeListener != null) {
            manager.noticeListener.onNotice(manager.getUserInfo().getUserId(), cmd, payload);
        }
    }
}
