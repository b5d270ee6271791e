/*
 * Holds the command strings for daily-activity packets; DailyBiz sets the icon, sign-in award and
 * tip-clear commands on its requests.
 */
package com.kwai.sogame.subbus.daily;

public class DailyConfigConst {
    /**
     * 命令字
     */
    public interface Cmd {
        String DAILY_ACTIVITY_ICON = "Daily.Activity.Icon";
        String DAILY_SIGN_AWARD = "Daily.Signin.Award";
        String DAILY_ENTRY_TIP_CLEAR = "Daily.ENTRY.Tip.Clear";
        String PUSH_DAILY_ENTRY_TIP = "Push.Daily.Entry.Tip";
    }
}
