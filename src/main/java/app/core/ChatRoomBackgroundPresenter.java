/*
 * Runs chat-room background operations off the main thread and hands their results to a weakly
 * held input view. Each public method builds a one-shot Observable whose body calls a blocking
 * backend or upload routine on the computation scheduler. It then switches to the main scheduler
 * and binds to the view's lifecycle before the success and error consumers run. The consumers
 * re-read the weak reference, so a view that has been collected receives nothing. uploadImage uses
 * a semaphore to turn a callback-based upload into a synchronous step, while the list, update and
 * delete calls all turn a null result into an error.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;

/**
 * Holds no state besides the view reference, so each request runs independently of the others and
 * they can be issued in any order.
 */
public class ChatRoomBackgroundPresenter {
    private static final String TAG = "ChatRoomBackgroundPresenter";

    /**
     * Weak so that a pending request does not keep the view alive; every consumer reads it again
     * and returns early if it has been cleared.
     */
    private WeakReference<ChatRoomInputView> viewRef;

    public ChatRoomBackgroundPresenter(ChatRoomInputView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadBackgroundList() {
        Observable.create(new ObservableOnSubscribe<PbResult<ChatRoomBackgroundList>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<ChatRoomBackgroundList>> emitter) throws Exception {
                // The backend call blocks the computation thread. A null result becomes onError,
                // so the success consumer never sees null, and nothing is emitted if the
                // subscriber has already disposed.
                PbResult<ChatRoomBackgroundList> result = ChatRoomBiz2.getChatRoomBackgroundList();
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().<PbResult<ChatRoomBackgroundList>>bindLifecycle())
                .subscribe(new ResultConsumer<PbResult<ChatRoomBackgroundList>>() {
                    @Override
                    public void accept(PbResult<ChatRoomBackgroundList> result) throws Exception {
                        // Re-checked because the view can be collected between the request and
                        // delivery on the main thread.
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // Only a successful result reaches showRoomInfo; a failed one is logged
                        // and leaves the view unchanged.
                        if (result.isSuccess()) {
                            Logger.d(TAG, "getBackgroundList onSuccess");
                            viewRef.get().showRoomInfo(result.getData());
                        } else {
                            Logger.d(TAG, "getBackgroundList onFailure");
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors, including the null-result case above, are only logged and the
                        // view is not told.
                        Logger.d(TAG, "getBackgroundList onError");
                    }
                });
    }

    /**
     * Normalises the image, uploads it, and then passes the same attachment object, mutated in
     * place with its url, to sendAttachment on the main thread.
     */
    @SuppressLint("CheckResult")
    public void uploadImage(final Attachment attachment) {
        Observable.create(new ObservableOnSubscribe<Attachment>() {
            @Override
            public void subscribe(ObservableEmitter<Attachment> emitter) throws Exception {
                // Runs before the path is read, so the upload uses whatever fixAttachmentImage
                // changed on the attachment.
                ImageUtils.fixAttachmentImage(attachment);
                // Starts with zero permits, so acquire below blocks this worker thread until a
                // listener callback releases one, which makes the asynchronous upload synchronous
                // inside the Observable.
                final Semaphore semaphore = new Semaphore(0);
                String path = attachment.filePath;
                String fileSuffix = "";
                int dotPos = path.lastIndexOf(".");
                // A suffix is taken only when the last dot lies within the final five characters,
                // so at most four characters follow it. For example, "a/b.jpeg" has length 8 and
                // its dot at index 3, and 3 >= 3 gives "jpeg"; a path with no dot, or a longer
                // tail, gives "".
                if (dotPos >= 0 && dotPos >= path.length() - 5) {
                    fileSuffix = path.substring(dotPos + 1);
                }

                FileUploader.upload(attachment.filePath, fileSuffix, attachment.mimeType, "0", new FileUploader.UploadListener() {
                    @Override
                    public void onError(int errorCode, IOException e) {
                        // On failure the url is left as it was, but the permit is still released,
                        // so the attachment is emitted anyway.
                        Logger.e(TAG, "upload failure:" + attachment.filePath + ", errorCode=" + errorCode);
                        semaphore.release();
                    }

                    @Override
                    public void onSuccess(String s) {
                        Logger.d(TAG, "upload success:" + s);
                        // The url is set before release, so the emitting thread sees it once
                        // acquire returns.
                        attachment.url = s;
                        semaphore.release();
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }
                });
                // Waits until onError or onSuccess releases the permit; onProgress never releases
                // one.
                semaphore.acquire();
                // Both upload outcomes emit the attachment; success and failure differ only in
                // whether url was assigned.
                if (!emitter.isDisposed()) {
                    emitter.onNext(attachment);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().<Attachment>bindLifecycle())
                .subscribe(new ResultConsumer<Attachment>() {
                    @Override
                    public void accept(Attachment attachment) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // sendAttachment receives the attachment even after a failed upload, with
                        // its url unchanged.
                        viewRef.get().sendAttachment(attachment);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only exceptions thrown inside the body reach here, such as those from
                        // fixAttachmentImage, FileUploader.upload or an interrupted acquire.
                        Logger.d(TAG, "uploadImage onError");
                    }
                });
    }

    /**
     * Sends the given background url array to the backend and enables the input on success or
     * disables it on failure.
     */
    @SuppressLint("CheckResult")
    public void updateBackgroundImage(final String[] backgroundUrls) {
        Observable.create(new ObservableOnSubscribe<GenericResult>() {
            @Override
            public void subscribe(ObservableEmitter<GenericResult> emitter) throws Exception {
                // The whole array is passed in one call; a null result becomes an error rather
                // than a value.
                GenericResult result = ChatRoomBiz2.updateChatRoomBackground(backgroundUrls);
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().<GenericResult>bindLifecycle())
                .subscribe(new ResultConsumer<GenericResult>() {
                    @Override
                    public void accept(GenericResult result) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        Logger.d(TAG, "updateBackgroundImage isSuccess=" + result.isSuccess());
                        // Input is enabled exactly when the update succeeded and disabled
                        // otherwise.
                        viewRef.get().setInputEnabled(result.isSuccess());
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d(TAG, "updateBackgroundImage onError");
                    }
                });
    }

    /**
     * Sends the given url array through the same update call used by updateBackgroundImage; only
     * the view callback and the log text differ.
     */
    @SuppressLint("CheckResult")
    public void deleteBackgroundImage(final String[] backgroundUrls) {
        Observable.create(new ObservableOnSubscribe<GenericResult>() {
            @Override
            public void subscribe(ObservableEmitter<GenericResult> emitter) throws Exception {
                GenericResult result = ChatRoomBiz2.updateChatRoomBackground(backgroundUrls);
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().<GenericResult>bindLifecycle())
                .subscribe(new ResultConsumer<GenericResult>() {
                    @Override
                    public void accept(GenericResult result) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        Logger.d(TAG, "updateBackgroundImageDeleted isSuccess=" + result.isSuccess());
                        // The success flag is forwarded to setLoading rather than setInputEnabled.
                        viewRef.get().setLoading(result.isSuccess());
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged and the view's loading state is not changed.
                        Logger.d(TAG, "updateBackgroundImageDeleted onError");
                    }
                });
    }
}
