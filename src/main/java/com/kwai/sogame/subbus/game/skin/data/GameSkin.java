/*
 * Converts a game's skin message from the server into a parcelable holder and, when any skin
 * carries an application type, sorts the skins into named groups. The proto constructor copies the
 * fields, tags each GameSkinInfo with the game id, and then calls groupSkinInfos. Parcelling
 * writes the flat list and then each group as a key followed by its list. The Parcel constructor
 * must read them back in exactly that order.
 */
package com.kwai.sogame.subbus.game.skin.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏里皮肤实体类
 *
 */
public class GameSkin implements Parcelable {

    /**
     * Resolved once when the class is initialized, so AppContext must already hold a context by
     * then. It is the group key for skins whose application type is empty.
     */
    public static final String commonType = AppContext.getContext().getString(R.string.skin_type_common);
    public static final Parcelable.Creator<GameSkin> CREATOR = new GameSkinCreator();
    /**
     * 所属游戏的id
     */
    private String gameId;
    /**
     * 皮肤列表
     */
    private List<GameSkinInfo> skinInfos;
    /**
     * 当前用户拥有的皮肤数量
     */
    private int obtainedSkinCount;
    /**
     * 服务端返回的是否覆盖新皮肤标识
     */
    private boolean coverNewSkin;
    /**
     * pb数据没有直接返回皮肤分类列表，客户端在构造的时候把皮肤列表分类
     */
    private Map<String, List<GameSkinInfo>> skinInfoGroups;

    public GameSkin() {
    }

    /**
     * A null source leaves every field at its default, with no list and no groups. skinInfos stays
     * null, not an empty list, when the message has no skins.
     */
    public GameSkin(ImGameSkin.GameSkin src) {
        if (src != null) {
            gameId = src.gameId;
            if (src.gameSkinInfo != null && src.gameSkinInfo.length > 0) {
                skinInfos = new ArrayList<>();
                for (ImGameSkin.GameSkinInfo info : src.gameSkinInfo) {
                    GameSkinInfo skinInfo = new GameSkinInfo(info);
                    // GameSkinInfo.getGameId reads this value back, so each entry knows its game
                    // without holding a reference to this object.
                    skinInfo.setExtraText(gameId);
                    skinInfos.add(skinInfo);
                }
            }
            obtainedSkinCount = src.obtainedSkinCount;
            coverNewSkin = src.isCoverNewSkin;

            groupSkinInfos();
        }
    }

    /**
     * Leaves skinInfoGroups null unless at least one skin has a non-empty application type; in
     * that case every skin lands in a group, and empty types fall under commonType. LinkedHashMap
     * keeps groups in the order their first skin appears: types [hero, "", hero, map] give
     * hero(2), common(1), map(1).
     */
    private void groupSkinInfos() {
        if (skinInfos == null) {
            return;
        }
        boolean hasApplicationType = false;
        for (GameSkinInfo info : skinInfos) {
            if (!TextUtils.isEmpty(info.getApplicationType())) {
                hasApplicationType = true;
                break;
            }
        }
        if (!hasApplicationType) {
            return;
        }
        skinInfoGroups = new LinkedHashMap<>();
        for (GameSkinInfo info : skinInfos) {
            String type = info.getApplicationType();
            if (TextUtils.isEmpty(info.getApplicationType())) {
                type = commonType;
            }
            if (!skinInfoGroups.containsKey(type)) {
                skinInfoGroups.put(type, new ArrayList<GameSkinInfo>());
            }
            skinInfoGroups.get(type).add(info);
        }
    }

    public String getGameId() {
        return gameId;
    }

    public List<GameSkinInfo> getSkinInfos() {
        return skinInfos;
    }

    public int getObtainedSkinCount() {
        return obtainedSkinCount;
    }

    public void setObtainedSkinCount(int obtainedSkinCount) {
        this.obtainedSkinCount = obtainedSkinCount;
    }

    public boolean isCoverNewSkin() {
        return coverNewSkin;
    }

    public boolean hasSkinGroups() {
        return skinInfoGroups != null && !skinInfoGroups.isEmpty();
    }

    public Map<String, List<GameSkinInfo>> getSkinInfoGroups() {
        return skinInfoGroups;
    }

    /**
     * Requires skinInfoGroups to exist, which holds only after grouping found a type or after
     * unparcelling, so check hasSkinGroups first. Returns null for a type with no group.
     */
    public List<GameSkinInfo> getSkinInfosByType(String type) {
        return skinInfoGroups.get(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameId);
        dest.writeTypedList(this.skinInfos);
        dest.writeInt(this.obtainedSkinCount);
        dest.writeByte(this.coverNewSkin ? (byte) 1 : (byte) 0);
        // A null map is written as a count of zero, so after a round trip it comes back as an
        // empty map rather than null; hasSkinGroups treats both alike.
        dest.writeInt(this.skinInfoGroups == null ? 0 : this.skinInfoGroups.size());
        if (this.skinInfoGroups != null) {
            for (Map.Entry<String, List<GameSkinInfo>> entry : this.skinInfoGroups.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeTypedList(entry.getValue());
            }
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them, so a change to one must be mirrored in
     * the other.
     */
    protected GameSkin(Parcel in) {
        this.gameId = in.readString();
        this.skinInfos = in.createTypedArrayList(GameSkinInfo.CREATOR);
        this.obtainedSkinCount = in.readInt();
        this.coverNewSkin = in.readByte() != 0;

        int size = in.readInt();
        skinInfoGroups = new LinkedHashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            List<GameSkinInfo> value = in.createTypedArrayList(GameSkinInfo.CREATOR);
            skinInfoGroups.put(key, value);
        }
    }


}
