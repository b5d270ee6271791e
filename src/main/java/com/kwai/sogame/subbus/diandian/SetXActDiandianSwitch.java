/*
 * Module action that flips the manager's show-card switch and reports code 33024; it ignores its
 * arguments, so each call toggles the current state once more.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class SetXActDiandianSwitch implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
        DiandianManager.getInstance().toggleShowCardSwitch();
        return new ModActionResult.Builder().setCode(33024).build();
    }

    @Override
    public String getName() {
        return "SetXActDiandianSwitch";
    }
}
