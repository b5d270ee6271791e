/*
 * Turns share results into GetShareInfoEvent posts on EventBus2, tagged with the request's share
 * action, so listeners learn the outcome without holding this callback.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.chat.components.basic.event.EventBus2;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.share.ShareCallback;
import com.kwai.sogame.subbus.playstation.data.ShareParams;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;

class PlayStationShareCallback implements ShareCallback{
    final PlayStationManager outer;
    final ShareParams shareRequest;

    PlayStationShareCallback(PlayStationManager manager, ShareParams shareRequest) {
        this.outer = manager;
        this.shareRequest = shareRequest;
    }

    @Override
    public void onShareSucceeded(String pictureInfo) {
        // On success the returned string becomes the image URL of a new PicInfo sent with the
        // event.
        PicInfo pic = new PicInfo();
        pic.setImageUrl(pictureInfo);
        EventBus2.post(new GetShareInfoEvent(shareRequest.shareAction, pic));
    }

    @Override
    public void onShareFailed() {
        // Failure posts the same event type, but with no picture info.
        EventBus2.post(new GetShareInfoEvent(shareRequest.shareAction));
    }
}
