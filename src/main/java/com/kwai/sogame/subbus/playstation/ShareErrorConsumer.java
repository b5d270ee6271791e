/*
 * Handles an error from the share pipeline by logging its message and posting a GetShareInfoEvent
 * that carries only the share action, with no picture info, which is the same failure form the
 * share callbacks post.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.playstation.data.ShareParams;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;

import io.reactivex.functions.Consumer;

class ShareErrorConsumer implements Consumer {

    final PlayStationManager manager;
    final ShareParams shareData;

    ShareErrorConsumer(PlayStationManager manager, ShareParams shareData) {
        this.manager = manager;
        this.shareData = shareData;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Because the Consumer type is raw, the cast happens here, and any input that is not a
        // Throwable fails with ClassCastException.
        Throwable throwable = (Throwable) o;
        onShareError(throwable);
    }

    public void onShareError(Throwable throwable) throws Exception{
        Logger.e(throwable.getMessage());
        EventBusUtils.post(new GetShareInfoEvent(shareData.shareAction));
    }
}
