/*
 * Combines two bitmaps from two Rx sources in the streamer share view: the first becomes the
 * picture and the second the avatar, and the current account's profile and the share URL are bound
 * to the view. It returns true only as a completion signal, which is the Boolean type
 * ShareImageFunction casts its input to.
 */
package com.kwai.sogame.subbus.playstation;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.subbus.playstation.ui.StreamerShareContentView;

import io.reactivex.functions.BiFunction;

class ShareBitmapCombiner implements BiFunction {

    final PlayStationManager manager;
    final StreamerShareContentView view;
    final String shareUrl;

    ShareBitmapCombiner(PlayStationManager manager, StreamerShareContentView view, String shareUrl) {
        this.manager = manager;
        this.view = view;
        this.shareUrl = shareUrl;
    }

    @Override
    public Object apply(Object o, Object o2) throws Exception {
        Bitmap bm1 = (Bitmap) o;
        Bitmap bm2 = (Bitmap) o2;
        return combineBitmaps(bm1, bm2);
    }

    public Boolean combineBitmaps(Bitmap bm1, Bitmap bm2) {
        view.setPic(bm1);
        view.setAvatar(bm2);
        view.bindProfile(AccountHelper.getProfileData().getProfileCore(), shareUrl);
        return true;
    }
}
