/*
 * Turns the result of a share image upload into a GetShareInfoEvent for the stored share action.
 * Success wraps the returned URL in a PicInfo, while failure posts the event with the action
 * alone, so the two outcomes differ only in whether picture info is present.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.subbus.playstation.data.ShareParams;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;

class ShareImageCallback implements ShareImageUtils.ShareCallback {

    final PlayStationManager manager;
    final ShareParams shareData;

    ShareImageCallback(PlayStationManager manager, ShareParams shareData) {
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
