/*
 * Broadcast receiver that re-reads the headset state from KtvHeadSetPresenter on each broadcast
 * and stores it there. It then passes the state to the registered listener, if there is one, and
 * posts a KtvHeadsetStateEvent on the event bus.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.feed.event.KtvHeadsetStateEvent;

class HeadsetReceiver extends BroadcastReceiver {
    final KtvHeadSetPresenter presenter;

    HeadsetReceiver(KtvHeadSetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored and the state is detected afresh. It is stored first,
        // so the listener and the event both see the same value.
        presenter.headsetState = presenter.detectHeadsetState();
        if (presenter.headsetListener != null) {
            presenter.headsetListener.onHeadsetStateChanged(presenter.headsetState);
        }

        EventBusUtils.post(new KtvHeadsetStateEvent(presenter.headsetState));
    }
}
