/*
 * Represents one user's medal progress: the owner's uid as id, a completion percentage and the
 * current level. Objects are filled from UserMedal messages, batch-parsed from a
 * UserMedalListResponse by parsePbArray, and carry Gson names for the three fields. Equality and
 * hashing use exactly those three fields.
 */
package com.kwai.sogame.combus.relation.friend.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameInteraction;
import com.kwai.chat.components.log.ChatLog;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class UserMedalData implements PbParser<UserMedalData> {
    @SerializedName("id")
    public long id;
    @SerializedName("percentage")
    public int percentage;
    @SerializedName("curLevel")
    public int curLevel;

    UserMedalData() {}

    public UserMedalData(ImGameInteraction.UserMedal medal) {
        if (medal != null) {
            id = medal.user.uid;
            percentage = medal.completeRatio;
            // The message reports the next level, so the current one is one below it; nextLevel 4
            // gives curLevel 3.
            curLevel = medal.nextLevel - 1;
        } else {
            // A null medal only logs, leaving id, percentage and curLevel at 0.
            ChatLog.e(getClass().getSimpleName(), "init UserMedal is null");
        }
    }

    /**
     * Returns entries in response order, or null after logging when the first argument is another
     * type or the response has no medals; a null or empty argument list returns null without
     * logging.
     */
    @Override
    public ArrayList<UserMedalData> parsePbArray(Object... objects) {
        if (objects != null && objects.length > 0) {
            int i = 0;
            if (objects[0] instanceof ImGameInteraction.UserMedalListResponse) {
                ImGameInteraction.UserMedalListResponse response = (ImGameInteraction.UserMedalListResponse) objects[0];
                if (response.medals != null && response.medals.length > 0) {
                    ArrayList<UserMedalData> list = new ArrayList<>(response.medals.length);
                    for (; i < response.medals.length; i++) {
                        list.add(i, new UserMedalData(response.medals[i]));
                    }
                    return list;
                }
                ChatLog.e("UserMedalData", "parse failed ---- data is Empty!");
            } else {
                ChatLog.e("UserMedalData", " batchSyncMedal failed ---- response Error!");
            }
            return null;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UserMedalData) {
            UserMedalData other = (UserMedalData) o;
            return other.curLevel == curLevel && other.percentage == percentage && other.id == id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, then mixes in
        // percentage and curLevel with multiplier 31, matching the fields equals compares.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + percentage;
        result = 31 * result + curLevel;
        return result;
    }

    @Override
    public UserMedalData parsePb(Object... objects) {
        return null;
    }
}
