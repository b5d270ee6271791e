/*
 * Contract that a game-matching screen implements for its presenter. Besides lifecycle binding, it
 * supplies a Context. In return it receives the matching state, a countdown, errors, profiles of
 * the pair and the other members with their level infos, the avatars to load, tips, dialogs and
 * toasts.
 */
package com.kwai.sogame.subbus.game.listener;


import android.content.Context;
import android.util.LongSparseArray;

import com.kwai.sogame.subbus.game.listener.GameLifecycleView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageResource;

import java.util.List;

public interface GameDataView extends GameLifecycleView {

    Context getContext();

    void showMatching(String gameName);

    void showError(String err);

    void onCountdown(long seconds);

    void closeMatch();

    void showPairProfiles(List<UserProfile> pairProfiles, LongSparseArray<GameLevelInfo> gameLevelInfoArray);

    void showOtherMember(List<UserProfile> memberProfiles, LongSparseArray<GameLevelInfo> gameLevelInfoArray);

    void showMineProfile(UserProfile mineProfile);

    /**
     * The ids of the pair and the other members are set apart from the profile lists given to
     * showPairProfiles and showOtherMember.
     */
    void setPairUserId(long pairUserId);

    void setOtherUserIds(List<Long> otherUserIds);

    void loadAvatars(LongSparseArray<LoadingImageResource> loadingImageResources);

    void showDialog(String msg);

    void showTips(List<String> tips);

    void showToast(String msg);

    void showMineGameLevel(int levelVal);
}
