package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.combus.lifecycle.BaseView2;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;
import com.kwai.sogame.subbus.game.data.GameResult;

public interface GameSettingView extends BaseView2 {

    /**
     * Single fields are set one at a time. showUserProfile takes the whole profile.
     */
    void setUid(long uid);

    void setNickname(String nickname);

    void setRemark(String remark);

    void showUserProfile(UserProfile profile);

    void showAdWatchResult(GameAdWatchResult result);

    void showTexts(String vipText1, String vipText2, String tipText);

    void showMessage(String message);

    void showEmptyState();

    void hideKeyboard();

    /**
     * Reports edit state. Ending an edit and hiding the keyboard are separate calls.
     */
    boolean isEditing();

    void showDialog();

    void hideDialog();

    void finishEditing();

    void showRetry();

    void showGameResult(GameResult gameResult);
}
