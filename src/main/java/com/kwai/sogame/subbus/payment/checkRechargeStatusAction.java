package com.kwai.sogame.subbus.payment;

import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

/**
 * Starts a prepay state refresh and returns at once with code 33024; params are not read.
 */
public class checkRechargeStatusAction implements com.kwai.chat.components.modularization.a_2 {
    @Override
    public ModActionResult a(HashMap<String, String> params, String type, Object context) {
        PaymentManager.getInstance().refreshPrepayState();
        return new ModActionResult.a_2()
                .a(33024)
                .a();
    }

    @Override
    public String a() {
        return "checkRechargeStatusAction";
    }
}
