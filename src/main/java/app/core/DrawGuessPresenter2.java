/*
 * Runs each request of a draw-and-guess room off the main thread and reports the outcome to a
 * listener. Every public method except sendDrawAction follows one path: check the weakly held
 * listener, wrap a blocking DrawGuessBiz or PushManager2 call in an Observable on the computation
 * scheduler, switch to the main scheduler, then turn the result into listener callbacks. A result
 * is handled as a success, a failure carrying a server message, or a failure with no message. The
 * listener is the only state the methods share, and it is checked again in every callback because
 * it may be cleared before a result arrives.
 */
package app.core;

import com.kwai.chat.components.myshare.base.util.ShareBitmapUtils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.PushManager2;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.multigame.base.MultiGamePresenter;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.RuleGetResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class DrawGuessPresenter2 extends MultiGamePresenter {

    private static final String TAG = "DrawGuessPresenter2";

    /**
     * The only link to the view. It is held weakly so the presenter does not keep the view alive.
     * A null get() means the view is gone, so each method and callback then returns quietly
     * without calling it.
     */
    private WeakReference<DrawGuessListener> viewRef5;

    private io.reactivex.disposables.Disposable disposable;

    public DrawGuessPresenter2(DrawGuessListener listener) {
        super(listener);
        // The same listener is also handed to the superclass, but only this weak copy is read by
        // the methods below.
        viewRef5 = new WeakReference<>(listener);
    }

    /**
     * 发送绘制消息

     * @param drawRecord 绘制数据
     */
    public void sendDrawAction(final String roomId, final DrawDataRecord drawRecord) {
        // Fire-and-forget: the send runs on the short-task pool and nothing reports success or
        // failure back to the view.
        ThreadPoolManager.executeShort(() -> DrawGuessBiz.sendDraw(roomId, drawRecord));
    }

    /**
     * 获取游戏规则

     */
    public void loadRule() {
        // Checked before building the chain because compose() below dereferences the listener
        // immediately.
        if (viewRef5 == null || viewRef5.get() == null) {
            return;
        }
        io.reactivex.Observable.create(new ObservableOnSubscribe<PbResult<RuleGetResult>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<RuleGetResult>> emitter) throws Exception {
                // The blocking fetch runs on the computation scheduler set below, never on the
                // main thread.
                PbResult<RuleGetResult> result = DrawGuessBiz.fetchRule();
                if (!emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef5.get().lifecycleProvider())
                .subscribe(new ResultConsumer<PbResult<RuleGetResult>>() {
                    @Override
                    public void accept(PbResult<RuleGetResult> result) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }

                        // A missing result or missing data still reaches the view, as a null rule,
                        // so the view is told either way.
                        String rule = null;
                        if (result != null && result.getData() != null) {
                            rule = result.getData().content;
                        } else {
                            Logger.error(TAG, "getRule Empty!");
                        }
                        viewRef5.get().onRoomMessage(rule);
                    }
                });
    }

    /**
     * 获取分享内容
     */
    public void loadShareInfo(final String key) {
        if (viewRef5 == null || viewRef5.get() == null) {
            return;
        }
        // An empty key ends the call before any work, and onShareInfo is not called at all in that
        // case.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        io.reactivex.Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
                ThirdPartyShareInfo shareInfo = PushManager2.getInstance().getShareInfoByKey(key);
                if (!emitter.isDisposed()) {
                    if (shareInfo != null) {
                        emitter.onNext(shareInfo);
                        emitter.onComplete();
                    } else {
                        // A missing share info becomes an error, so the error consumer below sends
                        // onShareInfo(null) instead of a value.
                        emitter.onError(new IllegalStateException("can not get share info!"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<ThirdPartyShareInfo>() {
                    @Override
                    public void accept(ThirdPartyShareInfo shareInfo) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }

                        viewRef5.get().onShareInfo(shareInfo);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }
                        Logger.exception(TAG, throwable);
                        // The view gets null on any failure, the same as it would for a lookup
                        // that found nothing.
                        viewRef5.get().onShareInfo(null);
                    }
                });
    }

    /**
     * 回答问题
     *
     * @param roomId  房间id
     * @param word 答案
     */
    public void submitAnswer(final String roomId, final String word) {
        if (viewRef5 == null || viewRef5.get() == null) {
            return;
        }
        // An empty word returns before any request, so no onNotice is sent for it.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        io.reactivex.Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
                // A null result is sent as an error, which ends in the same view calls as a
                // failure without a message.
                PbResult result = DrawGuessBiz.pickWord(roomId, word);
                if (result != null && !emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef5.get().lifecycleProvider())
                .subscribe(new ResultConsumer<PbResult>() {
                    @Override
                    public void accept(PbResult r) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }
                        // Every outcome sends onNotice for the word: true only on success. A
                        // failure also shows the server message as a room tip if there is one,
                        // otherwise the generic client-exception string.
                        if (r != null) {
                            if (r.isSuccess()) {
                                viewRef5.get().onNotice(word, true);
                            } else if (!TextUtils.isEmpty(r.getMessage())) {
                                viewRef5.get().onNotice(word, false);
                                viewRef5.get().onRoomTip(r.getMessage());
                            } else {
                                viewRef5.get().onNotice(word, false);
                                viewRef5.get().onStateChanged(R.string.request_client_exception);
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }
                        // A transport failure or a null result is reported exactly like a server
                        // failure with no message.
                        viewRef5.get().onNotice(word, false);
                        viewRef5.get().onStateChanged(R.string.request_client_exception);
                    }
                });
    }

    /**
     * 获取当前回合开始词语
     *
     * @param roomId 房间id
     */
    public void requestWord(final String roomId) {

        Logger.info(TAG, "requestWord roomId:" + roomId);

        if (viewRef5 == null || viewRef5.get() == null) {
            return;
        }
        io.reactivex.Observable.create(new ObservableOnSubscribe<PbResult<PickWordsResult>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<PickWordsResult>> emitter) throws Exception {
                Logger.debug(TAG, "subscribe start");
                PbResult<PickWordsResult> response = DrawGuessBiz.fetchWords(roomId);
                Logger.debug(TAG, "subscribe response == null?" + (response == null));
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef5.get().lifecycleProvider())
                .subscribe(new ResultConsumer<PbResult<PickWordsResult>>() {
                    @Override
                    public void accept(PbResult<PickWordsResult> r) throws Exception {
                        // Logs the number of guess words, or -1 when there is no result or no
                        // data. For example, three offered words log "requestWord accpet 3".
                        Logger.info(TAG, "requestWord accpet " + (r != null && r.getData() != null ? r.getData().guessWords.length : -1));
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }
                        if (r != null) {
                            if (r.isSuccess()) {
                                // On success the data is passed on as is, even when getData() is
                                // null.
                                viewRef5.get().onWordsPicked(r.getData());
                            } else if (!TextUtils.isEmpty(r.getMessage())) {
                                viewRef5.get().onRoomTip(r.getMessage());
                            } else {
                                // A failure without a message falls back to the generic
                                // client-exception string, as in the other request methods.
                                viewRef5.get().onStateChanged(R.string.request_client_exception);
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }
                        viewRef5.get().onStateChanged(R.string.request_client_exception);
                    }
                });
    }

    /**
     * 送礼物
     *
     * @param roomId  房间id
     * @param friendId 猜画的人
     * @param itemId  礼物id
     */
    public void requestGift(final String roomId, final long friendId, final int itemId) {
        if (viewRef5 == null || viewRef5.get() == null) {
            return;
        }
        io.reactivex.Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
                // friendId is the player the gift is for and itemId the gift; both go to the
                // server unchanged.
                PbResult response = DrawGuessBiz.sendGift(roomId, friendId, itemId);
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef5.get().lifecycleProvider())
                .subscribe(new ResultConsumer<PbResult>() {
                    @Override
                    public void accept(PbResult r) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }
                        if (r != null) {
                            if (r.isSuccess()) {
                                // A successful send updates the view only when the extra is a
                                // GiftResponse. Any other extra, or none, leaves the view
                                // unchanged and shows no tip.
                                if (r.getExtra() != null && r.getExtra() instanceof ImGameDrawGuess.GiftResponse) {
                                    // The picture record from the response is turned into the
                                    // app's PictureRecord before it is handed on.
                                    PictureRecord updateRecord = PictureRecord.fromProto(((ImGameDrawGuess.GiftResponse) r.getExtra()).pictureRecord);

                                    // itemId is passed back so the view knows which gift the
                                    // updated record belongs to.
                                    viewRef5.get().onPictureRecord(itemId, updateRecord, true);
                                }
                            } else if (!TextUtils.isEmpty(r.getMessage())) {
                                viewRef5.get().onRoomTip(r.getMessage());
                            } else {
                                viewRef5.get().onStateChanged(R.string.request_client_exception);
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }
                        viewRef5.get().onStateChanged(R.string.request_client_exception);
                    }
                });
    }


    /**
     * 获取游戏状态
     *
     * @param roomId 房间id
     */
    public void syncGameStatus(final String roomId) {
        if (viewRef5 == null || viewRef5.get() == null) {
            return;
        }
        io.reactivex.Observable.create(new ObservableOnSubscribe<PbResult<GameStatData>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<GameStatData>> emitter) throws Exception {
                PbResult<GameStatData> result = DrawGuessBiz.syncGameStatus(roomId);
                // A null result cannot be emitted: it arrives as an error, which the view also
                // gets as a null status.
                if (!emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef5.get().lifecycleProvider())
                .subscribe(new ResultConsumer<PbResult<GameStatData>>() {
                    @Override
                    public void accept(PbResult<GameStatData> result) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }

                        // Every path, including the error consumer below, ends in exactly one
                        // onGameStatus call, with null standing for "status unknown".
                        if (result != null && result.getData() != null) {
                            viewRef5.get().onGameStatus(result.getData());
                        } else {
                            viewRef5.get().onGameStatus(null);
                            Logger.error(TAG, "syncGameStatus error!");
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }
                        // A transport error gives the same null status and log as an empty result,
                        // so the view needs only one failure path.
                        viewRef5.get().onGameStatus(null);
                        Logger.error(TAG, "syncGameStatus error!");
                    }
                });
    }

    /**
     * 上传画布
     *  @param uid    画者id
     * @param bitmap 画布的位图
     */
    public void uploadDrawPicture(final String roomId, final long uid, final String word, final Bitmap bitmap, final PictureRecord picutreRecord, final String answer) {

        if (viewRef5 == null || viewRef5.get() == null) {
            return;
        }
        // Without a bitmap nothing is saved or uploaded, and onPictureSave is not called.
        if (bitmap == null) {
            Logger.warn(TAG, "upload bitmap is null.");
            return;
        }

        // The file name depends only on the drawer's uid, so each save for that uid goes to the
        // same path. For example, uid 42 gives "<share directory>/42.jpg".
        final String localPath = ShareCard.getShareDirectory() + "/" + uid + ".jpg";

        Logger.debug(TAG, "save localPath = " + localPath);

        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {


                final Attachment attachment = new Attachment();
                attachment.height = bitmap.getHeight();
                attachment.width = bitmap.getWidth();
                attachment.mimeType = "image/bmp";

                final File file = new File(localPath);
                // The bitmap is written as JPEG at the path built above, on the computation
                // thread.
                final File localFile = ShareBitmapUtils.saveBitmapToFile(bitmap, file, Bitmap.CompressFormat.JPEG);//压缩成jpg
                // The record's answer field is set to the absolute path of the saved file. The
                // view later receives this same record object in onPictureSave.
                picutreRecord.answer = localFile.getAbsolutePath();
                Logger.info(TAG, "localFile:" + localFile);

                // Only a picture whose uid AccountManager2 matches with isUserId is uploaded;
                // other pictures are only saved on the device.
                if (AccountManager2.getInstance().isUserId(uid)) {
                    Logger.info(TAG, "uploadPic");
                    // The upload is handed to the long-task pool and not awaited, so the emission
                    // below happens right away. onPictureSave can therefore run before the upload
                    // finishes, while picUrl is still unset.
                    ThreadPoolManager.executeLong(new Runnable() {
                        @Override
                        public void run() {
                            FileUploader.upload(localPath, "jpg", "image/jpg", "0", new FileUploader.UploadListener() {
                                @Override
                                public void onError(int code, IOException e) {
                                    // A failed upload is only logged: the server is not told,
                                    // picUrl stays unset and the view is not notified.
                                    Logger.debug(TAG, "upload bitmap failure");
                                }

                                @Override
                                public void onSuccess(String url) {
                                    Logger.debug(TAG, "upload bitmap success");
                                    // On success the server is told the URL for this room and uid,
                                    // and the same URL is stored on the shared record. Both happen
                                    // on the upload thread.
                                    DrawGuessBiz.savePicture(roomId, uid, url);
                                    picutreRecord.picUrl = url;
                                }

                                @Override
                                public void onProgress(long progress, long total) {
                                }
                            });
                        }
                    });
                }

                if (!emitter.isDisposed()) {
                    // The empty string only signals that the local save is done; the consumer
                    // ignores its value.
                    emitter.onNext("");
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef5.get().lifecycleProvider())
                .subscribe(new ResultConsumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }
                        // The view gets the local path, not the upload URL, together with the
                        // word, the answer and the same record the upload may update later.
                        viewRef5.get().onPictureSave(uid, word, localPath, picutreRecord, answer);
                    }
                });


    }


    /**
     * 提交猜测答案
     */
    public void guess(final String roomId, final String answer) {
        if (viewRef5 == null || viewRef5.get() == null) {
            return;
        }

        // Like loadShareInfo, this chain has no lifecycleProvider() transformer.
        io.reactivex.Observable.create(new ObservableOnSubscribe<PbResult<GuessResult>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<GuessResult>> emitter) throws Exception {
                PbResult<GuessResult> r = DrawGuessBiz.guess(roomId, answer);
                if (!emitter.isDisposed()) {
                    // A null result or null data becomes an error, so the success consumer can
                    // call getData() without a null check.
                    if (r != null && r.getData() != null) {
                        emitter.onNext(r);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("Guess Error"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<PbResult<GuessResult>>() {
                    @Override
                    public void accept(PbResult<GuessResult> r) throws Exception {
                        if (viewRef5 == null || viewRef5.get() == null) {
                            return;
                        }
                        // When isSuccess() is true, the view gets the guesser as the server
                        // answered it (its status, score and the word it guessed over its seat).
                        if (r.isSuccess()) {
                            GuessResult data = r.getData();
                            // The server time is passed along with the player data.
                            viewRef5.get().onUserInfo(data.player, data.serverTime);
                        } else {
                            if (!TextUtils.isEmpty(r.getMessage())) {
                                viewRef5.get().onRoomTip(r.getMessage());
                            } else {
                                // A failure without a message shows request_failed, not the
                                // client-exception string the other methods use.
                                viewRef5.get().onStateChanged(R.string.request_failed);
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors here are only printed: the view gets no callback, unlike the
                        // other request methods.
                        Logger.printStackTrace(throwable);
                    }
                });
    }

}
