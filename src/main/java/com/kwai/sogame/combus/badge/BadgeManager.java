/*
 * Fetches and clears badges over the network and turns each badge type into an event on the event
 * bus. A fetch sends every returned type through postBadgeEvent with cancel false, so each posted
 * event carries true. A clear posts one event for the cleared type, carrying false. Both paths
 * pass along the server timestamp taken from the response.
 */
package com.kwai.sogame.combus.badge;

import com.kuaishou.im.game.nano.ImGameBadge;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.avatarframe.event.AvatarFrameEvent;
import com.kwai.sogame.subbus.game.event.UserIdFlagEvent;
import com.kwai.sogame.subbus.game.event.UserIdStateEvent;
import com.kwai.sogame.subbus.glory.model.UserGloryState;
import com.kwai.sogame.subbus.loadimage.LoadingImageBadgeEvent;

public class BadgeManager {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BadgeManager instance;

    public static BadgeManager getInstance() {
        if (instance == null) {
            synchronized (BadgeManager.class) {
                if (instance == null) {
                    instance = new BadgeManager();
                }
            }
        }
        return instance;
    }

    private BadgeManager() {
    }

    public void refreshAsync() {
        // Runs the blocking fetch on a long-task pool thread and drops its result, so only the
        // posted events report what came back.
        ThreadPools.executeLong(() -> {
            fetchClientBadge();
        });
    }

    public PbResult fetchClientBadge() {
        if (Logger.isEnabled()) {
            Logger.log("BadgeManager", "getClientBadge");
        }
        PbResult result = BadgeApi.getBadges();
        // Nothing is posted when the call fails, the extra is missing or no types come back. The
        // raw result is still returned so the caller can inspect it.
        if (result != null && result.isSuccess() && result.getExtra() != null) {
            ImGameBadge.ClientBadgeGetResponse response = (ImGameBadge.ClientBadgeGetResponse) result.getExtra();
            if (response.badgeTypes != null && response.badgeTypes.length > 0) {
                applyServerBadges(response.serverTs, response.badgeTypes);
            }
        }
        return result;
    }

    public void applyServerBadges(long serverTs, @BadgeTypeEnum.BE int[] badgeTypes) {
        if (badgeTypes == null || badgeTypes.length <= 0) {
            return;
        }
        for (int badgeType : badgeTypes) {
            postBadgeEvent(serverTs, badgeType, false);
        }
    }

    public PbResult clearBadge(final @BadgeTypeEnum.BE int badgeType) {
        PbResult result = BadgeApi.clearBadge(badgeType);
        if (result != null && result.isSuccess() && result.getExtra() != null) {
            ImGameBadge.ClientBadgeClearResponse response = (ImGameBadge.ClientBadgeClearResponse) result.getExtra();
            postBadgeEvent(response.serverTs, badgeType, true);
        }
        return result;
    }

    /**
     * The event flag is the inverse of cancel. Type 6 matches a branch but posts nothing, and
     * values 0 and 3 match no branch, so they are ignored.
     */
    private void postBadgeEvent(long serverTs, @BadgeTypeEnum.BE int badgeType, boolean cancel) {
        if (BadgeTypeEnum.isType1(badgeType)) {
            EventBusUtils.post(new UserIdFlagEvent(serverTs, !cancel));
        } else if (BadgeTypeEnum.isType2(badgeType)) {
            EventBusUtils.post(new UserIdStateEvent(serverTs, !cancel));
        } else if (BadgeTypeEnum.isType4(badgeType)) {
            EventBusUtils.post(new UserGloryState(serverTs, !cancel));
        } else if (BadgeTypeEnum.isType5(badgeType)) {
            EventBusUtils.post(new AvatarFrameEvent(serverTs, !cancel));
        } else if (BadgeTypeEnum.isType6(badgeType)) {
        } else if (BadgeTypeEnum.isType7(badgeType)) {
            EventBusUtils.post(new LoadingImageBadgeEvent(serverTs, !cancel));
        }
    }
}
