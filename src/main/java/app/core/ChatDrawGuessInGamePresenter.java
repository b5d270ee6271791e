/*
 * Runs the draw-and-guess game's server requests for a chat room and hands each result to a
 * ChatDrawGuessView on the main thread. saveDrawAction only posts a draw record on a short-task
 * thread. Each other public method first checks that the view is still there. It then wraps one
 * DrawGuessBiz or PushManager2 call in an Observable that runs on the computation scheduler and is
 * observed on the main scheduler, and routes success or failure to the view through two
 * ResultConsumer callbacks. The view is held only through a weak reference, so callbacks re-read
 * it and most return early once it is gone. Most streams are also composed with the view's
 * bindLifecycle transformer.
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
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameInGamePresenter;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ChatDrawGuessInGamePresenter extends BaseChatMultiGameInGamePresenter {
    private static final String TAG = "ChatDrawGuessInGamePresenter";

    /**
     * Typed as ChatDrawGuessView so the draw-guess callbacks can be called without casting. Being
     * weak, it does not itself keep the view reachable, and get() returns null once the view is
     * collected, which is why most uses check it first.
     */
    private WeakReference<ChatDrawGuessView> viewRef3;
    private io.reactivex.disposables.b disposable;

    public ChatDrawGuessInGamePresenter(ChatDrawGuessView view) {
        super(view);
        this.viewRef3 = new WeakReference<>(view);
    }

    /**
     * Fire-and-forget: the record is sent on a short-task pool thread, and neither a result nor an
     * error ever reaches the view, so callers cannot tell whether the draw step was stored.
     */
    public void saveDrawAction(String roomId, DrawDataRecord record) {
        ThreadPoolManager.executeShort(() -> {
            DrawGuessBiz.sendDraw(roomId, record);
        });
    }

    /**
     * Fetches the share info stored under the room id key and, while the view is alive, answers
     * through showShareInfo: with the info on success, or with null after logging any failure. An
     * empty room id returns before any request. This stream is not composed with bindLifecycle, so
     * both callbacks re-check the weak reference before touching the view.
     */
    public void requestShareInfo(String roomId) {
        if (viewRef3 == null || viewRef3.get() == null) {
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
                ThirdPartyShareInfo shareInfo = PushManager2.getInstance().getShareInfoByKey(roomId);
                // Nothing is emitted once the subscriber has disposed. A missing share info
                // becomes an error so that the failure callback shows the null state.
                if (!emitter.isDisposed()) {
                    if (shareInfo != null) {
                        emitter.onNext(shareInfo);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("can not get share info!"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((ThirdPartyShareInfo) o);
                    }

                    public void onSuccess(ThirdPartyShareInfo thirdPartyShareInfo) throws Exception {
                        if (viewRef3 == null || viewRef3.get() == null) {
                            return;
                        }
                        viewRef3.get().showShareInfo(thirdPartyShareInfo);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    public void onFailure(Throwable throwable) throws Exception {
                        if (viewRef3 == null || viewRef3.get() == null) {
                            return;
                        }
                        Logger.v(TAG, throwable);
                        viewRef3.get().showShareInfo(null);
                    }
                });
    }

    /**
     * Sends the word through DrawGuessBiz.pickWord and reports onGuessResult(word, true) only when
     * the server result is successful. Every other outcome reports false and shows an error. An
     * empty word returns before any request.
     */
    public void submitGuess(String roomId, String word){
        if (viewRef3 == null || viewRef3.get() == null) {
            return;
        }
        if(TextUtils.isEmpty(word)){
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
                PbResult result = DrawGuessBiz.pickWord(roomId, word);
                // A null result, or a disposed subscriber, falls into the else branch. There the
                // error is emitted only while the subscriber is still attached, so a null result
                // becomes an error while disposal emits nothing.
                if (result != null && !emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }else {
                    if(!emitter.isDisposed()){
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef3.get().bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((PbResult) o);
                    }

                    public void onSuccess(PbResult result) throws Exception {
                        if (viewRef3 == null || viewRef3.get() == null || result == null) {
                            return;
                        }
                        // Server-side failures arrive here rather than in onFailure. The guess is
                        // marked wrong, and the server message is shown when it is not empty;
                        // otherwise the generic request error resource is shown.
                        if(result.isSuccess()){
                            viewRef3.get().onGuessResult(word, true);
                        }else{
                            if(!TextUtils.isEmpty(result.getMessage())){
                                viewRef3.get().onGuessResult(word, false);
                                viewRef3.get().showErrorMessage(result.getMessage());
                            }else{
                                viewRef3.get().onGuessResult(word, false);
                                viewRef3.get().showErrorRes(R.string.request_client_exception);
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    // Reached for a null result or for an exception thrown by the request. The
                    // guess is reported as wrong with the generic request error.
                    public void onFailure(Throwable throwable) throws Exception {
                        viewRef3.get().onGuessResult(word, false);
                        viewRef3.get().showErrorRes(R.string.request_client_exception);
                    }
                });
    }

    /**
     * Fetches the candidate words for the room and passes the PickWordsResult to showWord on
     * success. Failures show the server message or the generic request error. The room id is
     * logged before the view check, so it is logged even when the call then does nothing.
     */
    public void requestWord(String roomId){
        Logger.v(TAG, "requestWord roomId:"+roomId);
        if(viewRef3 == null || viewRef3.get() == null){
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<PickWordsResult>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<PickWordsResult>> emitter) throws Exception{
                PbResult<PickWordsResult> result = DrawGuessBiz.fetchWords(roomId);

                if(result != null && !emitter.isDisposed()){
                    emitter.onNext(result);
                    emitter.onComplete();
                }else {
                    if(!emitter.isDisposed()){
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef3.get().bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((PbResult) o);
                    }

                    public void onSuccess(PbResult<PickWordsResult> pickWordsResult) throws Exception {
                        // Logs the number of words offered, or "null" when the result or its data
                        // is missing; for example, three candidate words log "requestWord accpet
                        // 3".
                        Logger.v(TAG, "requestWord accpet "+(pickWordsResult != null && pickWordsResult.getData() != null
                                ? String.valueOf(pickWordsResult.getData().words.length) : "null"));
                        if (viewRef3 == null || viewRef3.get() == null || pickWordsResult == null) {
                            return;
                        }
                        if(pickWordsResult.isSuccess()){
                            viewRef3.get().showWord(pickWordsResult.getData());
                        }else{
                            // The server message takes priority; an empty message falls back to
                            // the generic request error resource.
                            if(!TextUtils.isEmpty(pickWordsResult.getMessage())){
                                viewRef3.get().showErrorMessage(pickWordsResult.getMessage());
                            }else{
                                viewRef3.get().showErrorRes(R.string.request_client_exception);
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    public void onFailure(Throwable throwable) throws Exception {
                        viewRef3.get().showErrorRes(R.string.request_client_exception);
                    }
                });
    }

    /**
     * Sends gift giftId from fromUid in the room. On success the view is told about the returned
     * picture with isSelf always true. Failures show the server message or the generic request
     * error.
     */
    public void requestGift(String roomId, long fromUid, int giftId){
        if(viewRef3 == null || viewRef3.get() == null){
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
                PbResult pbResult = DrawGuessBiz.sendGift(roomId, fromUid, giftId);
                if(pbResult != null && !emitter.isDisposed()){
                    emitter.onNext(pbResult);
                    emitter.onComplete();
                }else{
                    if(!emitter.isDisposed()){
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef3.get().bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((PbResult) o);
                    }

                    public void onSuccess(PbResult result) throws Exception {
                        if (viewRef3 == null || viewRef3.get() == null || result == null) {
                            return;
                        }
                        if(result.isSuccess()){
                            // Only a GiftResponse payload carries a picture record. A successful
                            // result with any other raw data produces no view callback at all.
                            if(result.getRawData() != null && result.getRawData() instanceof ImGameDrawGuess.GiftResponse){
                                PictureRecord pictureRecord = PictureRecord.fromProto(
                                        ((ImGameDrawGuess.GiftResponse)result.getRawData()).pictureRecord);
                                viewRef3.get().onGiftPictureReceived(giftId, pictureRecord, true);
                            }
                        }else{
                            if(!TextUtils.isEmpty(result.getMessage())){
                                viewRef3.get().showErrorMessage(result.getMessage());
                            }else{
                                viewRef3.get().showErrorRes(R.string.request_client_exception);
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    public void onFailure(Throwable throwable) throws Exception {
                        viewRef3.get().showErrorRes(R.string.request_client_exception);
                    }
                });
    }

    /**
     * Syncs the room's game state and, while the view is alive, ends in showGameStatus: with the
     * data when present, otherwise with null plus an error log.
     */
    public void refreshGameStatus(String roomId){
        if(viewRef3 == null || viewRef3.get() == null){
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<GameStatData>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<GameStatData>> emitter) throws Exception {
                PbResult<GameStatData> pbResult = DrawGuessBiz.syncGameStatus(roomId);
                // The result is emitted even when null. RxJava 2 refuses null items and turns them
                // into an error, so a null result reaches onFailure, which also shows a null
                // status.
                if(!emitter.isDisposed()){
                    emitter.onNext(pbResult);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef3.get().bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((PbResult) o);
                    }

                    public void onSuccess(PbResult<GameStatData> result) throws Exception {
                        if (viewRef3 == null || viewRef3.get() == null) {
                            return;
                        }
                        if(result != null && result.getData() != null){
                            viewRef3.get().showGameStatus(result.getData());
                        }else{
                            viewRef3.get().showGameStatus((GameStatData)null);
                            Logger.e(TAG, "syncGameStatus error!");
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    // The error is logged before the view check, so it is recorded even when the
                    // view is gone.
                    public void onFailure(Throwable throwable) throws Exception {
                        Logger.e(TAG, "syncGameStatus error!");
                        if (viewRef3 == null || viewRef3.get() == null) {
                            return;
                        }
                        viewRef3.get().showGameStatus((GameStatData)null);
                    }
                });
    }

    /**
     * Saves the drawn bitmap as a JPEG named after uid in the share directory and stores that
     * file's path in pictureRecord.answer. Only when AccountManager2.isUserId(uid) holds is the
     * file also uploaded in the background. The view is told through onPictureUploaded once the
     * local save finishes, without waiting for the upload. A null bitmap is logged and ignored.
     */
    public void uploadPicture(String roomId, long uid, String answer, Bitmap bitmap, PictureRecord pictureRecord, String giftId){
        if(viewRef3 == null || viewRef3.get() == null){
            return;
        }
        if(bitmap == null){
            Logger.w(TAG, "upload bitmap is null.");
            return;
        }
        // One file per uid, so a later picture for the same uid overwrites the earlier one; for
        // example, uid 42 gives <share directory>/42.jpg.
        String localPath = ShareCard.getShareDirectory() + "/" + uid + ".jpg";
        Logger.d(TAG, "save localPath = " + localPath);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception{
                Attachment attachment = new Attachment();
                attachment.height = bitmap.getHeight();
                attachment.width = bitmap.getWidth();
                attachment.mimeType = "image/bmp";
                //保存图片到本地
                File file = new File(localPath);
                // If saving throws, or returns null so that getAbsolutePath throws, the exception
                // leaves subscribe. RxJava routes it to the failure consumer, which shows the
                // generic request error.
                File localFile = ShareBitmapUtils.saveBitmapToFile(bitmap, file, Bitmap.CompressFormat.JPEG);
                pictureRecord.answer = localFile.getAbsolutePath();
                Logger.v(TAG, "localFile:" + localFile);

                if (AccountManager2.getInstance().isUserId(uid)) {
                    Logger.v(TAG, "uploadPic");
                    // The upload runs on a long-task pool thread, so the stream below completes
                    // without waiting for it. savePicture is called and pictureRecord.picUrl
                    // filled in only on a successful upload, which may happen after
                    // onPictureUploaded has already run.
                    ThreadPoolManager.executeLong(() -> {
                        FileUploader.upload(localPath, "jpg", "image/jpg", "0",
                                new FileUploader.UploadListener() {
                                    @Override
                                    public void onProgress(long current, long total) {
                                    }

                                    @Override
                                    public void onSuccess(String objectUrl) {
                                        Logger.d(TAG, "upload bitmap success");
                                        DrawGuessBiz.savePicture(roomId, uid, objectUrl);
                                        pictureRecord.picUrl = objectUrl;
                                    }

                                    @Override
                                    public void onError(int code, IOException e) {
                                        Logger.d(TAG, "upload bitmap failure");
                                    }
                                });
                    });
                }
                // The emitted empty string only signals that the local save is done; the success
                // consumer ignores its value.
                if(!emitter.isDisposed()){
                    emitter.onNext("");
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef3.get().bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((String) o);
                    }

                    public void onSuccess(String result) throws Exception {
                        if (viewRef3 == null || viewRef3.get() == null ){
                            return;
                        }
                        viewRef3.get().onPictureUploaded(uid, answer, localPath, pictureRecord, giftId);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    public void onFailure(Throwable throwable) throws Exception {
                        Logger.v(TAG, throwable);
                        if (viewRef3 == null || viewRef3.get() == null) {
                            return;
                        }
                        viewRef3.get().showErrorRes(R.string.request_client_exception);
                    }
                });
    }

    /**
     * Asks the server to judge word through DrawGuessBiz.guess and reports the server's answer and
     * correctness through onGuessResult. A null result or missing data becomes an error that is
     * only logged, so the view hears nothing. The stream is not bound to the view lifecycle, so
     * the success callback re-checks the weak reference.
     */
    public void fetchDrawResult(String roomId, String word){
        if(viewRef3 == null || viewRef3.get() == null){
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<GuessResult>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<GuessResult>> emitter) throws Exception{
                PbResult<GuessResult> resultPbResult = DrawGuessBiz.guess(roomId, word);
                if (!emitter.isDisposed()) {
                    if (resultPbResult != null && resultPbResult.getData() != null) {
                        emitter.onNext(resultPbResult);
                        emitter.onComplete();
                    }else{
                        emitter.onError(new IllegalStateException("Guess Error"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((PbResult) o);
                    }

                    public void onSuccess(PbResult<GuessResult> result) throws Exception {
                        if (viewRef3 == null || viewRef3.get() == null){
                            return;
                        }
                        // An unsuccessful result shows the server message. Unlike the other
                        // requests here, an empty message falls back to request_failed.
                        if(!result.isSuccess()){
                            if(!TextUtils.isEmpty(result.getMessage())){
                                viewRef3.get().showErrorMessage(result.getMessage());
                            }else{
                                viewRef3.get().showErrorRes(R.string.request_failed);
                            }
                        }else {
                            viewRef3.get().onGuessResult(result.getData().answer, result.getData().correct);
                        }

                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    public void onFailure(Throwable throwable) throws Exception {
                        Logger.v(throwable);
                    }
                });
    }
}
