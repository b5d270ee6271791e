package com.kwai.sogame.combus.share;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import io.reactivex.Observable;

public class ShareFeedbackSender {
    public void sendShareFeedback(String shareKey, int share, int platform) {
        // The blocking request runs inside ShareFeedbackSubscriber, with RxSchedulers.io()
        // supplied to the chain.
        Observable.create(new ShareFeedbackSubscriber(this, shareKey, share, platform))
                .subscribeOn(RxSchedulers.io()).subscribe();
    }
}
