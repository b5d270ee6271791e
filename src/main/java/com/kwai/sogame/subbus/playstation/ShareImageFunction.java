/*
 * Renders the streamer share view passed at construction into an image named share_streamer.jpg
 * through ShareImageUtils, and returns the resulting Observable of String for the stream to
 * continue with. The incoming Boolean only triggers this step, and what gets saved is always the
 * stored view.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.subbus.playstation.ui.StreamerShareContentView;

import io.reactivex.functions.Function;

class ShareImageFunction implements Function {

    final PlayStationManager manager;
    final StreamerShareContentView view;

    ShareImageFunction(PlayStationManager manager, StreamerShareContentView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Boolean aBoolean = (Boolean) o;
        return uploadShareImage(aBoolean);
    }

    public io.reactivex.Observable<String> uploadShareImage(Boolean aBoolean) throws Exception {
        return ShareImageUtils.saveShareImageRx(AppContext.getContext(), "", view, true, false, "share_streamer.jpg");
    }
}
