/*
 * Declares the two sides of the pose dance game: a view that the game updates with countdown,
 * time, scores and player profiles, and a session that sets the team and starts, pauses, resumes
 * or quits play.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.base.BaseGameListener;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.nano.Pose;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

/**
 * 接口
 */
public interface PoseDanceContract {

    interface PoseGameView extends BaseGameListener {

        void onStartGameNtf(Pose.StartGameNtf startGameNtf);

        void showCountdown(int time);

        void updateTime(int time);

        /**
         * Both scores arrive together, red team first, then blue.
         */
        void updateScores(int redScore, int blueScore);

        /**
         * Each profile comes with a bitmap, and the own player and the other player have separate
         * methods.
         */
        void showMyProfile(UserProfile profile, Bitmap bitmap);

        void showOtherProfile(UserProfile profile, Bitmap bitmap);

    }

    interface GameSession {

        void setTeam(int team);

        StartGameParams getStartGameParams();

        PSGameStartEvent getGameStartEvent();

        void startGame();

        void quitGame();

        void resumeGame();

        void pauseGame();


    }
}
