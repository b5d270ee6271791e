/*
 * Event carrying one headset state value from KtvHeadSetPresenter, stored in a public field at
 * construction.
 */
package com.kwai.sogame.subbus.feed.event;

import com.kwai.sogame.subbus.feed.ktv.presenter.KtvHeadSetPresenter;

public class HeadSetChangeEvent {
    public KtvHeadSetPresenter.HeadsetState headsetState;

    public HeadSetChangeEvent(KtvHeadSetPresenter.HeadsetState headsetState) {
        this.headsetState = headsetState;
    }
}
