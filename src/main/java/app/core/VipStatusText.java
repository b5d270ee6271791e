/*
 * Chooses VIP label strings from whether the account is valid and how its stored VIP expire time
 * compares with server time.
 */
package app.core;

import com.kwai.sogame.R;

public class VipStatusText {

    /**
     * For a valid account, the result is opened if the expire time is later than server time and
     * overdue otherwise. For an invalid account, it is overdue if any expire time was set, and
     * otherwise the open label.
     */
    public static String getVipStatusText() {
        if (AccountHelper.isAccountValid()) {
            if (AccountHelper.getAccountSettings().getExpireTime() > ServerTimeSync.getInstance().getCurrentServerTime(false)) {
                return AppContext.getContext().getString(R.string.vip_opened);
            } else {
                return AppContext.getContext().getString(R.string.vip_overdue);
            }
        } else {
            if (AccountHelper.getAccountSettings().getExpireTime() != 0) {
                return AppContext.getContext().getString(R.string.vip_overdue);
            }
        }
        return AppContext.getContext().getString(R.string.vip_open);
    }

    /**
     * True for a valid account or any nonzero expire time; in that case the repay strings are
     * chosen over the open ones.
     */
    private static boolean isVipActive() {
        return AccountHelper.isAccountValid() || AccountHelper.getAccountSettings().getExpireTime() != 0;
    }

    public static String getVipActionText() {
        return isVipActive()
                ? AppContext.getContext().getString(R.string.vip_repay) : AppContext.getContext().getString(R.string.vip_open);
    }

    public static String getVipResultText() {
        return isVipActive()
                ? AppContext.getContext().getString(R.string.vip_repay_success) : AppContext.getContext().getString(R.string.vip_open_success);
    }
}
