/*
 * Collects action requests on the main thread and sends them to the server in batches. enqueue
 * posts each request to a main-looper handler, which appends it to pending and then chooses one of
 * three things: flush at once for action 1, flush at once when five requests are waiting, or start
 * a 3000 ms flush timer. flush hands the whole pending list to a send message and starts a new
 * list. submitBatch makes the network call off the main thread and retries once. If that retry
 * also fails, it puts the requests back into pending.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.diandian.DiandianManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ActionFeedbackBatcher {
    /**
     * Pending size at which a new request flushes at once instead of waiting; DELAY_MS is the wait
     * used below that size.
     */
    private static final int MAX_BATCH = 5;
    private static final int DELAY_MS = 3000;
    private static final int MSG_FEEDBACK = 0;
    private static final int MSG_FLUSH = 1;
    private static final int MSG_SEND_BATCH = 2;
    private static final int MSG_RETRY = 3;

    /**
     * Only the handler's main-thread messages add to this list; flush passes this exact list
     * object on and replaces it, so a batch already sent is never appended to.
     */
    List<DiandianActionRequest> pending = new ArrayList<>();
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Raised when a send attempt starts and lowered when its network call returns, whether it
        // succeeded or failed.
        int inFlightCount = 0;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FEEDBACK: {
                    DiandianActionRequest obj = (DiandianActionRequest) msg.obj;
                    pending.add(obj);
                    // Action 1 sends everything collected so far right away, together with this
                    // request, and cancels the timer so the empty list is not flushed again later.
                    if (obj.getAction() == 1) {
                        if (handler.hasMessages(MSG_FLUSH)) {
                            handler.removeMessages(MSG_FLUSH);
                        }
                        flush();
                        return;
                    }
                    // With MAX_BATCH 5, the first four requests start one timer and the fifth
                    // cancels it and flushes all five together.
                    if (pending.size() >= MAX_BATCH) {
                        if (handler.hasMessages(MSG_FLUSH)) {
                            handler.removeMessages(MSG_FLUSH);
                        }
                        flush();
                    } else {
                        // Only one timer runs at a time, so a request added after the timer
                        // started still leaves within 3000 ms of the first request in the batch.
                        if (!handler.hasMessages(MSG_FLUSH)) {
                            handler.sendEmptyMessageDelayed(MSG_FLUSH, DELAY_MS);
                        }
                    }
                    break;
                }
                case MSG_FLUSH: {
                    flush();
                    break;
                }
                case MSG_SEND_BATCH: {
                    final List<DiandianActionRequest> list = (List<DiandianActionRequest>) msg.obj;
                    // Zero marks the first attempt; onFailure allows one more attempt with count
                    // 1.
                    final int retryCount = 0;
                    submitBatch(list, retryCount);
                    break;
                }
                case MSG_RETRY: {
                    List<DiandianActionRequest> list = (List<DiandianActionRequest>) msg.obj;
                    // Requests that failed twice rejoin pending, but no timer is started here, so
                    // they leave with the next batch triggered by a later request or flush call.
                    pending.addAll(list);
                    break;
                }
                default:
                    break;
            }
        }

        final void submitBatch(List<DiandianActionRequest> list, int retryCount) {
            inFlightCount++;
            // The request runs on the computation scheduler, and the outcome is delivered on the
            // main scheduler, where onFailure also runs.
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    PbResult result = DianDianApi.sendActionFeedback(list);
                    // A null result is treated the same as a failed one and ends in onError.
                    boolean r = result != null && result.isSuccess();
                    if (r) {
                        ImGameDianDian.DianDianActionFeedBackResponse data =
                                (ImGameDianDian.DianDianActionFeedBackResponse) result.getRawData();
                        if (data != null) {
                            // The response's like and slide counts are passed to the shared
                            // manager only after a successful call that returned data.
                            DiandianManager.getInstance().updateLikeAndSlideCount(data.likeCount,
                                    data.slideCount);
                        }
                        if (!e.isDisposed()) {
                            e.onNext(true);
                            e.onComplete();
                            inFlightCount--;
                            return;
                        }
                    }
                    // A call that succeeded but whose subscriber was already disposed falls
                    // through to here and emits nothing.
                    if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                    inFlightCount--;
                }
            }).subscribeOn(SchedulerProvider.computationScheduler())
                    .observeOn(SchedulerProvider.mainScheduler())
                    .subscribe(new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onResult((Boolean) o);
                        }

                        public void onResult(Boolean result) throws Exception {
                        }
                    }, new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onFailure((Throwable) o);
                        }

                        public void onFailure(Throwable e) throws Exception {
                            // Attempt 0 fails, so it resends with count 1. Attempt 1 fails, so the
                            // list goes to MSG_RETRY instead of another send.
                            if (retryCount < 1) {
                                submitBatch(list, retryCount + 1);
                            } else {
                                Message message = handler.obtainMessage(MSG_RETRY);
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    });
        }
    };

    /**
     * 添加一个操作任务到待send list中
     */
    public void enqueue(DiandianActionRequest request) {
        // A null request is ignored, so pending never holds null.
        if (request == null) return;
        Message msg = handler.obtainMessage(MSG_FEEDBACK);
        msg.obj = request;
        handler.sendMessage(msg);
    }

    public void flush() {
        // With nothing pending, no send message is posted.
        if (pending.isEmpty()) return;

        final Message msg = handler.obtainMessage(MSG_SEND_BATCH);
        msg.obj = pending;
        // The list is replaced before the message is sent, so requests added afterwards go into
        // the next batch.
        pending = new ArrayList<>();
        handler.sendMessage(msg);
    }
}
