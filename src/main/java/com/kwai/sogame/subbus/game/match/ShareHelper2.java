/*
 * Runs two share flows for a GameShareView held by a weak reference. shareText fetches third-party
 * info on the io scheduler and sends it, or null on error, to shareThirdParty. shareRankImage
 * captures the layout, exports it on the computation scheduler and sends the PicInfo, or null, to
 * sharePicture. Both flows deliver on the main thread and are bound to bindUntilDestroyView.
 */
package com.kwai.sogame.subbus.game.match;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.subbus.game.listener.GameShareView;
import com.kwai.sogame.subbus.game.ui.GameShareRankLevelLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class ShareHelper2 {
    /**
     * Holds the image share subscription; while it is not disposed, further shareRankImage calls
     * return with no view callback.
     */
    private Disposable disposable = null;

    WeakReference<GameShareView> viewRef;

    public ShareHelper2(GameShareView view) {
        viewRef = new WeakReference<GameShareView>(view);
    }

    public void shareText(String gameId, String targetUserNickName) {

        // shareText has no in-flight guard, so repeated calls start parallel requests.
        if (viewRef == null || viewRef.get() == null || TextUtils.isEmpty(gameId)) {
            return;
        }

        Observable.create(new ShareInfoSource2(this, gameId, targetUserNickName))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilDestroyView())
                .subscribe(new ShareInfoConsumer2(this), new ShareErrorConsumer2(this));

    }

    public void shareRankImage(GameShareRankLevelLayout rankLevelLayout, int shareTo) {
        if (viewRef == null || viewRef.get() == null || rankLevelLayout == null || (disposable != null && !disposable.isDisposed())) {
            return;
        }

        // The capture happens on the caller's thread before the stream starts. A null or recycled
        // bitmap reports null to sharePicture at once.
        Bitmap bitmap = ShareImageUtils.captureView(rankLevelLayout);
        if (bitmap == null || bitmap.isRecycled()) {
            GameShareView view = viewRef.get();
            if (view != null) {
                view.sharePicture(null, shareTo);
            }
            return;
        }

        disposable = Observable.create(new ShareImageSource(this, rankLevelLayout, bitmap))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilDestroyView())
                .subscribe(new ShareImageConsumer(this, shareTo), new ShareImageErrorConsumer(this, shareTo));
    }
}
