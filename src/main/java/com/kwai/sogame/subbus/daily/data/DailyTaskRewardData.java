/*
 * Converts the reward array of a daily sign-in award protobuf response into a list of reward
 * records with public fields. The receiver only acts as a parser: each list item is a new
 * instance, and the receiver's own fields stay untouched.
 */
package com.kwai.sogame.subbus.daily.data;

import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class DailyTaskRewardData implements IPBParse<DailyTaskRewardData> {

    public int type;
    public int num;
    public String description;
    public String icon;

    @Override
    public DailyTaskRewardData parsePb(Object... extras) {
        return null;
    }

    @Override
    public ArrayList<DailyTaskRewardData> parsePbArray(Object... extras) {
        // Null comes back, never an empty list, when extras are missing, the first extra is not a
        // DailySignInAwardResponse, or the reward array is null or empty.
        if (extras == null || extras.length <= 0) {
            return null;
        }
        if (extras[0] instanceof ImGameDailyActivity.DailySignInAwardResponse) {
            ImGameDailyActivity.DailySignInAwardResponse data = (ImGameDailyActivity.DailySignInAwardResponse) extras[0];
            if (data.reward != null && data.reward.length > 0) {
                int rewardLen = data.reward.length;
                ArrayList<DailyTaskRewardData> rewards = new ArrayList<>(rewardLen);
                for (int i = 0; i < rewardLen; i++) {
                    ImGameDailyActivity.DailyTaskReward pbData = data.reward[i];
                    // Null entries are skipped, so the list can be shorter than the array. For
                    // example, three rewards with one null yield two items.
                    if (pbData != null) {
                        DailyTaskRewardData rewardData = new DailyTaskRewardData();
                        rewardData.type = pbData.type;
                        rewardData.num = pbData.num;
                        rewardData.description = pbData.description;
                        rewardData.icon = pbData.icon;
                        rewards.add(rewardData);
                    }
                }
                return rewards;
            }
        }
        return null;
    }
}
