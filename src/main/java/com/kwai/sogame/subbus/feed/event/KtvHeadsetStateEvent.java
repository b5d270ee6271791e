/*
 * Event object that carries a headset state value defined by KtvHeadSetPresenter.
 */
package com.kwai.sogame.subbus.feed.event;

import com.kwai.sogame.subbus.feed.ktv.presenter.KtvHeadSetPresenter;

public class KtvHeadsetStateEvent {

    public KtvHeadSetPresenter.HeadsetState state;

    public KtvHeadsetStateEvent(KtvHeadSetPresenter.HeadsetState state) {
        this.state = state;
    }
}
