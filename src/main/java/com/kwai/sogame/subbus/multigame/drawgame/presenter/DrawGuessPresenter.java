/*
 * Presenter for the draw-and-guess game that turns each view request into a one-shot RxJava call.
 * An ObservableOnSubscribe emitter does the blocking server request on the io scheduler, and a
 * Consumer handles the result on the main thread. The view is held weakly, and every public method
 * except sendDrawing returns early once it is gone; the helper consumers read the same view field
 * and most recheck it. Most chains are bound to the view's lifecycle through lifecycleProvider,
 * while fetchShareInfo and submitAnswer are not and deliver to their consumers regardless.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.multigame.base.MultiGamePresenter;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.cache.DrawGameCacheDir;
import com.kwai.sogame.subbus.multigame.drawgame.consts.DrawGuessGift;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.view.DrawGuessViewCallback;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class DrawGuessPresenter extends MultiGamePresenter {

    /**
     * Weak, so that in-flight requests do not keep the view from being collected; package-private
     * because the emitter and consumer classes read it directly.
     */
    WeakReference<DrawGuessViewCallback> view;

    public DrawGuessPresenter(DrawGuessViewCallback viewcallback) {
        super(viewcallback);

        view = new WeakReference<>(viewcallback);
    }

    /**
     * Fire-and-forget: there is no view check and no result handling, and the path is sent on the
     * short-task pool.
     */
    public void sendDrawing(String roomId, DrawDataRecord data) {
        ThreadPools.executeShort(() -> DrawGuessRequests.sendDrawPath(roomId, data));
    }

    public void fetchRule() {
        // Returning here keeps the compose call below from dereferencing a released view.
        if ((view == null || view.get() == null) ) {
            return;
        }
        // RuleEmitter completes without emitting when the reply is null, so RuleConsumer runs only
        // for a non-null reply.
        Observable.create(new RuleEmitter(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new RuleConsumer(this));
    }

    public void fetchShareInfo(String shareId) {
        if ((view == null || view.get() == null) ) {
            return;
        }
        // An empty share id ends the call with no dialog shown.
        if (TextUtils.isEmpty(shareId)) {
            return;
        }

        // Not bound to the view lifecycle; a missing share info reaches ShareInfoErrorConsumer,
        // which opens the dialog with null.
        Observable.create(new ShareInfoEmitter(this, shareId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ShareInfoConsumer(this), new ShareInfoErrorConsumer(this));
    }

    public void guess(String roomId, String answer) {
        if ((view == null || view.get() == null) ) {
            return;
        }
        // Empty answers are never sent.
        if (TextUtils.isEmpty(answer)) {
            return;
        }

        // Both consumers get the answer so the view can mark that word as guessed or revert it.
        Observable.create(new GuessEmitter(this, roomId,answer))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new GuessConsumer(this, answer), new GuessErrorConsumer(this, answer));
    }

    public void requestWord(String roomId) {
        Logger.info("DrawGuessPresenter", "requestWord roomId:" + roomId);

        if ((view == null || view.get() == null) ) {
            return;
        }
        // WordEmitter turns a null reply into an error, which ErrorConsumer shows as the client
        // exception message.
        Observable.create(new WordEmitter(this, roomId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new WordConsumer(this), new ErrorConsumer(this));
    }

    public void fetchGift(String roomId, long pictureId,@DrawGuessGift.DGG int giftType) {
        if ((view == null || view.get() == null) ) {
            return;
        }
        // The gift type is also given to GiftConsumer, which passes it to showPicture as the
        // position.
        Observable.create(new GiftEmitter(this, roomId, pictureId, giftType))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new GiftConsumer(this, giftType), new GiftErrorConsumer(this));
    }

    public void syncGameStatus(String roomId) {
        if ((view == null || view.get() == null) ) {
            return;
        }
        // StatusConsumer passes either the data or null to showGameStat, so the view is updated in
        // both cases.
        Observable.create(new StatusEmitter(this, roomId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new StatusConsumer(this));
    }

    public void uploadBitmap(String roomId, long pictureId, String prompt, final Bitmap bitmap, PictureRecord record, String answer) {
        if ((view == null || view.get() == null) ) {
            return;
        }

        // A null bitmap is logged and dropped, so no file, record path or upload is produced.
        if (bitmap == null) {
            Logger.warn("DrawGuessPresenter", "upload bitmap is null.");
            return;
        }

        // Files are named by picture id; for example, picture 42 becomes the cache path plus
        // "/42.jpg", so saving the same id again writes to the same file.
        String localPath = DrawGameCacheDir.getDrawGameCachePath() + "/" + pictureId +".jpg";
        Logger.debug("DrawGuessPresenter", "save localPath = " + localPath);


        // UploadResultConsumer fires after the local save, not after the upload; errors are only
        // logged.
        Observable.create(new BitmapUploadEmitter(this, bitmap, localPath, record, pictureId, roomId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new UploadResultConsumer(this, pictureId, prompt, localPath, record, answer), new LogErrorConsumer(this));
    }

    public void submitAnswer(String roomId, String answer) {
        if ((view == null || view.get() == null) ) {
            return;
        }

        // Not bound to the lifecycle; ResultEmitter turns a null reply or missing data into an
        // error, so ResultConsumer receives only replies that carry data.
        Observable.create(new ResultEmitter(this, roomId, answer))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResultConsumer(this), new LogErrorConsumer(this));
    }
}
