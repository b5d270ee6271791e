/*
 * Runs the feedback batching rules on the main looper, and all of it works on the owning batcher's
 * pendingFeedbacks list. Message 0 adds one feedback. Message 1 is the 3-second timer flush.
 * Message 2 uploads a handed-off batch. Message 3 merges a list back into pending. A feedback
 * whose action is 1 is flushed at once, as is any pending list that reaches 5 items. Otherwise a
 * single delayed 1 message is scheduled, so a few items wait at most about 3 seconds. Uploads run
 * through RxJava on the io scheduler and report back on the main thread.
 */
package com.kwai.sogame.subbus.diandian.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.diandian.data.DianDianActionData;

import java.util.List;

import io.reactivex.Observable;

class ActionFeedBackHandler extends Handler {

    final ActionFeedBackBatcher owner;
    /**
     * Counts the sendBatch calls made on this handler; it starts at 0 and is only ever
     * incremented.
     */
    int batchCount;

    ActionFeedBackHandler(ActionFeedBackBatcher owner, Looper looper) {
        super(looper);
        this.batchCount = 0;
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                DianDianActionData dianDianActionData = (DianDianActionData) msg.obj;
                owner.pendingFeedbacks.add(dianDianActionData);
                // The timer is cancelled before flushing so that a later message 1 does not fire
                // on the fresh, empty list.
                if (dianDianActionData.getAction() == 1) { // 直接提交
                    if (owner.handler.hasMessages(1)) {
                        owner.handler.removeMessages(1);
                    }
                    owner.flush();
                } else if (owner.pendingFeedbacks.size() >= 5) { // 满五个，马上提交
                    if (owner.handler.hasMessages(1)) {
                        owner.handler.removeMessages(1);
                    }
                    owner.flush();
                } else if (!owner.handler.hasMessages(1)) {
                    // TimerCache，5个一提交
                    owner.handler.sendEmptyMessageDelayed(1, 3000);// 延时3秒提交
                }
            }
            break;
            case 1: // 定时提交
                owner.flush();
                break;
            case 2: {
                List<DianDianActionData> feedbacks = (List<DianDianActionData>) msg.obj;
                sendBatch(feedbacks, 0);
            }
            break;
            case 3: { // 数据合并
                // Appends the carried list to pending without checking the size or starting a
                // timer, so these items wait for the next add or timer.
                List<DianDianActionData> feedbacks = (List<DianDianActionData>) msg.obj;
                owner.pendingFeedbacks.addAll(feedbacks);
            }
            break;
            default:
                break;
        }
    }

    final void sendBatch(List<DianDianActionData> batchedFeedbacks, int retryCount) {
        batchCount++;
        // The upload runs on the io scheduler and its outcome is delivered on the main thread; the
        // failure consumer receives the same batch and the retryCount.
        Observable.create(new RecoFeedbackSubscriber(this, batchedFeedbacks))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new BatchSuccessConsumer(this), new RecoLoadRetryConsumer(this, retryCount, batchedFeedbacks));
    }

}
