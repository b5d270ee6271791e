/*
 * Consumes the URL string produced by the share image step and posts a GetShareInfoEvent for the
 * stored share action.
 */
package com.kwai.sogame.subbus.playstation;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.subbus.playstation.data.ShareParams;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;

import io.reactivex.functions.Consumer;

class ShareUrlConsumer implements Consumer {

    final PlayStationManager manager;
    final ShareParams shareData;

    ShareUrlConsumer(PlayStationManager manager, ShareParams shareData) {
        this.manager = manager;
        this.shareData = shareData;
    }

    @Override
    public void accept(Object o) throws Exception {
        String url = (String) o;
        postShareInfo(url);
    }

    public void postShareInfo(String url) throws Exception{
        // A null or empty URL counts as failure, and the event then carries only the action,
        // matching what the error consumer and the share callbacks post on failure. A non-empty
        // URL is wrapped in a PicInfo.
        if (!TextUtils.isEmpty(url)) {
            PicInfo info = new PicInfo();
            info.setImageUrl(url);
            EventBusUtils.post(new GetShareInfoEvent(shareData.shareAction, info));
        } else {
            EventBusUtils.post(new GetShareInfoEvent(shareData.shareAction));
        }
    }
}
