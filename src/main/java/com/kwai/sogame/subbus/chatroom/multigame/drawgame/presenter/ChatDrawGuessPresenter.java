/*
 * Starts the chat room draw-and-guess requests for a ChatDrawGuessView. Each public method builds
 * an Observable from a source object, runs it on the io scheduler and delivers the outcome on the
 * main thread to consumer objects, which read the view back through viewRef. Every method except
 * sendDrawData returns immediately if the view has been collected. The streams for picture
 * records, words, gifts, status sync and uploads are bound to the view's provideLifecycle
 * transformer; share info and answer submission are not. sendDrawData instead runs its request on
 * a short-task thread pool and ignores the result.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.multigame.base.BasePresenter;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.contract.ChatDrawGuessView;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.cache.DrawGameCacheDir;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class ChatDrawGuessPresenter extends BasePresenter {
    /**
     * Weak, so pending requests do not keep the view alive; the consumers read it directly and
     * check whether get() returned null.
     */
    WeakReference<ChatDrawGuessView> viewRef;

    public ChatDrawGuessPresenter(ChatDrawGuessView view) {
        super(view);
        viewRef = new WeakReference<>(view);
    }

    /**
     * An empty matchId stops here before any request is made; matchId is passed to both the result
     * consumer and the error consumer.
     */
    public void loadPictureRecord(final String roomUuid, final String matchId) {
        if (viewRef == null || viewRef.get() == null || TextUtils.isEmpty(matchId)) {
            return;
        }
        Observable.create(new DataSubscribe(this, roomUuid, matchId)).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle()).subscribe(new GuessResultConsumer(this, matchId), new
                GuessErrorConsumer(this, matchId));
    }

    /**
     * The room id is logged before the view check, so the log line appears even when no request is
     * made.
     */
    public void requestWord(String roomUuid) {
        Logger.verbose("ChatDrawGuessPresenter", "requestWord roomId:" + roomUuid);
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new WordSubscribe(this, roomUuid)).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle()).subscribe(new WordResultConsumer(this),
                new ErrorToastConsumer(this));
    }

    /**
     * An empty shareId is ignored. Results go to ChatShareInfoConsumer, which forwards them to
     * onShareInfo.
     */
    public void loadShareInfo(String shareId) {
        if (viewRef == null || viewRef.get() == null || TextUtils.isEmpty(shareId)) {
            return;
        }
        Observable.create(new ShareInfoSubscribe(this, shareId))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .subscribe(new ChatShareInfoConsumer(this),
                new ShareInfoErrorConsumer2(this));
    }

    /**
     * Not composed with provideLifecycle, so this stream is not ended when the view's lifecycle
     * ends.
     */
    public void submitAnswer(String roomUuid, String content) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new GuessSubscribe(this, roomUuid, content)).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread()).subscribe(new DrawResultConsumer(this), new ErrorLogConsumer(this));
    }

    /**
     * types reaches both GameRecordSource, which sends it with the gift request, and
     * GiftResponseConsumer, which passes it to onGiftReceived. A null response becomes an error,
     * which RequestErrorConsumer shows as a generic toast.
     */
    public void requestGiftRecord(String roomUuid, long targetUid, int types) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new GameRecordSource(this, roomUuid, targetUid, types)).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread()).compose(viewRef.get().provideLifecycle())
                .subscribe(new GiftResponseConsumer(this,
                types), new RequestErrorConsumer(this));
    }

    /**
     * Results go to ChatSyncStatusConsumer, which calls onGameStatus with null when the result or
     * its data is null.
     */
    public void syncGameStatus(String roomUuid) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new DrawDataFetcher(this, roomUuid)).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle()).subscribe(new ChatSyncStatusConsumer(this));
    }

    /**
     * Fire-and-forget on ThreadPools.executeShort, with no view check, no lifecycle binding and no
     * handling of the result or errors.
     */
    public void sendDrawData(final String roomUuid, final DrawDataRecord drawingData) {
        ThreadPools.executeShort(() -> DrawGuessRequests.sendDrawPath(roomUuid, drawingData));
    }

    public void uploadPicture(String roomUuid, long callTargetUid, String correctAnswer, Bitmap bitmap,
            PictureRecord pictureRecord, String matchId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // A null bitmap is logged and dropped; the view receives no callback.
        if (bitmap == null) {
            Logger.warn("ChatDrawGuessPresenter", "upload bitmap is null.");
            return;
        }

        // The cache file is named after the target uid, so uid 42 gives a path ending in /42.jpg,
        // and two uploads for the same target build the same path.
        String path = DrawGameCacheDir.getDrawGameCachePath() + "/" + callTargetUid + ".jpg";
        Logger.debug("ChatDrawGuessPresenter", "save localPath = " + path);
        // BitmapSaveAndUpload receives the path together with the bitmap, and PictureSendConsumer
        // receives it again along with the answer, the record and matchId.
        Observable.create(new BitmapSaveAndUpload(this, bitmap, path,
                pictureRecord, callTargetUid, roomUuid)).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread()).compose
                (viewRef.get().provideLifecycle()).subscribe(new PictureSendConsumer(this, callTargetUid, correctAnswer,
                path, pictureRecord, matchId));
    }
}
