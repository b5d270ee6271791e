/*
 * Reports the result of a share upload as a GetShareInfoEvent keyed by the stored share action. On
 * success the returned URL goes into a PicInfo attached to the event, and on failure the event is
 * posted without one. It behaves the same as ShareImageCallback.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.subbus.playstation.data.ShareParams;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;

class ShareInfoCallback implements ShareImageUtils.ShareCallback {

    final PlayStationManager manager;
    final ShareParams shareData;

    ShareInfoCallback(PlayStationManager manager, ShareParams shareData) {
        this.manager = manager;
        this.shareData = shareData;
    }

    @Override
    public void onSuccess(String url) {
        PicInfo info = new PicInfo();
        info.setImageUrl(url);
        EventBusUtils.post(new GetShareInfoEvent(shareData.shareAction, info));
    }

    @Override
    public void onFailed() {
        EventBusUtils.post(new GetShareInfoEvent(shareData.shareAction));
    }
}
