/*
 * Holds one achievement award for display. The constructor copies the eight fields of a protobuf
 * AchievementAward, and parsePbArray maps each award of a pick-award response through that
 * constructor. writeToParcel and the Parcel constructor carry the same eight fields in one fixed
 * order. Fields are set only at construction, and callers read them through getters with no
 * setters.
 */
package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * Built from AchievementAward. parsePbArray reads a pick-award response into a list. It travels in
 * the awards list of a parcelled GloryItemData.
 */
public class GloryAwardData implements PbParser<GloryAwardData>, IPBParse<GloryAwardData>, Parcelable {

    private String awardId;
    private String awardName;
    private int awardType;
    private String imageUrl;
    private String tips;
    private int bonus;
    private int attribute;
    private boolean picked;

    /**
     * Every field keeps its default: null strings, zero ints and false. This form can serve as the
     * receiver for parsePbArray, which never reads the instance's own fields.
     */
    public GloryAwardData() {

    }

    public String getAwardId() {
        return awardId;
    }

    public String getAwardName() {
        return awardName;
    }

    public int getAwardType() {
        return awardType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTips() {
        return tips;
    }

    public int getBonus() {
        return bonus;
    }

    public int getAttribute() {
        return attribute;
    }

    public boolean isPicked() {
        return picked;
    }

    public GloryAwardData(ImGameAchievement.AchievementAward award) {
        fillFromAward(award);
    }

    /**
     * A null award returns early, so the object keeps its default values instead of throwing; such
     * an instance still parcels, writing its null strings as null.
     */
    private void fillFromAward(ImGameAchievement.AchievementAward award) {
        if (award == null) {
            return;
        }
        awardId = award.id;
        awardName = award.name;
        awardType = award.type;
        imageUrl = award.image;
        tips = award.tips;
        bonus = award.bonus;
        attribute = award.attribute;
        picked = award.hasPicked;
    }

    @Override
    public GloryAwardData parsePb(Object... args) {
        return null;
    }

    @Override
    public ArrayList<GloryAwardData> parsePbArray(Object... args) {
        // Returns null rather than an empty list when arguments are missing, when the first
        // argument is of another type, or when the response has no awards, so callers must check
        // for null; any further arguments are ignored.
        if (args == null || args.length == 0) {
            return null;
        }
        if (!(args[0] instanceof ImGameAchievement.GameAchievementPickAwardResponse)) {
            return null;
        }
        ImGameAchievement.GameAchievementPickAwardResponse response = (ImGameAchievement.GameAchievementPickAwardResponse) args[0];

        if (response.award == null || response.award.length == 0) {
            return null;
        }

        // The list is sized to the award count and filled in response order; for example, three
        // awards give a three-element list whose index 0 comes from response.award[0].
        ArrayList<GloryAwardData> list = new ArrayList<>(response.award.length);

        for (ImGameAchievement.AchievementAward achievementAward : response.award) {
            list.add(new GloryAwardData(achievementAward));
        }

        return list;
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, string, int, string, string, int,
     * int, byte. Adding or reordering a field must change both methods, or every later field is
     * misread.
     */
    protected GloryAwardData(Parcel in) {
        awardId = in.readString();
        awardName = in.readString();
        awardType = in.readInt();
        imageUrl = in.readString();
        tips = in.readString();
        bonus = in.readInt();
        attribute = in.readInt();
        picked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awardId);
        dest.writeString(awardName);
        dest.writeInt(awardType);
        dest.writeString(imageUrl);
        dest.writeString(tips);
        dest.writeInt(bonus);
        dest.writeInt(attribute);
        dest.writeByte((byte) (picked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GloryAwardData> CREATOR = new Creator<GloryAwardData>() {
        @Override
        public GloryAwardData createFromParcel(Parcel in) {
            return new GloryAwardData(in);
        }

        @Override
        public GloryAwardData[] newArray(int size) {
            return new GloryAwardData[size];
        }
    };
}
