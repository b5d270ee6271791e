/*
 * Zip function for shareSkinImage: once all four bitmaps have loaded, it binds them into the share
 * view together with the user's profile and the share text, then emits true to start rendering.
 */
package com.kwai.sogame.subbus.game.cache2;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.ui.ShareGameSkinView;

import io.reactivex.functions.Function4;

class ShareBitmapCombiner implements Function4<Bitmap, Bitmap, Bitmap, Bitmap, Boolean> {

    final GameDataManager manager;
    final ShareGameSkinView view;
    final ThirdPartyShareInfo shareInfo;
    final GameSkinInfo skinInfo;

    ShareBitmapCombiner(GameDataManager manager, ShareGameSkinView view, ThirdPartyShareInfo shareInfo, GameSkinInfo skinInfo) {
        this.manager = manager;
        this.view = view;
        this.shareInfo = shareInfo;
        this.skinInfo = skinInfo;
    }

    @Override
    public Boolean apply(Bitmap bitmap, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
        // 设置到分享view
        view.setBackground(bitmap);
        // The first bitmap is the background; the next three, in zip order, are the avatar, skin
        // image and game cover.
        view.setAvatar(bitmap1);
        view.setSkin(bitmap2);
        view.setGameIcon(bitmap3);
        // 设置文字
        view.bindData(AccountHelper.getProfileData(), shareInfo, skinInfo);
        // The value only signals that the view is ready.
        return true;
    }
}
