/*
 * Defines the contract between a pose-dance game screen and its presenter: the view receives game
 * start, signal time, score, result and profile callbacks, while the presenter supplies game
 * parameters and takes the local score and lifecycle notifications.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.IActivityBindLifecycle;
import com.kwai.sogame.nano.Pose;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

/**
 * @describe 一对一游戏契约
 */

public interface IPoseDanceContract {

    interface View extends IActivityBindLifecycle {

        void onStartGame(Pose.StartGameNtf startGameNtf);

        void onSignalUpdate(int time);

        void onScoreUpdate(int selfScore, int otherScore);

        void onGameResult(int result);

        void onGetMeProfile(Profile profile, Bitmap b);

        void onGetOtherProfile(Profile profile, Bitmap b);
    }

    interface Presenter {

        StartGameParams getGameParams();

        PSGameStartEvent getGameStartEvent();

        boolean isSelfLeave();

        int getGameDuration();

        void getProfiles();

        void onLoadComplete();

        /**
         * Takes only the local player's score, whereas the view's score callback carries both
         * sides.
         */
        void updateMyScore(int score);

        void onGameEnd();

        void destroy();
    }
}
