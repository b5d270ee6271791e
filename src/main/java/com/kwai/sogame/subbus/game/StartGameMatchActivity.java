/*
 * Module action that starts a game's match flow from the GameInfo passed as the extra object.
 * Launch-type-one games are announced with a PSGameStartEvent on the event bus, and other games
 * open the multi-player match screen using the application context.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.clogic.context.AppContextHolder;
import com.kwai.chat.components.clogic.eventbus.EventBusHelper;
import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameLaunchTypeEnum;
import com.kwai.sogame.subbus.game.ui.GameMultiMatchActivity;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

import java.util.HashMap;

public class StartGameMatchActivity implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String source, Object extraObject) {
        // extraObject must be a GameInfo: another type throws ClassCastException, and null fails
        // at the next line.
        GameInfo gameInfo = (GameInfo) extraObject;
        if (GameLaunchTypeEnum.isLaunchTypeOne(gameInfo.getLaunchType())) {
            EventBusHelper.post(PSGameStartEvent.createFromGameInfo(gameInfo));
        } else {
            GameMultiMatchActivity.startMatch(AppContextHolder.getAppContext(), gameInfo);
        }
        // Both branches return this same code, so the result does not show which path ran.
        return new ModActionResult.Builder().setCode(33024).build();
    }

    @Override
    public String getActionName() {
        return "StartGameMatchActivity";
    }
}
