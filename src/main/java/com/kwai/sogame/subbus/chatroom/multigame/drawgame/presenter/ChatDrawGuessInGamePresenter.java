/*
 * Presenter for the draw-and-guess game inside a chat room. It turns view requests (drawing
 * strokes, picking or guessing a word, fetching candidate words, sending likes, syncing status,
 * saving the finished picture, fetching share info) into `DrawGuessBiz` or `PushManager` calls.
 * Most requests run as an RxJava `Observable` on the network scheduler, then deliver the result on
 * the main thread to the bridge. The only shared state is a weak reference to that bridge, so
 * every result callback looks it up again. Server failures are shown as a short toast, using the
 * server message when one is present.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.myshare.base.util.BitmapUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.PushManager;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.http.file.FileUploader;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameInGamePresenter;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.bridge.IChatDrawGuessInGameBridge;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessBiz;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawData;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatusInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResponseData;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWords;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.util.DrawGameUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ChatDrawGuessInGamePresenter extends BaseChatMultiGameInGamePresenter {

    private static final String TAG = "ChatDrawGuessInGamePresenter";

    private Disposable hbDisposeable;
    /**
     * Held weakly so that pending network callbacks do not keep the view alive. `get()` can return
     * null at any time after the view is gone, which is why each callback re-reads it instead of
     * caching it.
     */
    WeakReference<IChatDrawGuessInGameBridge> iDrawGuessBridgeWR;

    public ChatDrawGuessInGamePresenter(IChatDrawGuessInGameBridge bridge) {
        super(bridge);
        // The same bridge also goes to the superclass, while this typed reference keeps access to
        // the draw-guess specific callbacks.
        iDrawGuessBridgeWR = new WeakReference<>(bridge);
    }

    /**
     * 绘制
     * @param roomId 房间号
     * @param data 绘制数据
     */
    public void drawPath(final String roomId, final DrawData data) {
        // Fire-and-forget on the short task pool. There is no bridge check and no result or error
        // is reported back, so a failed stroke upload is silent here.
        AsyncTaskManager.exeShortTimeConsumingTask(() -> DrawGuessBiz.drawPath(roomId, data));
    }

    /**
     *  分享信息
     * @param gameId 游戏ID
     */
    public void getShareInfo(final String gameId) {
        // Returns without any callback when the view is gone or `gameId` is empty, so the caller
        // gets no `onFetchThirdPartyShareInfo` in those cases.
        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
            return;
        }
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        // Unlike most requests here, this chain is not bound to the bridge lifecycle, so it runs
        // to completion even after the view closes. Its callbacks only guard against a collected
        // bridge.
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
                ThirdPartyShareInfo info = PushManager.getInstance().getMultiGameShareSync(gameId);
                // Nothing is emitted once the subscriber has disposed. A null share info becomes
                // an error, so the error consumer below reports null to the bridge.
                if (!emitter.isDisposed()) {
                    if (info != null) {
                        emitter.onNext(info);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("can not get share info!"));
                    }
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<ThirdPartyShareInfo>() {
                    @Override
                    public void accept(ThirdPartyShareInfo t) throws Exception {
                        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
                            return;
                        }
                        iDrawGuessBridgeWR.get().onFetchThirdPartyShareInfo(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
                            return;
                        }
                        MyLog.e(TAG, t);
                        // The bridge receives null for every failure path, so its handler must
                        // accept a null share info.
                        iDrawGuessBridgeWR.get().onFetchThirdPartyShareInfo(null);
                    }
                });
    }

    /**
     *  选词
     * @param roomId 房间号
     * @param word 词
     */
    public void sendGuessWord(final String roomId, final String word) {
        // Sends the chosen word through `DrawGuessBiz.pickWord`. An empty word is dropped before
        // any request is made.
        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
            return;
        }
        if (TextUtils.isEmpty(word)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse> emitter) throws Exception {
                // A null response is turned into a bare `Throwable`, which lands in the error
                // consumer and is reported as a failed pick.
                GlobalPBParseResponse response = DrawGuessBiz.pickWord(roomId, word);
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iDrawGuessBridgeWR.get().bindUntilEvent())
                .subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(GlobalPBParseResponse t) throws Exception {
                        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
                            return;
                        }
                        if (t == null) {
                            return;
                        }
                        // There are three outcomes. Success reports true. Failure with a server
                        // message reports false and toasts that message. Failure with an empty
                        // message, for example `isSuccess()` false and `getMsg()` "", reports
                        // false with the generic client-exception string.
                        if (t.isSuccess()) {
                            iDrawGuessBridgeWR.get().onPickResponse(word, true);
                        } else if (!TextUtils.isEmpty(t.getMsg())) {
                            iDrawGuessBridgeWR.get().onPickResponse(word, false);
                            iDrawGuessBridgeWR.get().showBridgeToastShort(t.getMsg());
                        } else {
                            iDrawGuessBridgeWR.get().onPickResponse(word, false);
                            iDrawGuessBridgeWR.get().showBridgeToastShort(R.string.request_client_exception);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // A null response or an exception in the request is reported the same way
                        // as a server failure without a message.
                        iDrawGuessBridgeWR.get().onPickResponse(word, false);
                        iDrawGuessBridgeWR.get().showBridgeToastShort(R.string.request_client_exception);
                    }
                });
    }

    /**
     *  获取待选词
     * @param roomId 房间号
     */
    public void requestWord(final String roomId) {
        MyLog.v(TAG, "requestWord roomId:" + roomId);
        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<PickWords>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse<PickWords>> emitter) throws Exception {
                // Fetches the candidate words for the room. A null response is converted to an
                // error just as in `sendGuessWord`.
                GlobalPBParseResponse<PickWords> response = DrawGuessBiz.fetchWords(roomId);
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iDrawGuessBridgeWR.get().bindUntilEvent())
                .subscribe(new Consumer<GlobalPBParseResponse<PickWords>>() {
                    @Override
                    public void accept(GlobalPBParseResponse<PickWords> t) throws Exception {
                        // Logs the word count before the bridge check, so it is logged even when
                        // the view is already gone.
                        if (t != null && t.getData() != null && t.getData().words != null) {
                            MyLog.v(TAG, "requestWord accpet " + t.getData().words.length);
                        }
                        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null || t == null) {
                            return;
                        }
                        // Only success reaches the bridge as data. Failures produce a toast alone,
                        // with no failure callback, so the view keeps whatever word state it had.
                        if (t.isSuccess()) {
                            iDrawGuessBridgeWR.get().onFetchWordResponse(t.getData());
                        } else if (!TextUtils.isEmpty(t.getMsg())) {
                            iDrawGuessBridgeWR.get().showBridgeToastShort(t.getMsg());
                        } else {
                            iDrawGuessBridgeWR.get().showBridgeToastShort(R.string.request_client_exception);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        iDrawGuessBridgeWR.get().showBridgeToastShort(R.string.request_client_exception);
                    }
                });
    }

    /**
     *  点赞
     * @param roomId 房间号
     * @param targetUserId 用户
     * @param gift 礼物
     */
    public void sendLike(final String roomId, final long targetUserId, final int gift) {
        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse> emitter) throws Exception {
                // Sends the like as a gift value to `targetUserId` in the room. A null response
                // becomes an error and ends in the generic toast.
                GlobalPBParseResponse response = DrawGuessBiz.sendGift(roomId, targetUserId, gift);
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iDrawGuessBridgeWR.get().bindUntilEvent())
                .subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(GlobalPBParseResponse t) throws Exception {
                        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null || t == null) {
                            return;
                        }
                        if (t.isSuccess()) {
                            // Success only calls the bridge when the protobuf payload is a
                            // `GiftResponse`. Its picture record is converted with
                            // `PictureRecord.fromProto`, and any other payload type leaves a
                            // successful like unreported. The flag passed is always true.
                            if (t.getPbData() != null && t.getPbData() instanceof ImGameDrawGuess.GiftResponse) {
                                PictureRecord pictureRecord = PictureRecord.fromProto(((ImGameDrawGuess.GiftResponse) t.getPbData()).pictureRecord);
                                iDrawGuessBridgeWR.get().onSendLikeResponse(gift, pictureRecord, true);
                            }
                        } else if (!TextUtils.isEmpty(t.getMsg())) {
                            iDrawGuessBridgeWR.get().showBridgeToastShort(t.getMsg());
                        } else {
                            iDrawGuessBridgeWR.get().showBridgeToastShort(R.string.request_client_exception);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Any request exception ends in the generic client-exception toast, with
                        // no `onSendLikeResponse` call.
                        iDrawGuessBridgeWR.get().showBridgeToastShort(R.string.request_client_exception);
                    }
                });
    }

    /**
     *  同步游戏状态
     * @param roomId 房间号
     */
    public void syncGameStatus(final String roomId) {
        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<GameStatusInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse<GameStatusInfo>> emitter) throws Exception {
                // The response is emitted even when null. In RxJava 2 a null `onNext` is routed to
                // `onError` as a `NullPointerException`, so that case reaches the error consumer,
                // which also reports null.
                GlobalPBParseResponse<GameStatusInfo> response = DrawGuessBiz.syncGameStatus(roomId);
                if (!emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iDrawGuessBridgeWR.get().bindUntilEvent())
                .subscribe(new Consumer<GlobalPBParseResponse<GameStatusInfo>>() {
                    @Override
                    public void accept(GlobalPBParseResponse<GameStatusInfo> t) throws Exception {
                        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
                            return;
                        }
                        // Missing data is reported as null status, so `onSyncGameStatus` must
                        // handle null from both consumers.
                        if (t != null && t.getData() != null) {
                            iDrawGuessBridgeWR.get().onSyncGameStatus(t.getData());
                        } else {
                            iDrawGuessBridgeWR.get().onSyncGameStatus(null);
                            MyLog.e(TAG, "syncGameStatus error!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
                            return;
                        }
                        iDrawGuessBridgeWR.get().onSyncGameStatus(null);
                        MyLog.e(TAG, t);
                    }
                });
    }

    /**
     * 保存并上传
     * @param roomId 房间
     * @param drawUser 用户
     * @param drawWord 词
     * @param bitmap 图
     * @param record 图片记录
     * @param tip 提示
     */
    public void uploadPic(final String roomId, final long drawUser, final String drawWord,
                          final Bitmap bitmap, final PictureRecord record, final String tip) {
        // Nothing is saved when the view is gone or the bitmap is null, and `onSavePicComplete` is
        // then never called.
        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
            return;
        }
        if (bitmap == null) {
            MyLog.w(TAG, "upload bitmap is null.");
            return;
        }
        // The file name is only the drawer's user id. For example, drawer 1001 always writes
        // `<dir>/1001.jpg`, so a later picture by the same drawer overwrites the earlier file.
        final String localPath = DrawGameUtils.getDrawGameImagePath() + "/" + drawUser + ".jpg";
        MyLog.i(TAG, "save localPath = " + localPath);

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Attachment at = new Attachment();
                at.height = bitmap.getHeight();
                at.width = bitmap.getWidth();
                at.mimeType = "image/bmp";
                File file = new File(localPath);
                // Writes the bitmap as JPEG to `localPath` on the network-scheduler thread, then
                // stores the returned file's absolute path on the shared record.
                File localFile = BitmapUtils.bitmapToImage(bitmap, file, Bitmap.CompressFormat.JPEG);
                record.localPath = localFile.getAbsolutePath();
                MyLog.v(TAG, "localFile:" + localFile);
                // Only the drawer's own client uploads the picture. Other players keep just the
                // local copy.
                if (MyAccountManager.getInstance().isMe(drawUser)) {
                    MyLog.v(TAG, "uploadPic");
                    // The upload runs on the long task pool and is not awaited. The emitter below
                    // fires as soon as the local file is written, so `onSavePicComplete` normally
                    // arrives before the upload finishes.
                    AsyncTaskManager.exeLongTimeConsumingTask(() -> {
                        FileUploader.upload(localPath, "jpg", "image/jpg", "0", new FileUploader.FileTransferListener() {
                            @Override
                            public void onFailure(int statusCode, IOException error) {
                                // A failed upload is only logged. `record.picUrl` stays unset and
                                // the server is not told of any picture.
                                MyLog.i(TAG, "upload bitmap failure");
                            }

                            @Override
                            public void onSuccess(String downloadUri) {
                                MyLog.i(TAG, "upload bitmap success");
                                // On success the server is given the download URL via `savePic`,
                                // and the record's `picUrl` is filled in on the uploader's
                                // callback thread, possibly after the view already received the
                                // record.
                                DrawGuessBiz.savePic(roomId, drawUser, downloadUri);
                                record.picUrl = downloadUri;
                            }

                            @Override
                            public void onProgress(long bytesWritten, long totalSize) {

                            }
                        });
                    });
                }
                if (!emitter.isDisposed()) {
                    // The empty string carries no data. It only signals that the local save
                    // finished.
                    emitter.onNext("");
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iDrawGuessBridgeWR.get().bindUntilEvent())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String t) throws Exception {
                        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
                            return;
                        }
                        // Hands the view the local path and the record, whose `picUrl` may still
                        // be empty while the upload is running.
                        iDrawGuessBridgeWR.get().onSavePicComplete(drawUser, drawWord, localPath, record, tip);
                    }
                });
    }

    /**
     *  猜词
     * @param roomId 房间号
     * @param word 词
     */
    public void guess(String roomId, String word) {
        // Unlike `sendGuessWord`, an empty word is not filtered here and goes to the server as is.
        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<GuessResponseData>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse<GuessResponseData>> emitter) throws Exception {
                // A null response or one without data becomes an `IllegalStateException`, which
                // the error consumer only logs, so the user sees no toast for that case.
                GlobalPBParseResponse<GuessResponseData> response = DrawGuessBiz.guessWord(roomId, word);
                if (!emitter.isDisposed()) {
                    if (response != null && response.getData() != null) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("Guess Error"));
                    }
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<GlobalPBParseResponse<GuessResponseData>>() {
                    @Override
                    public void accept(GlobalPBParseResponse<GuessResponseData> t) throws Exception {
                        if (iDrawGuessBridgeWR == null || iDrawGuessBridgeWR.get() == null) {
                            return;
                        }
                        // On success the guessing user's info and the server time go to the view.
                        // On failure the toast uses the server message, or `request_failed` when
                        // it is empty, a different string from the other requests'
                        // client-exception text.
                        if (t.isSuccess()) {
                            iDrawGuessBridgeWR.get().onGuessWordResult(t.getData().userInfo, t.getData().serverTime);
                        } else {
                            if (!TextUtils.isEmpty(t.getMsg())) {
                                iDrawGuessBridgeWR.get().showBridgeToastShort(t.getMsg());
                            } else {
                                iDrawGuessBridgeWR.get().showBridgeToastShort(R.string.request_failed);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Request errors are only logged, with no callback to the view.
                        MyLog.e(t);
                    }
                });
    }
}
