/*
 * Module action that, when executed, asks the payment manager singleton to check a pending order
 * and then reports a fixed result code. None of the map, string or object arguments are read.
 */
package app.core;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class CheckRechargeStatusAction implements ModAction {

    @Override
    public String getName() {
        return "checkRechargeStatusAction";
    }

    @Override
    public ModActionResult execute(HashMap<String, String> hashMap, String s, Object o) {
        PaymentManager.getInstance().checkPendingOrder();
        return new ModActionResult.Builder().setCode(32768).build();
    }

}
