/*
 * Carries one KtvHeadSetPresenter.HeadsetState in a public field that the constructor sets and any
 * holder can reassign.
 */
package com.kwai.sogame.subbus.feed.event;

import com.kwai.sogame.subbus.feed.ktv.presenter.KtvHeadSetPresenter;

public class HeadsetStateEvent {

    public KtvHeadSetPresenter.HeadsetState state;

    public HeadsetStateEvent(KtvHeadSetPresenter.HeadsetState state) {
        this.state = state;
    }
}
