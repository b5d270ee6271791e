/*
 * Medal progress for one user: uid, completion percentage and current level. It is built from a
 * UserMedal protobuf or by Gson, and parsePbArray turns a UserMedalListResponse into a list.
 * equals and hashCode use the same three fields, so two instances from separate responses compare
 * equal when none of these values changed.
 */
package com.kwai.sogame.subbus.relation.friend.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameInteraction;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class UserMedalData implements PbParser<UserMedalData, ImGameInteraction.UserMedal> {

    @SerializedName("id")
    public long uid;
    @SerializedName("percentage")
    public int percentage;
    @SerializedName("curLevel")
    public int curLevel;

    /**
     * Package-private no-arg constructor that leaves every field at zero. LastShowUserMedal's
     * constructors call it implicitly.
     */
    UserMedalData() {

    }

    public UserMedalData(ImGameInteraction.UserMedal pb) {
        if (pb != null) {
            this.uid = pb.user.uid;
            this.percentage = pb.completeRatio;
            // The message carries the next level, so the current level is one less; for example,
            // nextLevel 5 gives curLevel 4.
            this.curLevel = pb.nextLevel - 1;
        } else {
            // A null message leaves uid, percentage and curLevel at 0.
            Logger.e(getClass().getSimpleName(), "init UserMedal is null");
        }
    }

    @Override
    public ArrayList<UserMedalData> parsePbArray(Object... args) {
        ArrayList<UserMedalData> data = null;
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameInteraction.UserMedalListResponse) {
                ImGameInteraction.UserMedalListResponse rsp = (ImGameInteraction.UserMedalListResponse) args[0];
                if (rsp.medals != null && rsp.medals.length > 0) {
                    data = new ArrayList<>(rsp.medals.length);
                    for (int i = 0; i < rsp.medals.length; i++) {
                        data.add(i, new UserMedalData(rsp.medals[i]));
                    }
                } else {
                    Logger.e("UserMedalData", "parse failed ---- data is Empty!");
                }
            } else {
                Logger.e("UserMedalData", " batchSyncMedal failed ---- response Error!");
            }
        }
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UserMedalData) {
            UserMedalData data = (UserMedalData) obj;
            return data.curLevel == this.curLevel
                    && data.percentage == this.percentage
                    && data.uid == this.uid;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by XOR-ing its two halves, then mixes in percentage
        // and curLevel with the multiplier 31. These are the same fields that equals compares.
        int result = (int) (uid ^ (uid >>> 32));
        result = 31 * result + percentage;
        result = 31 * result + curLevel;
        return result;
    }

    @Override
    public UserMedalData parsePb(Object... args) {
        return null;
    }
}
