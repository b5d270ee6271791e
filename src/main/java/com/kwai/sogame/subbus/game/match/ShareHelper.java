/*
 * Fetches share info for a share type in the background and delivers it, or null on failure, to a
 * weakly held callback on the main thread. The tag travels unchanged to both result consumers so
 * the callback can match results to requests.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class ShareHelper {

    /**
     * A weak reference lets the callback be collected while a share request is still running; both
     * consumers check it before use.
     */
    WeakReference<ShareCallback> callbackRef;

    public ShareHelper(ShareCallback callback) {
        callbackRef = new WeakReference<ShareCallback>(callback);
    }

    /**
     * Does nothing when the callback is already gone. Otherwise the fetch runs on the io scheduler
     * and the result or error comes back on the main thread.
     */
    public void share(final int shareType, final int tag) {
        if (callbackRef == null || callbackRef.get() == null) {
            return;
        }
        Observable.create(new ShareInfoFetcher(this, shareType))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ShareSuccessConsumer(this, tag),
                        new ShareErrorConsumer(this, tag));
    }


    /**
     * Receives the fetched share info, or null when fetching failed, along with the tag given to
     * share().
     */
    public interface ShareCallback {

        void onShareResult(ThirdPartyShareInfo info, int tag);
    }
}
