/*
 * Batches user feedback actions on the main looper before they are uploaded. addFeedback posts
 * message 0 so that ActionFeedBackHandler changes pendingFeedbacks only on the main thread. flush
 * hands the current list to the handler as message 2 for sending.
 */
package com.kwai.sogame.subbus.diandian.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.sogame.subbus.diandian.data.DianDianActionData;

import java.util.ArrayList;
import java.util.List;

// 反馈批量处理
public class ActionFeedBackBatcher {

    List<DianDianActionData> pendingFeedbacks;
    Handler handler;

    public ActionFeedBackBatcher() {
        this.pendingFeedbacks = new ArrayList<>();
        this.handler = new ActionFeedBackHandler(this, Looper.getMainLooper());
    }

    public void addFeedback(DianDianActionData feedBackData) {
        if (feedBackData == null) {
            return;
        }
        Message message = handler.obtainMessage(0);
        message.obj = feedBackData;
        handler.sendMessage(message);
    }

    /**
     * Called from the handler on the main thread; an empty pending list posts nothing.
     */
    public void flush() {
        if (pendingFeedbacks.isEmpty()) {
            return;
        }
        Message message = handler.obtainMessage(2);
        message.obj = pendingFeedbacks;
        // The list is swapped out before the send is posted, so feedback added later goes into a
        // fresh list and never changes a batch already on its way.
        pendingFeedbacks = new ArrayList<>();
        handler.sendMessage(message);
    }

}
