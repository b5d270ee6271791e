/*
 * Module action named AddDynamicTips. It casts the extra argument to GameTimeParams, has
 * GameDataManager save it as play station data, and returns a result with code 33024 whatever the
 * params map or executor hold.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.playstation.data.GameTimeParams;

import java.util.HashMap;

public class AddDynamicTips implements ModAction {
    @Override
    public String getName() {
        return "AddDynamicTips";
    }

    @Override
    public ModActionResult execute(HashMap<String, String> params, String excutor, Object extra) {
        // An extra of any other type throws ClassCastException; null passes the cast.
        GameTimeParams temp = (GameTimeParams) extra;
        GameDataManager.getInstance().savePlaystationData(temp);
        return new ModActionResult.Builder().setCode(33024).build();
    }
}
