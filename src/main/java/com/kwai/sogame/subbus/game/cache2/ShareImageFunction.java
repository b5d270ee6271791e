/*
 * flatMap step of shareSkinImage: after the combiner has filled the view, it renders that view
 * through generateShareImage with an empty URL, so the view is saved directly.
 */
package com.kwai.sogame.subbus.game.cache2;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.subbus.game.ui.ShareGameSkinView;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ShareImageFunction implements Function<Boolean, ObservableSource<String>> {

    final GameDataManager manager;
    final ShareGameSkinView view;

    ShareImageFunction(GameDataManager manager, ShareGameSkinView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
        return createImage(aBoolean);
    }

    public ObservableSource<String> createImage(Boolean aBoolean) throws Exception {
        // Cache dir and the fixed name share.jpg, so each share overwrites the previous image.
        return manager.generateShareImage(AppContext.getContext(), "", view, true, false, "share.jpg");
    }
}
