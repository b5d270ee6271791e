/*
 * Flips the card-display switch held by the DiandianManager singleton and reports result code
 * 32768, ignoring its params, host name and extra.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class SetXActDiandianSwitchAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String hostName, Object inExtra) {
        // Each call toggles, so two calls restore the prior state; the new state is not returned.
        DiandianManager.getInstance().toggleShowCardSwitch();
        return new ModActionResult.Builder().setCode(32768).build();
    }

    @Override
    public String getName() {
        return "SetXActDiandianSwitch";
    }
}
