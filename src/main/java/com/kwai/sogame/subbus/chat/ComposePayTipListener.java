/*
 * Handles the three outcomes of the payment confirm dialog for one gift. Both confirm choices
 * record the prepay-confirm flag and send the gift to the target, while cancel sends nothing.
 * Every outcome dismisses the dialog, drops the fragment's dialog reference and logs a
 * PAY_TIP_CHOICE event whose type is 1, 2 or 3.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.payment.ui.PaymentConfirmDialog;

import java.util.HashMap;

class ComposePayTipListener implements PaymentConfirmDialog.PaymentConfirmListener {
    final ComposeMessageFragment fragment;
    final GiftInfo giftInfo;

    ComposePayTipListener(ComposeMessageFragment fragment, GiftInfo info) {
        this.fragment = fragment;
        this.giftInfo = info;
    }

    @Override
    public void onConfirmWithTip(PaymentConfirmDialog dialog) {
        dialog.dismiss();
        // The flag is set before the send, so it is already in place when the gift goes out.
        PaymentManager.getInstance().setPrepayConfirm(true);

        // Without a gift manager, neither the send nor its report happens, but the dialog
        // reference is still cleared and the choice is still logged.
        if (fragment.giftManager != null) {
            fragment.giftManager.sendGift(giftInfo, fragment.getTargetUid());
            fragment.reportSendGift(giftInfo.id);
        }
        fragment.paymentDialog = null;

        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("type", "1");
        StatisticsReporter.onEvent("PAY_TIP_CHOICE", eventValues);
    }

    @Override
    public void onConfirmWithoutTip(PaymentConfirmDialog dialog) {
        dialog.dismiss();
        // These are the same steps as confirming with the tip, except that the flag is false and
        // the event type is 2.
        PaymentManager.getInstance().setPrepayConfirm(false);

        if (fragment.giftManager != null) {
            fragment.giftManager.sendGift(giftInfo, fragment.getTargetUid());
            fragment.reportSendGift(giftInfo.id);
        }
        fragment.paymentDialog = null;

        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("type", "2");
        StatisticsReporter.onEvent("PAY_TIP_CHOICE", eventValues);
    }

    @Override
    public void onCancel(PaymentConfirmDialog dialog) {
        dialog.dismiss();
        fragment.paymentDialog = null;

        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("type", "3");
        StatisticsReporter.onEvent("PAY_TIP_CHOICE", eventValues);
    }
}
