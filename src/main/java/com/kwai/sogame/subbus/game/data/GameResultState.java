/*
 * Wraps a game result entry as a user profile that carries only the core uid, plus the win count.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameResult;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

public class GameResultState {
    private UserProfile user;
    private int winCount;

    public GameResultState(ImGameResult.ResultState resultState) {
        // With a null state or a missing user, both fields stay at their defaults: user is null
        // and winCount is 0, even if the state had a win count.
        if (resultState != null && resultState.user != null) {
            UserProfile userProfile = new UserProfile();
            userProfile.setCoreUid(resultState.user.uid);
            this.user = userProfile;
            this.winCount = resultState.winCount;
        }
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public int getWinCount() {
        return winCount;
    }
}
