/*
 * Moves pushed notices off the caller's thread: onNotice submits dispatchNotice to Async, tagging
 * it with the current user's id rather than the uid it was given.
 */
package com.kwai.chat.sdk.signal;

import com.kwai.chat.sdk.client.PushNoticeListener;
import com.kwai.middleware.azeroth.async.Async;

class NoticeListener implements PushNoticeListener {

    final KwaiSignalManager manager;

    NoticeListener(KwaiSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNotice(String uid, String command, String notice) {
        Async.submit(() -> manager.dispatchNotice(manager.getUserInfo().getUserId(), command, notice));
    }
}
