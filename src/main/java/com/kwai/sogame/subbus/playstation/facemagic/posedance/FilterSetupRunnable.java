package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.velbeno.gifshow.magicemoji.loader.FileBitmapLoader;
import com.velbeno.plugin.magicemoji.filter.FilterUtils;
import com.velbeno.plugin.magicemoji.filter.MagicEmojiFilterGroup;
import com.velbeno.plugin.magicemoji.filter.game.GamePoseDance;
import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilterWrapper;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;

import java.io.File;

import app.core.MagicEmojiFilterManager;

/**
 * Builds the camera filters of the pose game off the main thread: skin smoothing, the pose game
 * (its config lives at the training set path) and the cover drawn over it, whose images are read
 * from the same folder. A training set whose config does not parse is deleted, its cached version
 * dropped, and the screen closes.
 */
class FilterSetupRunnable implements Runnable {
    final PoseDanceActivity activity;
    final GameInfo gameInfo;
    final String trainingSetPath;

    FilterSetupRunnable(PoseDanceActivity activity, GameInfo gameInfo, String trainingSetPath) {
        this.activity = activity;
        this.gameInfo = gameInfo;
        this.trainingSetPath = trainingSetPath;
    }

    @Override
    public void run() {
        if (trainingSetPath == null || activity.checkConfigFile(trainingSetPath)) {
            Logger.warn("PoseDanceActivity", "training set invalid: " + trainingSetPath);
            if (trainingSetPath != null) {
                activity.deleteSourceFile(trainingSetPath);
            }
            activity.postSafely(() -> {
                activity.notifySourceDeleted(trainingSetPath);
                activity.finish();
            });
            return;
        }

        activity.cameraFilter = new MagicEmojiFilterGroup(activity);
        // Skin smoothing is optional: a failure is only logged.
        try {
            FCSkinSmootherCPUFilter skinSmoother = FilterUtils.createSkinSmoother(100, 60, true, "lookup_fc.png");
            activity.cameraFilter.addFilter(new CGPUImageFilterWrapper(skinSmoother));
        } catch (Throwable tr) {
            Logger.logException(tr);
        }

        File config = new File(trainingSetPath);
        activity.poseDance = GamePoseDance.create(activity, config.getParent(), config.getName());
        activity.poseDance.setSoGameListener(activity);
        activity.coverFilter = new PoseGameCoverFilter(trainingSetPath, new FileBitmapLoader());
        activity.coverFilter.setListener(activity);

        activity.cameraFilter.addFilter(activity.poseDance);
        activity.cameraFilter.addFilter(activity.coverFilter);
        MagicEmojiFilterManager filterManager = new MagicEmojiFilterManager(activity);
        filterManager.addFilter(activity.cameraFilter);
        activity.previewFragment.applyFilter(filterManager);

        // Players, avatars and mic states that arrived before the cover existed.
        activity.coverFilter.setBlueUser(activity.ownerInfo);
        activity.coverFilter.setRedUser(activity.partnerInfo);
        activity.coverFilter.setMeAvatar(activity.ownerBitmap);
        activity.coverFilter.setOtherAvatar(activity.partnerBitmap);
        if (activity.lastMicEvent != null) {
            activity.coverFilter.setMicStates(activity.lastMicEvent.isLocalEnabled(), activity.lastMicEvent.isRemoteEnabled());
        }
    }
}
