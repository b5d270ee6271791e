/*
 * Converts a sign-in award response into a list of rewards for the daily sign-in dialog. Only list
 * parsing is implemented, and parseSingle always returns null.
 */
package com.kwai.sogame.subbus.daily.model;

import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class DailyReward implements PbParser {
    public int type;
    public int num;
    public String description;
    public String icon;

    @Override
    public Object parsePb(Object... data) {
        return parseSingle(data);
    }

    /**
     * Returns null when the argument is missing, is not an award response, or holds no rewards.
     * Null entries in the reward array are skipped, so the list can be shorter than the array.
     */
    @Override
    public ArrayList<DailyReward> parsePbArray(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGameDailyActivity.DailySignInAwardResponse) {
            ImGameDailyActivity.DailySignInAwardResponse pb = (ImGameDailyActivity.DailySignInAwardResponse) data[0];
            if (pb.reward != null && pb.reward.length > 0) {
                ArrayList<DailyReward> list = new ArrayList<>(pb.reward.length);
                for (int i = 0; i < pb.reward.length; i++) {
                    ImGameDailyActivity.DailyTaskReward daily = pb.reward[i];
                    if (daily != null) {
                        DailyReward rewardItem = new DailyReward();
                        rewardItem.type = daily.type;
                        rewardItem.num = daily.num;
                        rewardItem.description = daily.description;
                        rewardItem.icon = daily.icon;
                        list.add(rewardItem);
                    }
                }
                return list;
            }
        }
        return null;
    }

    public DailyReward parseSingle(Object... data) {
        return null;
    }
}
