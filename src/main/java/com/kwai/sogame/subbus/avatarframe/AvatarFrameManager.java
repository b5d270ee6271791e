/*
 * Singleton holding whether an avatar frame is in use, kept current by AvatarFrameEvent posts
 * while it is registered on the event bus. execute registers and onReset unregisters, so the flag
 * only follows events between those two calls. getAvatarFrame applies a frame on the server
 * through AvatarFrameBiz and, on success, points the account's avatar at the frame's image URL.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.StateTask;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameInfo;
import com.kwai.sogame.subbus.avatarframe.event.AvatarFrameEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AvatarFrameManager extends StateTask {

    private static volatile AvatarFrameManager instance;

    private boolean inUse;

    private AvatarFrameManager() {
        inUse = false;
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static AvatarFrameManager getInstance() {
        if (instance == null) {
            synchronized (AvatarFrameManager.class) {
                if (instance == null) {
                    instance = new AvatarFrameManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void execute() {
        EventBusUtils.register(this);
    }

    @Override
    protected void onReset() {
        EventBusUtils.unregister(this);
    }

    public PbResult<AvatarFrameInfo> getAvatarFrame(int productType, String frameId) {
        PbResult<AvatarFrameInfo> result = AvatarFrameBiz.useAvatarFrame(productType, frameId);
        // Only a successful result that carries frame data changes the account avatar; the result
        // is returned either way, null included.
        if (result != null && result.isSuccess() && result.getData() != null) {
            AccountManager.getInstance().setAvatar(result.getData().getImageUrl());
        }
        return result;
    }

    public boolean isInUse() {
        return inUse;
    }

    /**
     * The badge manager posts the avatar frame badge as an AvatarFrameEvent, so the red point is
     * the flag that event sets.
     */
    public boolean hasRedPoint() {
        return inUse;
    }

    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarFrameEvent avatarFrameEvent) {
        // Runs on the main thread at priority 10; a null event leaves the flag unchanged.
        if (avatarFrameEvent != null) {
            inUse = avatarFrameEvent.inUse;
        }
    }

}
