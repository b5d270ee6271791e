package com.kwai.sogame.subbus.game.bridge;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.rx.IFragmentBindLifecycle;
import com.kwai.sogame.subbus.game.data.GameRecentMatchInfo;

import java.util.List;

public interface IGameUserViewBridge extends IFragmentBindLifecycle {
    void refreshOnlineStatus(List<OnlineStatus> friendList);

    void getRecentMatchUserSuccess(List<GameRecentMatchInfo> gameRecentPlayInfoList);

    void setMatchingUser(int matchingUserNum);

    /**
     * One callback covers single and full deletes; success reports the outcome.
     */
    void notifyItemDeleted(List<Long> list, boolean deleteAll, boolean success);
}
