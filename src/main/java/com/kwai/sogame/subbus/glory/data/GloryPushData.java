package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameAchievement;

import java.util.ArrayList;
import java.util.List;

/**
 * A glory the user has just achieved, as the achievement push (ImGameAchievement.GameAchievementPush)
 * or a page's new item tells it; the push and new-glory dialogs show it.
 */
public class GloryPushData implements Parcelable {
    public static final Creator<GloryPushData> CREATOR = new GloryPushDataCreator();

    private String id;
    private String name;
    private String icon;
    private String categoryId;
    private String tip;
    private String medalName;
    private String medalIcon;
    private int showType;
    private String gameId;
    /** The push's awards; they are not written to a Parcel. */
    private List<GloryAwardData> extraAwards;

    public GloryPushData(String id, String name, String icon, String categoryId, String tip,
                         String medalName, String medalIcon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.categoryId = categoryId;
        this.tip = tip;
        this.medalName = medalName;
        this.medalIcon = medalIcon;
    }

    public GloryPushData(ImGameAchievement.GameAchievementPush push) {
        this(push.achievementId, push.achievementName, push.achievementImage, push.categoryId,
                push.achievementTips, push.medalName, push.medalImage);
        showType = push.showType;
        gameId = push.gameId;
        if (push.award != null && push.award.length > 0) {
            extraAwards = new ArrayList<>(push.award.length);
            for (ImGameAchievement.AchievementAward award : push.award) {
                extraAwards.add(new GloryAwardData(award));
            }
        }
    }

    protected GloryPushData(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        categoryId = in.readString();
        tip = in.readString();
        medalName = in.readString();
        medalIcon = in.readString();
        showType = in.readInt();
        gameId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(categoryId);
        dest.writeString(tip);
        dest.writeString(medalName);
        dest.writeString(medalIcon);
        dest.writeInt(showType);
        dest.writeString(gameId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTip() {
        return tip;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public int getShowType() {
        return showType;
    }

    public List<GloryAwardData> getExtraAwards() {
        return extraAwards;
    }
}
