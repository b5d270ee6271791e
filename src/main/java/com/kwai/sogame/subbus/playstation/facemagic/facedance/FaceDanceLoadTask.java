/*
 * Builds the face dance rendering pipeline for an activity and wires the game edition into it. It
 * fills the activity's filter group and edition fields and hands the logo off for display. It then
 * pushes the current pictures, profiles and mic states into the new edition.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.graphics.Bitmap;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import app.core.MagicEmojiFilterManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilterWrapper;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.loader.AssetBitmapLoader;
import com.velbeno.gifshow.magicemoji.loader.FileBitmapLoader;
import com.velbeno.plugin.magicemoji.filter.FilterUtils;
import com.velbeno.plugin.magicemoji.filter.MagicEmojiFilterGroup;

class FaceDanceLoadTask implements Runnable {

    final FaceDanceActivity activity;
    final GameInfo gameInfo;

    FaceDanceLoadTask(final FaceDanceActivity faceDanceActivity, final GameInfo gameInfo) {
        this.activity = faceDanceActivity;
        this.gameInfo = gameInfo;
    }

    @Override
    public void run() {

        // The group is stored on the activity first, because every later step adds filters to it
        // or reads it back.
        this.activity.filter = new MagicEmojiFilterGroup(this.activity);
        try {
            // The skin smoother is optional. Any failure here is only logged, and loading
            // continues without it.
            FCSkinSmootherCPUFilter skinSmoother = FilterUtils.createSkinSmoother(100, 60, true, "lookup_fc.png");
            this.activity.filter.addFilter(new CGPUImageFilterWrapper(skinSmoother));
        } catch (Throwable tr) {
            Logger.logException(tr);
        }

        Bitmap bitmap;
        try {
            // A loaded game reads its pack and logo from the app assets. Otherwise both are read
            // from files under the game's own path, for example "<gamePath>/facedance/logo.png".
            if (gameInfo.getLoaded()) {
                final AssetBitmapLoader loader = new AssetBitmapLoader(this.activity);
                activity.faceDance = GameFaceDanceSogameEdition.create("assets/FaceMagic/facedance/facedance", loader);
                bitmap = loader.loadBitmap("FaceMagic/facedance/facedance/logo.png");
            } else {
                String jsonPack = GameBiz.getGamePath(gameInfo) + "/facedance";
                final FileBitmapLoader loader = new FileBitmapLoader();
                activity.faceDance = GameFaceDanceSogameEdition.create(jsonPack, loader);
                bitmap = loader.loadBitmap(jsonPack + "/logo.png");
            }
        } catch (Exception e) {
            // If the edition or logo fails to load, the error is shown and the task stops before
            // any filter or state is wired.
            this.activity.showGameError(e.getLocalizedMessage());
            return;
        }

        if (bitmap != null) {
            // The logo is handed to the activity's postSafely rather than set here, and a null
            // bitmap is simply skipped.
            this.activity.postSafely(new SetLogoBitmapTask(this, bitmap));
        }

        this.activity.faceDance.setListener(this.activity);
        // The edition is added after the skin smoother, so when both exist the smoother comes
        // first in the group.
        this.activity.filter.addFilter(this.activity.faceDance);
        MagicEmojiFilterManager filterManager = new MagicEmojiFilterManager(this.activity);
        filterManager.addFilter(this.activity.filter);
        this.activity.previewFragment.applyFilter(filterManager);
        this.activity.faceDance.setLeftBitmap(this.activity.pictureBitmap);
        this.activity.faceDance.setRightBitmap(this.activity.pictureBitmap2);
        this.activity.faceDance.setLeftProfile(this.activity.selfProfile);
        this.activity.faceDance.setRightProfile(this.activity.peerProfile);
        // Mic states are pushed only if a mic status event has already been stored on the
        // activity.
        if (this.activity.micStatusEvent != null) {
            this.activity.faceDance.setMicStates(this.activity.micStatusEvent.isLocalEnabled(), this.activity.micStatusEvent.isRemoteEnabled());
        }
    }
}
