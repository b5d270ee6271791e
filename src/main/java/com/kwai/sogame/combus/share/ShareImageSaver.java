/*
 * Save step of ShareImageUtils.shareThirdPartyInfo: with an empty URL it saves the bound content
 * view at its own size over a white canvas, as share.jpg in the app image directory.
 */
package com.kwai.sogame.combus.share;

import com.kwai.chat.components.clogic.base.AppContext;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

final class ShareImageSaver implements Function {
    final ShareContentView view;

    ShareImageSaver(ShareContentView view) {
        this.view = view;
    }

    @Override
    public Object apply(Object t) throws Exception {
        return saveShareContentImage((Boolean) t);
    }

    public ObservableSource<String> saveShareContentImage(Boolean t) throws Exception {
        return ShareImageUtils.saveShareImageRx(AppContext.getContext(), "", view, true, false, "share.jpg");
    }
}
