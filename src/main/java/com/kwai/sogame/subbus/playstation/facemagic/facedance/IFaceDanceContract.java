/*
 * Defines the two sides of a face dance game screen. The presenter hands out game parameters, the
 * start event and the duration, and takes load, score and end signals. The view receives start,
 * score, result, profile and signal updates back.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.IActivityBindLifecycle;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

public interface IFaceDanceContract {

    interface View extends IActivityBindLifecycle {
        void onStartGame(Face.StartGameNtf ntf);

        void onGameResult(int myResult);

        /**
         * Both scores arrive together, own score first and then the other player's.
         */
        void onScoreUpdate(int myScore, int otherScore);

        void onGetOtherProfile(Profile u, Bitmap avatar);

        void onGetMeProfile(Profile u, Bitmap avatar);

        /**
         * The signal is given as a response time.
         */
        void onSignalUpdate(int responseTime);
    }

    interface Presenter {

        StartGameParams getGameParams();

        PSGameStartEvent getGameStartEvent();

        boolean isSelfLeave();

        int getGameDuration();

        void onLoadComplete();

        /**
         * The view passes only its own score, never the opponent's.
         */
        void updateMyScore(int score);

        void onGameEnd();

        void getProfiles();

        void destroy();
    }
}
