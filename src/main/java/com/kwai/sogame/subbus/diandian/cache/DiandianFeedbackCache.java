/*
 * Batches swipe action feedback and sends it to the server, with the pending list handled on the
 * main-thread handler. post queues an item, and the handler flushes the batch at once for action
 * 1, when it reaches five items, or three seconds after the first pending item. A flush swaps in a
 * fresh list and sends the old one on the network scheduler. A success passes the returned like
 * and slide counts to DiandianManager, and a batch that fails twice is merged back into the
 * pending list.
 */
package com.kwai.sogame.subbus.diandian.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.biz.DiandianBiz;
import com.kwai.sogame.subbus.diandian.data.DianDianActionFeedBack;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class DiandianFeedbackCache {
    /**
     * This many pending items trigger an immediate flush, so the fifth queued item sends the
     * batch.
     */
    private static final int CACHE_CNT = 5;
    /**
     * Delay in ms before a partial batch is sent.
     */
    private static final int CACHE_DELAY = 3000;
    private static final int MSG_ADD_ITEM = 0;
    private static final int MSG_DELAY = 1;
    private static final int MSG_FEED_BACK = 2;
    private static final int MSG_FEED_WAIT = 3;

    /**
     * Null items are ignored; others are handed to the main handler so the add happens on the main
     * thread.
     */
    public void post(DianDianActionFeedBack item) {
        if (item == null) {
            return;
        }
        Message msg = mUIHandler.obtainMessage(MSG_ADD_ITEM);
        msg.obj = item;
        mUIHandler.sendMessage(msg);
    }

    /**
     * Does nothing when empty. Otherwise it hands the current list to the handler and starts a new
     * one, so items added afterwards go into the next batch.
     */
    public void feedback() {
        if (feedBacks.isEmpty()) {
            return;
        }
        Message msg = mUIHandler.obtainMessage(MSG_FEED_BACK);
        msg.obj = feedBacks;
        feedBacks = new ArrayList<>();
        mUIHandler.sendMessage(msg);
    }

    List<DianDianActionFeedBack> feedBacks = new ArrayList<>();
    Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        int rxCnt = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_ITEM:
                    DianDianActionFeedBack item = (DianDianActionFeedBack) msg.obj;
                    feedBacks.add(item);
                    if (item.getAction() == 1) {
                        // Cancels the pending delayed flush, since this flush already covers the
                        // items it would send.
                        if (mUIHandler.hasMessages(MSG_DELAY)) {
                            mUIHandler.removeMessages(MSG_DELAY);
                        }
                        DiandianFeedbackCache.this.feedback();
                    } else if (feedBacks.size() >= CACHE_CNT) {
                        if (mUIHandler.hasMessages(MSG_DELAY)) {
                            mUIHandler.removeMessages(MSG_DELAY);
                        }
                        DiandianFeedbackCache.this.feedback();
                    } else {
                        // Keeps at most one delayed flush pending. For example, three items posted
                        // within 3000 ms of the first are all sent when that first delay fires.
                        if (!mUIHandler.hasMessages(MSG_DELAY)) {
                            mUIHandler.sendEmptyMessageDelayed(MSG_DELAY, CACHE_DELAY);
                        }
                    }

                    break;
                case MSG_DELAY:
                    DiandianFeedbackCache.this.feedback();
                    break;

                case MSG_FEED_BACK:
                    feedback((List) msg.obj, 0);
                    break;
                // A batch that failed its retry rejoins the pending list and goes out with the
                // next flush.
                case MSG_FEED_WAIT:
                    List feshBack = (List) msg.obj;
                    feedBacks.addAll(feshBack);
                    break;
                default:
                    break;
            }

        }

        // Sends one batch; rxCnt is raised on each attempt and lowered when the request body
        // finishes.
        final void feedback(final List feedBacks, final int retryCnt) {
            rxCnt++;

            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    GlobalPBParseResponse response = DiandianBiz.feedBack(feedBacks);
                    if (response != null && response.isSuccess()) {
                        ImGameDianDian.DianDianActionFeedBackResponse fbResponse =
                                (ImGameDianDian.DianDianActionFeedBackResponse) response.getPbData();
                        if (fbResponse != null) {
                            DiandianManager.getInstance().updateLikeAndSlideCnt(fbResponse.likeCount, fbResponse.slideCount);
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                            emitter.onComplete();
                            rxCnt--;
                            return;
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                    rxCnt--;

                }
            }).subscribeOn(RxHelper.getNetworkScheduler())
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // At retryCnt 0 the same list is retried once. A failure at retryCnt 1
                            // returns the list to the handler instead of retrying again.
                            if (retryCnt < 1) {
                                feedback(feedBacks, retryCnt + 1);
                            } else {
                                Message msg = mUIHandler.obtainMessage(MSG_FEED_WAIT);
                                msg.obj = feedBacks;
                                mUIHandler.sendMessage(msg);

                            }
                        }
                    });

        }
    };

}
