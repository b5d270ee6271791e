/*
 * Module action named by getActionName; executing it calls the manager's toggleShowCardId and
 * returns a result with flag 32768 set, ignoring the params, method name and callback.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActionResultBuilder;

import java.util.HashMap;

public class SetDiandianSwitchAction implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String methodName, Object callback) {
        DiandianManager.getInstance().toggleShowCardId();
        ModActionResultBuilder builder = new ModActionResultBuilder();
        return builder.setFlags(32768).build();
    }

    @Override
    public String getName() {
        return getActionName();
    }

    public String getActionName() {
        return "SetXActDiandianSwitch";
    }
}
