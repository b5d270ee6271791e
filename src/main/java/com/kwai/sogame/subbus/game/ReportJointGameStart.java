/*
 * Module action that casts its extra argument to String and passes it to
 * GameBiz.reportThirdGameStart. It returns code 33024 whatever the params.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;

import java.util.HashMap;

public class ReportJointGameStart implements ModAction {
    @Override
    public String getName() {
        return "ReportJointGameStart";
    }

    @Override
    public ModActionResult execute(HashMap<String, String> params, String excutor, Object extra) {
        GameBiz.reportThirdGameStart((String) extra);
        return new ModActionResult.Builder().setCode(33024).build();
    }
}
