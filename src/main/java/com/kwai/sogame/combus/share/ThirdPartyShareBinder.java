/*
 * Zip combiner in ShareImageUtils.shareThirdPartyInfo that waits for both bitmaps, puts them into
 * the detached ShareContentView and binds the current profile and share info.
 */
package com.kwai.sogame.combus.share;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.BiFunction;

final class ThirdPartyShareBinder implements BiFunction {
    final ShareContentView view;
    final ThirdPartyShareInfo info;

    ThirdPartyShareBinder(ShareContentView view, ThirdPartyShareInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public Object apply(Object t1, Object t2) throws Exception {
        // Order matters: the first argument comes from the info.image load and the second from the
        // avatar load.
        return bindAndShare((Bitmap) t1, (Bitmap) t2);
    }

    public Boolean bindAndShare(Bitmap picBitmap, Bitmap avatarBitmap) {
        view.setPicBitmap(picBitmap);
        view.setAvatarBitmap(avatarBitmap);
        view.bindData(AccountHelper.getProfileData(), info, false);
        // The true value only signals to ShareImageSaver that the view is ready.
        return true;
    }
}
