/*
 * Callbacks PoseDancePresenter makes on the game screen: game start, each player's profile and
 * avatar, score changes, the winner, and the response time read from ack sub-commands.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.lifecycle.BaseView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.nano.Pose;

public interface PoseDanceView {

    interface PoseDanceListener {

        void onGameStart(Pose.StartGameNtf startGameNtf);

        void onSelfInfo(UserProfile selfUserProfile, Bitmap selfBitmap);

        void onOpponentInfo(UserProfile opponentUserProfile, Bitmap opponentBitmap);

        /**
         * Each value is that player's entry in ScoreNtf scores, or -1 when no entry matched.
         */
        void onScoreChanged(int selfProgress, int opponentProgress);

        void onWinner(int winner);

        void onResponseTime(int time);
    }

}
