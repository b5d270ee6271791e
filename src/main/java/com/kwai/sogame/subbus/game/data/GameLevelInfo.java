/*
 * Holds one user's level record for a game: the level, the experience, the experience needed to
 * upgrade and an optional ExternalLevel with icon URLs. An instance comes from a protobuf
 * UserGameLevel, from a UserGameLevelResponse through parsePbArray, or from a parcel. Only the
 * parsePbArray path fills externalLevel; the UserGameLevel constructor copies just the four scalar
 * fields. The parcel holds the scalars and then the nested ExternalLevel, and readFromParcel reads
 * them back in that order.
 */
package com.kwai.sogame.subbus.game.data;

import com.kwai.sogame.combus.data.IPBParse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameLevel;
import com.kuaishou.im.game.nano.ImGameStat;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameLevelInfo implements Parcelable, IPBParse<GameLevelInfo> {
    @SerializedName("gameId")
    private String gameId; // 游戏id
    @SerializedName("level")
    private int level; // 游戏等级
    @SerializedName("exp")
    private int exp;   // 经验值
    @SerializedName("upgradeExp")
    private int upgradeExp;   // 升级所需经验值
    @SerializedName("externalLevel")
    private ExternalLevel externalLevel; // 外部游戏等级

    @Override
    public GameLevelInfo parsePb(Object[] params) {
        return fromPb(params);
    }

    /**
     * No-argument form used by parsePbArray, which then fills the fields through the setters.
     */
    public GameLevelInfo() {}

    /**
     * A null protobuf leaves every field at its default, and externalLevel is never set here, so
     * it stays null.
     */
    public GameLevelInfo(ImGameLevel.UserGameLevel info) {
        if (info != null) {
            gameId = info.gameId;
            level = info.level;
            exp = info.exp;
            upgradeExp = info.upgradeExp;
        }
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public String getGameId() {
        return gameId;
    }

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    public void setUpgradeExp(int upgradeExp) {
        this.upgradeExp = upgradeExp;
    }

    public int getUpgradeExp() {
        return upgradeExp;
    }

    public void setExternalLevel(ExternalLevel externalLevel) {
        this.externalLevel = externalLevel;
    }

    public ExternalLevel getExternalLevel() {
        return externalLevel;
    }

    @Override
    public ArrayList<GameLevelInfo> parsePbArray(Object... params) {
        ArrayList<GameLevelInfo> ret = null;
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameStat.UserGameLevelResponse) {
                ImGameStat.UserGameLevelResponse profiles = (ImGameStat.UserGameLevelResponse) params[0];
                if (profiles != null && profiles.userGameLevel != null) {
                    ret = new ArrayList<>(profiles.userGameLevel.length);
                    for (ImGameLevel.UserGameLevel level : profiles.userGameLevel) {
                        if (level != null) {
                            GameLevelInfo info = new GameLevelInfo();
                            info.setGameId(level.gameId);
                            info.setLevel(level.level);
                            info.setExp(level.exp);
                            info.setUpgradeExp(level.upgradeExp);
                            // ExternalLevel accepts a null protobuf, so every parsed entry gets a
                            // non-null externalLevel even when the response held none for it; in
                            // that case both of its URLs are null.
                            info.setExternalLevel(new ExternalLevel(level.externalLevel));
                            ret.add(info);
                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeInt(level);
        dest.writeInt(exp);
        dest.writeInt(upgradeExp);
        // The nested parcelable is written with its class name, and a null externalLevel reads
        // back as null.
        dest.writeParcelable(externalLevel, flags);
    }

    public static final Parcelable.Creator<GameLevelInfo> CREATOR = new GameLevelInfoCreator();

    public GameLevelInfo(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        gameId = in.readString();
        level = in.readInt();
        exp = in.readInt();
        upgradeExp = in.readInt();
        // ExternalLevel's class loader lets readParcelable resolve the class name written in
        // writeToParcel.
        externalLevel = in.readParcelable(ExternalLevel.class.getClassLoader());
    }

    public GameLevelInfo fromPb(Object... params) {
        return null;
    }
}
