/*
 * Sends chat room theme and seat-name changes for a ChatRoomStatusView and reports the outcome.
 * Each method wraps one blocking ChatRoomBiz2 call in an Observable that turns a null
 * GenericResult into an error. Results are delivered on SchedulerProvider.mainThread() and split
 * by isSuccess(), with the error code and message passed to the view's matching failure method.
 * Errors from a null result are only logged under TAG, and the view is not told. recoverChatRoom
 * reuses the theme update with theme id 0.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.GenericResult;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.core.ceo;

public class ChatRoomThemePresenter {

    private static final String TAG = "ChatRoomThemePresenter";

    /**
     * Each method calls view.get() while building its chain, so the view must still be alive when
     * an update starts. The callbacks recheck it before use.
     */
    private WeakReference<ChatRoomStatusView> view;

    public ChatRoomThemePresenter(ChatRoomStatusView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * themeId is sent unchanged. The result is routed to onThemeUpdateSuccess, or to
     * onThemeUpdateFailure with the error code and message.
     */
    @SuppressLint("CheckResult")
    public void updateChatRoomTheme(final String roomId, final int themeId) {
        Observable
                .create(new ObservableOnSubscribe<GenericResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<GenericResult> emitter) throws Exception {
                        GenericResult res = ChatRoomBiz2.updateChatRoomTheme(roomId, themeId);
                        if (!emitter.isDisposed()) {
                            // A null response is converted to a Throwable so the error consumer,
                            // not the result consumer, runs.
                            if (res != null) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .c(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .a(view.get().bindToLifecycle())
                .b(new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onThemeUpdated((GenericResult) o);
                    }

                    public void onThemeUpdated(GenericResult result) throws Exception {
                        // Skips delivery if the view was collected while the request was in
                        // flight.
                        if (view.get() != null) {
                            if (result.isSuccess()) {
                                Logger.d(TAG, "updateChatRoomTheme onSuccess");
                                view.get().onThemeUpdateSuccess();
                            } else {
                                Logger.d(TAG, "updateChatRoomTheme onFailure");
                                view.get().onThemeUpdateFailure(result.getErrorCode(), result.getErrorMsg());
                            }
                        }
                    }
                }, new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        // Only logs. The view receives no callback at all when the response was
                        // null.
                        Logger.d(TAG, "updateChatRoomTheme onError");
                    }
                });
    }

    /**
     * Updates the room's theme to id 0 through the same ChatRoomBiz2 call, but reports through
     * onRecoverSuccess and onRecoverFailure.
     */
    @SuppressLint("CheckResult")
    public void recoverChatRoom(final String roomId) {
        Observable
                .create(new ObservableOnSubscribe<GenericResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<GenericResult> emitter) throws Exception {
                        // Theme id 0 is fixed here, and it is the only difference in the request
                        // from updateChatRoomTheme.
                        GenericResult res = ChatRoomBiz2.updateChatRoomTheme(roomId, 0);
                        if (!emitter.isDisposed()) {
                            if (res != null) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .c(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .a(view.get().bindToLifecycle())
                .b(new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onRecovered((GenericResult) o);
                    }

                    public void onRecovered(GenericResult result) throws Exception {
                        if (view.get() != null) {
                            if (result.isSuccess()) {
                                Logger.d(TAG, "recoverChatRoom onSuccess");
                                view.get().onRecoverSuccess();
                            } else {
                                Logger.d(TAG, "recoverChatRoom onFailure");
                                // Failure passes the server's error code and message to the view
                                // unchanged.
                                view.get().onRecoverFailure(result.getErrorCode(), result.getErrorMsg());
                            }
                        }
                    }
                }, new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        Logger.d(TAG, "recoverChatRoom onError");
                    }
                });
    }

    /**
     * seatSeq and seatName are passed straight to ChatRoomBiz2.updateSeatName, with no validation
     * of either here.
     */
    @SuppressLint("CheckResult")
    public void updateSeatName(final String roomId, final int seatSeq, final String seatName) {
        Observable
                .create(new ObservableOnSubscribe<GenericResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<GenericResult> emitter) throws Exception {
                        GenericResult res = ChatRoomBiz2.updateSeatName(roomId, seatSeq, seatName);
                        if (!emitter.isDisposed()) {
                            if (res != null) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .c(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .a(view.get().bindToLifecycle())
                .b(new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSeatNameUpdated((GenericResult) o);
                    }

                    public void onSeatNameUpdated(GenericResult result) throws Exception {
                        if (view.get() != null) {
                            // Same success and failure split as the theme update, ending in
                            // onSeatNameUpdateSuccess or onSeatNameUpdateFailure.
                            if (result.isSuccess()) {
                                Logger.d(TAG, "updateSeatName onSuccess");
                                view.get().onSeatNameUpdateSuccess();
                            } else {
                                Logger.d(TAG, "updateSeatName onFailure");
                                view.get().onSeatNameUpdateFailure(result.getErrorCode(), result.getErrorMsg());
                            }
                        }
                    }
                }, new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        // As with the other updates, a null response is only logged and the view
                        // is not notified.
                        Logger.d(TAG, "updateSeatName onError");
                    }
                });
    }
}
