/*
 * Picks the localized VIP status, title and success strings from the account's VIP flag and VIP
 * due time, with the status also comparing the due time against server time.
 */
package com.kwai.sogame.subbus.payment.vip.utils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.base.LocalServerTimeManager;

public class VipTextUtils {

    public static String getVipStatusText() {
        String text;
        if (MyAccountFacade.isVip()) {
            // A VIP flag alone is not enough: if the due time is not later than the current server
            // time, the status reads as overdue.
            if (MyAccountFacade.getVipDueTime() >
                    LocalServerTimeManager.getInstance().getServerTime(false)) {
                text = GlobalData.app().getString(R.string.vip_opened);
            } else {
                text = GlobalData.app().getString(R.string.vip_overdue);
            }
        } else {
            // Without the VIP flag, any nonzero due time shows as overdue, and only a zero due
            // time offers opening VIP.
            if (MyAccountFacade.getVipDueTime() != 0l) {
                text = GlobalData.app().getString(R.string.vip_overdue);
            } else {
                text = GlobalData.app().getString(R.string.vip_open);
            }
        }
        return text;
    }

    /**
     * True when the VIP flag is set or any due time is recorded; the title and success strings
     * both switch from "open" to "repay" wording on it.
     */
    private static boolean isRepay() {
        return MyAccountFacade.isVip() || MyAccountFacade.getVipDueTime() != 0l;
    }

    public static String getVipTitleText() {
        if (isRepay()) {
            return GlobalData.app().getString(R.string.vip_repay);
        }
        return GlobalData.app().getString(R.string.vip_open);
    }


    public static String getVipSuccessText() {
        if (isRepay()) {
            return GlobalData.app().getString(R.string.vip_repay_success);
        }
        return GlobalData.app().getString(R.string.vip_open_success);
    }

}
