/*
 * Exposes a module action named checkRechargeStatusAction. It asks PaymentManager to refresh the
 * prepay state, then returns result code 33024. params, type and context are not read.
 */
package com.kwai.sogame.subbus.payment;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class checkRechargeStatusAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String type, Object context) {
        PaymentManager.getInstance().refreshPrepayState();
        return new ModActionResult.Builder()
                .setCode(33024)
                .build();
    }

    @Override
    public String getName() {
        return "checkRechargeStatusAction";
    }
}
