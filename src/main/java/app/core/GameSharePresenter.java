/*
 * Fetches share data from another app and renders rank share images for a screen held through a
 * weak reference. Each method checks the view first, works on a background scheduler and delivers
 * on the main scheduler, bound to the view's lifecycle. Failure is reported by passing null to the
 * same view method used for success. Only shareRankImage keeps its subscription, which it uses to
 * refuse a second image job while one is active.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.share.ShareApi;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.game.ui.GameShareRankLevelLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class GameSharePresenter {

    /**
     * Weak so a pending job does not keep the screen alive. Callbacks read it again and skip
     * delivery when it is gone.
     */
    private WeakReference<GameShareView> presenterRef;
    private Disposable disposable = null;

    public GameSharePresenter(GameShareView view) {
        this.presenterRef = new WeakReference<>(view);
    }

    /**
     * 分享到第三方
     */
    public void shareToThirdParty(final String shareId, final String extra) {
        if (presenterRef == null || presenterRef.get() == null || TextUtils.isEmpty(shareId)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ThirdPartyShareInfo> e) throws Exception {
                // The request takes fixed arguments besides shareId and extra. Only a non-null
                // successful result is forwarded; anything else becomes an error.
                PbResult<ThirdPartyShareInfo> pbResult = ShareApi.requestThirdPartyShareInfo(9, 2, shareId, "", 0, extra);
                if (!e.isDisposed()) {
                    if (pbResult != null && pbResult.isSuccess()) {
                        e.onNext(pbResult.getData());
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(presenterRef.get().<ThirdPartyShareInfo>bindToLifecycle())
                .subscribe(new ResultConsumer<ThirdPartyShareInfo>() {
                    @Override
                    public void accept(ThirdPartyShareInfo info) throws Exception {
                        GameShareView view = presenterRef.get();
                        if (view != null) {
                            view.showShareInfo(info);
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        GameShareView view = presenterRef.get();
                        if (view != null) {
                            // Failure reuses showShareInfo with null, so the view has to handle a
                            // null info.
                            view.showShareInfo((ThirdPartyShareInfo) null);
                        }
                    }
                });
    }

    public void shareRankImage(final GameShareRankLevelLayout layout, final int shareType) {
        if (presenterRef == null || presenterRef.get() == null || layout == null) {
            return;
        }
        // While the previous image subscription is active the call returns at once. Once that job
        // completes or fails, the disposable reports disposed and a new call can start.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        disposable = Observable.create(new ObservableOnSubscribe<PicInfo>() {
            @Override
            public void subscribe(ObservableEmitter<PicInfo> emitter) throws Exception {
                PicInfo picInfo = new PicInfo();
                // The layout builds the image on the io scheduler, and its result is stored as the
                // image url of a new PicInfo.
                picInfo.setImageUrl(layout.createShareImage(false));
                if (!emitter.isDisposed()) {
                    emitter.onNext(picInfo);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(presenterRef.get().<PicInfo>bindToLifecycle())
                .subscribe(new ResultConsumer<PicInfo>() {
                    @Override
                    public void accept(PicInfo picInfo) throws Exception {
                        GameShareView view = presenterRef.get();
                        if (view != null) {
                            view.showShareImage(picInfo, shareType);
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        GameShareView view = presenterRef.get();
                        if (view != null) {
                            // On failure the same shareType is passed with a null image.
                            view.showShareImage(null, shareType);
                        }
                    }
                });
    }
}
