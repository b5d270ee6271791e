package com.kwai.sogame.combus.share;

import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.q;
import io.reactivex.s;
import io.reactivex.t;

public class SharePresenter {

    private static final String TAG = "SharePresenter";

    /**
     * Fire-and-forget: the feedback result is discarded, and the caller gets nothing back.
     */
    public void sendShareFeedback(final String shareKey, final int share, final int platform) {
        q.a(new t<Void>() {
            @Override
            public void subscribe(s<Void> e) throws Exception {
                ShareBiz.sendShareFeedback(shareKey, share, platform);
            }
        }).b(RxHelper.getNetworkScheduler())
                .k();
    }
}
