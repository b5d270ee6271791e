/*
 * Handles the three outcomes of the payment confirm dialog for a gift in a chat room. Both confirm
 * paths dismiss the dialog, set the prepay-confirm flag on the PaymentManager singleton, send the
 * gift to targetId in the activity's room when a gift sender exists, and clear the activity's
 * giftPayDialog. Cancel only dismisses the dialog and clears that reference. Every path reports
 * PAY_TIP_CHOICE with type 1, 2 or 3.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftSendCounter;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.payment.ui.PaymentConfirmDialog;

import java.util.HashMap;

class PayTipChoiceListener implements PaymentConfirmDialog.PaymentConfirmListener {

    final ChatRoomActivity activity;
    final GiftInfo gift;
    final GiftSendCounter giftOrder;
    final long targetId;

    PayTipChoiceListener(ChatRoomActivity activity, GiftInfo gift, long targetId, GiftSendCounter giftOrder) {
        this.activity = activity;
        this.gift = gift;
        this.targetId = targetId;
        this.giftOrder = giftOrder;
    }

    @Override
    public void onConfirmWithTip(PaymentConfirmDialog dialog) {
        dialog.dismiss();
        PaymentManager.getInstance().setPrepayConfirm(true);
        // With no gift sender, the gift is neither sent nor counted, but the dialog reference is
        // still cleared and the choice is still reported.
        if (activity.giftSender != null) {
            activity.giftSender.sendGift(gift, targetId, activity.roomId, giftOrder);
            activity.sendGiftClickStat(gift.id, targetId);
        }
        activity.giftPayDialog = null;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "1");
        StatisticsReporter.report("PAY_TIP_CHOICE", hashMap);
    }

    @Override
    public void onConfirmWithoutTip(PaymentConfirmDialog dialog) {
        dialog.dismiss();
        // Passing false here rather than true is the only difference from onConfirmWithTip apart
        // from the reported type.
        PaymentManager.getInstance().setPrepayConfirm(false);
        if (activity.giftSender != null) {
            activity.giftSender.sendGift(gift, targetId, activity.roomId, giftOrder);
            activity.sendGiftClickStat(gift.id, targetId);
        }
        activity.giftPayDialog = null;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "2");
        StatisticsReporter.report("PAY_TIP_CHOICE", hashMap);
    }

    @Override
    public void onCancel(PaymentConfirmDialog dialog) {
        dialog.dismiss();
        activity.giftPayDialog = null;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "3");
        StatisticsReporter.report("PAY_TIP_CHOICE", hashMap);
    }
}
