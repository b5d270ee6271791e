/*
 * Declares the two roles around the game screen. FaceDanceView receives size changes, the
 * start-game notification, a countdown in seconds, a style id, and a profile plus face bitmap for
 * each side. FaceDanceHost supplies the start parameters, game mode and start event, and is told
 * when the game starts, ends or resets.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.lifecycle.BaseView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

public interface FaceDanceContract {

    interface FaceDanceView {

        void onViewSizeChanged(int width, int height);

        void onStartGameNotify(Face.StartGameNtf startGameNtf);

        void showCountdown(int seconds);

        void setStyle(int styleId);

        void setLeftAvatar(UserProfile user, Bitmap face);

        void setRightAvatar(UserProfile user, Bitmap face);
    }

    interface FaceDanceHost {

        StartGameParams getStartParams();

        int getGameMode();

        PSGameStartEvent getStartEvent();

        void onGameStart();

        void onGameEnd();

        void onGameReset();
    }
}
