/*
 * Process-wide singleton that launches the Cocos game activity and keeps it from being launched
 * again while its started flag is set. startGame checks the flag, and processStart validates the
 * event, records the current scene, attaches the application context and starts MyCocosActivity.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.chat.components.log.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.helper.SogameUtils;
import com.kwai.sogame.subbus.playstation.data.GameStartResult;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

public class CocosManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile CocosManager instance;
    private boolean started = false;

    public static CocosManager getInstance() {
        if (instance == null) {
            synchronized (CocosManager.class) {
                if (instance == null) {
                    instance = new CocosManager();
                }
            }
        }
        return instance;
    }

    public GameStartResult startGame(PSGameStartEvent event, String cocosPath) {
        // started is set before processStart runs and cleared again if that start fails, so a
        // later call can retry the launch.
        if (!started) {
            started = true;
            return processStart(event, cocosPath);
        } else {
            // Repeat calls report success without launching a second activity.
            return new GameStartResult(true);
        }
    }

    public boolean isStarted() {
        return started;
    }

    private GameStartResult processStart(PSGameStartEvent event, String cocosPath) {
        GameStartResult result = new GameStartResult();
        // A null event or missing gameInfo clears started and returns a failure carrying a
        // localized message.
        if (event == null || event.gameInfo == null) {
            MyLog.w("PlayStationCocosManager", "processIntent GameStartEvent is null");
            started = false;
            result.setSuccess(false);
            result.setErrorMsg(AppContextHolder.getContext().getString(R.string.game_start_data_is_null));
            return result;
        }

        result.setSuccess(true);
        SogameUtils.setCurrentScene("KSGame");
        // The application context is stored on the event before it is handed to
        // MyCocosActivity.start.
        event.context = AppContextHolder.getContext();
        MyCocosActivity.start(event, cocosPath);
        return result;
    }
}
