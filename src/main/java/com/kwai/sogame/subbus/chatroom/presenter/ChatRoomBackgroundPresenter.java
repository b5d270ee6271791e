/*
 * Runs the chat-room background operations (fetching the background list, uploading an image, and
 * sending an updated list of background images) off the main thread and reports each outcome to a
 * UI bridge. Each public method builds an RxJava Observable whose blocking work runs on the
 * network scheduler, then switches to the main-thread scheduler and is tied to the bridge's
 * lifecycle through bindUntilEvent. The only state shared across calls is the weak reference to
 * the bridge, which every success callback re-reads before use. Errors are only logged, so the
 * bridge hears nothing when a request fails outright.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.http.file.FileUploader;
import com.kwai.sogame.combus.image.BizImageUtils;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.bridge.IChatRoomBackgroundBridge;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundList;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;

public class ChatRoomBackgroundPresenter {
    private static final String TAG = "ChatRoomBackgroundPresenter";

    /**
     * Weak so the presenter does not keep the bridge alive; because the referent can be cleared at
     * any time, each result callback checks get() again instead of caching it.
     */
    WeakReference<IChatRoomBackgroundBridge> mBridgeWeakRef;

    public ChatRoomBackgroundPresenter(IChatRoomBackgroundBridge activity) {
        mBridgeWeakRef = new WeakReference<>(activity);
    }

    /**
     * The Disposable returned by subscribe is dropped; the subscription is instead ended by the
     * lifecycle transformer applied with compose.
     */
    @SuppressLint("CheckResult")
    public void getBackgroundList() {
        Observable.create(new ObservableOnSubscribe<PbResult<ChatRoomBackgroundList>>() {

            @Override
            public void subscribe(ObservableEmitter<PbResult<ChatRoomBackgroundList>> emitter) throws Exception {
                // Blocking request; it runs on the network scheduler thread, never on the main
                // thread.
                PbResult<ChatRoomBackgroundList> response = ChatRoomBiz.getChatRoomBackgroundList();
                // Nothing is emitted once the subscriber has disposed. A null response becomes
                // onError, so it reaches only the logging error consumer below.
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mBridgeWeakRef.get().bindUntilEvent())
                .subscribe(new Consumer<PbResult<ChatRoomBackgroundList>>() {
                    @Override
                    public void accept(PbResult<ChatRoomBackgroundList> globalPBParseResponse) throws Exception {
                        // Runs on the main thread after the request, by which time the bridge may
                        // already have been collected.
                        if (mBridgeWeakRef != null && mBridgeWeakRef.get() != null) {
                            // A non-successful response is only logged, and the bridge's list is
                            // left unchanged.
                            if (globalPBParseResponse.isSuccess()) {
                                MyLog.w(TAG, "getBackgroundList onSuccess");
                                mBridgeWeakRef.get().setBackgroundList(globalPBParseResponse.getData());
                            } else {
                                MyLog.w(TAG, "getBackgroundList onFailure");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Covers both a null response and any exception thrown in subscribe; the
                        // bridge is not notified in either case.
                        MyLog.w(TAG, "getBackgroundList onError");
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void uploadImage(Attachment attachment) {
        Observable.create(new ObservableOnSubscribe<Attachment>() {

            @Override
            public void subscribe(ObservableEmitter<Attachment> emitter) throws Exception {
                // Preprocessing runs before filePath is read for the suffix and the upload below.
                BizImageUtils.preprocessImageAttachment(attachment);
                // Zero permits, so acquire() below blocks this worker thread until one of the
                // upload callbacks releases a permit.
                final Semaphore semaphore = new Semaphore(0);
                String suffix = "";
                // The suffix is kept only when the last dot lies within the final five characters.
                // For "/a/photo.jpeg" (length 13, dot at 8) it gives "jpeg". For "/a.b/photo"
                // (length 10, dot at 2) it stays empty. A path with no dot gives -1 and also stays
                // empty.
                int dotIdx = attachment.filePath.lastIndexOf(".");
                if (dotIdx >= 0 && dotIdx >= attachment.filePath.length() - 5) {
                    suffix = attachment.filePath.substring(dotIdx + 1);
                }
                // The upload completes asynchronously. Its callbacks only store the URL and
                // release the semaphore, leaving all emitting to the subscribe thread.
                FileUploader.upload(attachment.filePath, suffix, attachment.mimeType, "0", new FileUploader.FileTransferListener() {
                    @Override
                    public void onSuccess(String url) {
                        MyLog.w(TAG, "upload success:" + url);
                        // url is assigned only on success. On failure it keeps whatever value it
                        // had, so the bridge must inspect url to tell the two cases apart.
                        attachment.url = url;
                        semaphore.release();
                    }

                    @Override
                    public void onFailure(int errorCode, IOException exception) {
                        MyLog.e(TAG, "upload failure:" + attachment.filePath + ", errorCode=" + errorCode);
                        // Failure must release too, or acquire() would block the network thread
                        // indefinitely.
                        semaphore.release();
                    }

                    @Override
                    public void onProgress(long total, long current) {
                    }
                });
                // block until the upload callback has finished, successful or not
                semaphore.acquire();
                // Emits the attachment whether the upload succeeded or failed. onError is not used
                // for upload failure.
                if (!emitter.isDisposed()) {
                    emitter.onNext(attachment);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mBridgeWeakRef.get().bindUntilEvent())
                .subscribe(new Consumer<Attachment>() {
                    @Override
                    public void accept(Attachment attachment) throws Exception {
                        if (mBridgeWeakRef != null && mBridgeWeakRef.get() != null) {
                            // Passes the same attachment instance that the upload callback
                            // modified.
                            mBridgeWeakRef.get().notifyUploadImageResult(attachment);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.w(TAG, "uploadImage onError");
                    }
                });
    }

    /**
     * Sends the given array of background images as one request and reports the server's success
     * flag to the bridge.
     */
    @SuppressLint("CheckResult")
    public void updateBackgroundImage(String[] backgroundImageList) {
        Observable.create(new ObservableOnSubscribe<PacketResult>() {

            @Override
            public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {
                // A null result becomes onError below, which is only logged.
                PacketResult response = ChatRoomBiz.updateChatRoomBackground(backgroundImageList);
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mBridgeWeakRef.get().bindUntilEvent())
                .subscribe(new Consumer<PacketResult>() {
                    @Override
                    public void accept(PacketResult globalRawResponse) throws Exception {
                        if (mBridgeWeakRef != null && mBridgeWeakRef.get() != null) {
                            MyLog.w(TAG, "updateBackgroundImage isSuccess=" + globalRawResponse.isSuccess());
                            // Only the boolean success flag reaches the bridge; no other data from
                            // the response is passed on.
                            mBridgeWeakRef.get().notifyUpdateBackgroundResult(globalRawResponse.isSuccess());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.w(TAG, "updateBackgroundImage onError");
                    }
                });
    }


    /**
     * Sends the same request through the same ChatRoomBiz call as updateBackgroundImage. It
     * differs only in the log text and in delivering the result to notifyDeleteBackgroundResult.
     */
    @SuppressLint("CheckResult")
    public void updateBackgroundImageDeleted(String[] backgroundImageList) {
        Observable.create(new ObservableOnSubscribe<PacketResult>() {

            @Override
            public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {
                PacketResult response = ChatRoomBiz.updateChatRoomBackground(backgroundImageList);
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mBridgeWeakRef.get().bindUntilEvent())
                .subscribe(new Consumer<PacketResult>() {
                    @Override
                    public void accept(PacketResult globalRawResponse) throws Exception {
                        if (mBridgeWeakRef != null && mBridgeWeakRef.get() != null) {
                            MyLog.w(TAG, "updateBackgroundImageDeleted isSuccess=" + globalRawResponse.isSuccess());
                            // The bridge is told the outcome only when a response arrived. A null
                            // response or an exception skips this call.
                            mBridgeWeakRef.get().notifyDeleteBackgroundResult(globalRawResponse.isSuccess());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.w(TAG, "updateBackgroundImageDeleted onError");
                    }
                });
    }
}
