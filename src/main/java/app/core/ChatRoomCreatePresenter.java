/*
 * Loads chat-room topics and creates chat rooms on behalf of a weakly held info view. Both methods
 * return early when the view is gone and run a blocking backend call on the computation scheduler.
 * The body unwraps the PbResult so that only non-null data is emitted and every other outcome
 * becomes an error, and delivery happens on the main scheduler bound to the view's lifecycle. Each
 * error consumer calls the same view method with null, so the view treats null as the failure
 * signal.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class ChatRoomCreatePresenter {
    private static final String TAG = "ChatRoomCreatePresenter";
    /**
     * Re-checked in every callback; once the view is collected, results are dropped silently.
     */
    private WeakReference<ChatRoomInfoView> viewRef;

    public ChatRoomCreatePresenter(ChatRoomInfoView view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Fetches the topic list and passes it to showOwner, or passes null on any failure.
     */
    public void loadRoomList() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ChatRoomTopics>() {
            @Override
            public void subscribe(ObservableEmitter<ChatRoomTopics> emitter) throws Exception {
                PbResult<ChatRoomTopics> result = ChatRoomBiz2.getChatRoomTopicList();
                // A failed or null response and a successful response with null data raise errors
                // with different messages, but both end in showOwner(null).
                if (result != null && result.isSuccess()) {
                    ChatRoomTopics topics = result.getData();
                    if (!emitter.isDisposed()) {
                        if (topics != null) {
                            emitter.onNext(topics);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new RuntimeException("List data empty"));
                        }
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new RuntimeException("requestBarrage response Error"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().<ChatRoomTopics>bindLifecycle())
                .subscribe(new ResultConsumer<ChatRoomTopics>() {
                    @Override
                    public void accept(ChatRoomTopics result) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().showOwner(result);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Logged before the view check, so the failure is recorded even when the
                        // view is already gone.
                        Logger.d(e.toString());
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().showOwner(null);
                    }
                });
    }

    /**
     * Creates a room with the given topic, background image and privacy flag, then hands the
     * returned details to showDetail.
     */
    @SuppressLint("CheckResult")
    public void createChatRoom(final String topic, final String backgroundImg, final boolean isPrivate) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ChatRoomDetailInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ChatRoomDetailInfo> emitter) throws Exception {
                // The view's hashCode is passed as the first argument to createChatRoom.
                PbResult<ChatRoomDetailInfo> result = ChatRoomBiz2.createChatRoom(viewRef.get().hashCode(), topic, backgroundImg, isPrivate);
                if (result != null && result.isSuccess()) {
                    if (!emitter.isDisposed()) {
                        ChatRoomDetailInfo info = result.getData();
                        // A successful response with null data is still treated as an error.
                        if (info != null) {
                            emitter.onNext(info);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new RuntimeException("ChatRoomDetailInfo data Empty!"));
                        }
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new RuntimeException("createChatRoom response Error"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().<ChatRoomDetailInfo>bindLifecycle())
                .subscribe(new ResultConsumer<ChatRoomDetailInfo>() {
                    @Override
                    public void accept(ChatRoomDetailInfo info) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().showDetail(info);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.d(e.toString());
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // Null tells the view that creation failed, whether the response was
                        // unsuccessful, empty or threw.
                        viewRef.get().showDetail(null);
                    }
                });
    }
}
