/*
 * Picks localized VIP labels from account state. The status text compares the due time with server
 * time only when hasVerifiedProfile is true; otherwise any nonzero due time reads as overdue and
 * zero as not opened. The action and success texts branch on isVip, which holds when either check
 * passes.
 */
package com.kwai.sogame.subbus.payment.vip.text;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.base.ServerTimeManager;

/**
 * vip文字管理类
 */

public class VipStatusText {
    public static String getVipStatusText() {
        if (AccountHelper.hasVerifiedProfile()) {
            // The comparison is strict, so a due time equal to the server time already counts as
            // overdue; both values must share one unit.
            if (AccountHelper.getVipDueTime() > ServerTimeManager.getInstance().getServerTime(false)) {
                return AppContext.getContext().getString(R.string.vip_opened);
            }
            return AppContext.getContext().getString(R.string.vip_overdue);
        } else if (AccountHelper.getVipDueTime() != 0) {
            return AppContext.getContext().getString(R.string.vip_overdue);
        } else {
            return AppContext.getContext().getString(R.string.vip_open);
        }
    }

    /**
     * Unlike getVipStatusText, this ignores server time, so an expired due time still counts here
     * and yields the repay texts.
     */
    private static boolean isVip() {
        return AccountHelper.hasVerifiedProfile() || AccountHelper.getVipDueTime() != 0;
    }

    public static String getVipActionText() {
        if (isVip()) {
            return AppContext.getContext().getString(R.string.vip_repay);
        } else {
            return AppContext.getContext().getString(R.string.vip_open);
        }
    }

    public static String getVipSuccessText() {
        if (isVip()) {
            return AppContext.getContext().getString(R.string.vip_repay_success);
        } else {
            return AppContext.getContext().getString(R.string.vip_open_success);
        }
    }
}
