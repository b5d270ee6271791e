/*
 * Success handler for the image share. It sends the exported PicInfo, with the shareTo value given
 * by shareRankImage, to the helper's view through sharePicture, if the view is still referenced.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.subbus.game.listener.GameShareView;

import io.reactivex.functions.Consumer;

class ShareImageConsumer implements Consumer<PicInfo> {
    final ShareHelper2 helper;
    final int position;

    ShareImageConsumer(ShareHelper2 helper, int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public void accept(PicInfo picInfo) throws Exception {
        handleShareImage(picInfo);
    }

    public void handleShareImage(PicInfo o) throws Exception {
        GameShareView view = helper.viewRef.get();
        // A collected view drops the picture with no further callback.
        if (view != null) {
            view.sharePicture(o, position);
        }
    }

}
