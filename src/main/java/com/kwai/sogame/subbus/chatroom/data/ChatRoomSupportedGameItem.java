/*
 * Describes one game that can be played in a chat room: its id, texts, player range, a two-color
 * background and optional download resources for the game and its engine. Data comes from a
 * MultiPlayerGameItem message through fillFromPb or fromItem, and both end in fillFromItem. That
 * method makes the two colors opaque and then builds a left-to-right GradientDrawable from them.
 * The drawable is not written to a Parcel, so the Parcel constructor rebuilds it from the restored
 * colors. The nested GameResource and EngineResource copy the resource messages and can also be
 * parceled, and EngineResource converts to a GameEngine.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.game.data.GameEngine;

import java.util.ArrayList;

/**
 * ImGameMultiPlayerChatRoom.MultiPlayerGameItem
 */
public class ChatRoomSupportedGameItem implements Parcelable, PbParser {

    public String gameId;

    public String icon;

    public String name;

    public String description;

    public String introductionUrl;

    public int minPlayerCount;

    public int maxPlayerCount;

    public int gradientStartColor;

    public int gradientEndColor;

    /**
     * Null unless the message carried an Android resource.
     */
    public GameResource gameResource;

    /**
     * Derived from the two gradient colors and never parceled; rebuilt after every fill and every
     * Parcel read.
     */
    public GradientDrawable backgroundDrawable;

    @Override
    public Object parsePb(Object[] data) {
        return fillFromPb(data);
    }

    @Override
    public ArrayList<ChatRoomSupportedGameItem> parsePbArray(Object... data) {
        return null;
    }

    public ChatRoomSupportedGameItem() {
    }

    /**
     * The message must not be null; fromItem performs that check for callers.
     */
    private ChatRoomSupportedGameItem(@NonNull ImGameMultiPlayerChatRoom.MultiPlayerGameItem pb) {
        fillFromItem(pb);
    }

    /**
     * Returns this for a MultiPlayerGameItem, otherwise null with no field changed.
     */
    public ChatRoomSupportedGameItem fillFromPb(Object... data) {
        ChatRoomSupportedGameItem res = null;
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerGameItem) {
                ImGameMultiPlayerChatRoom.MultiPlayerGameItem pb = (ImGameMultiPlayerChatRoom.MultiPlayerGameItem) data[0];
                res = this;
                fillFromItem(pb);
            }
        }
        return res;
    }

    private void fillFromItem(ImGameMultiPlayerChatRoom.MultiPlayerGameItem pb) {
        this.gameId = pb.gameId;
        this.icon = pb.icon;
        this.name = pb.name;
        this.description = pb.description;
        this.introductionUrl = pb.introductionUrl;
        this.minPlayerCount = pb.minPlayerCount;
        this.maxPlayerCount = pb.maxPlayerCount;
        this.gradientStartColor = ensureOpaqueColor(pb.backgroundGradientStart);
        this.gradientEndColor = ensureOpaqueColor(pb.backgroundGradientEnd);
        // Without a resource, gameResource keeps its previous value, which is null on a new
        // instance.
        if (pb.androidResource != null) {
            this.gameResource = new GameResource(pb.androidResource);
        }
        // Must come after both colors are set, since the drawable is built from them.
        buildBackground();
    }

    // a non-zero color without alpha bits is treated as fully opaque
    private int ensureOpaqueColor(int color) {
        // Example: 0x336699 has no alpha byte and becomes 0xFF336699; 0x80336699 already has alpha
        // and is kept; 0 stays 0 and remains fully transparent.
        if (color != 0 && (color & 0xff000000) == 0) {
            return color | 0xff000000;
        } else {
            return color;
        }
    }

    private void buildBackground() {
        // The start color is on the left edge and the end color on the right.
        this.backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{gradientStartColor, gradientEndColor});
        // GradientDrawable takes the radius in pixels, so this is 12 px at any screen density.
        this.backgroundDrawable.setCornerRadius(12.0F);
    }

    /**
     * ImGameMultiPlayerChatRoom.MultiPlayerGameResource
     */
    public static class GameResource implements Parcelable {
        public String version;
        public String upgradeUrl;
        public String md5;
        public EngineResource engineResource;

        /**
         * The engine part is optional and stays null when the message has none.
         */
        public GameResource(ImGameMultiPlayerChatRoom.MultiPlayerGameResource pb) {
            this.version = pb.version;
            this.upgradeUrl = pb.upgradeUrl;
            this.md5 = pb.md5;
            if (pb.engine != null) {
                this.engineResource = new EngineResource(pb.engine);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.version);
            dest.writeString(this.upgradeUrl);
            dest.writeString(this.md5);
            // Order must match the Parcel constructor; a null engineResource passes through as
            // null.
            dest.writeParcelable(this.engineResource, flags);
        }

        protected GameResource(Parcel in) {
            this.version = in.readString();
            this.upgradeUrl = in.readString();
            this.md5 = in.readString();
            this.engineResource = in.readParcelable(EngineResource.class.getClassLoader());
        }

        public static final Creator<GameResource> CREATOR = new Creator<GameResource>() {
            @Override
            public GameResource createFromParcel(Parcel source) {
                return new GameResource(source);
            }

            @Override
            public GameResource[] newArray(int size) {
                return new GameResource[size];
            }
        };
    }

    /**
     * ImGameMultiPlayerChatRoom.MultiPlayerGameEngineResource
     */
    public static class EngineResource implements Parcelable {

        public int engineType;
        public String version;
        public String upgradeUrl;
        public String md5;

        public EngineResource(ImGameMultiPlayerChatRoom.MultiPlayerGameEngineResource pb) {
            this.engineType = pb.engineType;
            this.version = pb.version;
            this.upgradeUrl = pb.upgradeUrl;
            this.md5 = pb.md5;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.engineType);
            dest.writeString(this.version);
            dest.writeString(this.upgradeUrl);
            dest.writeString(this.md5);
        }

        protected EngineResource(Parcel in) {
            this.engineType = in.readInt();
            this.version = in.readString();
            this.upgradeUrl = in.readString();
            this.md5 = in.readString();
        }

        public static final Creator<EngineResource> CREATOR = new Creator<EngineResource>() {
            @Override
            public EngineResource createFromParcel(Parcel source) {
                return new EngineResource(source);
            }

            @Override
            public EngineResource[] newArray(int size) {
                return new EngineResource[size];
            }
        };

        /**
         * Builds a new GameEngine holding the same four values.
         */
        public GameEngine toEngineInfo() {
            GameEngine engineInfo = new GameEngine();
            engineInfo.setEngineType(engineType);
            engineInfo.setVersion(version);
            engineInfo.setUpgradeUrl(upgradeUrl);
            engineInfo.setMd5(md5);

            return engineInfo;
        }

    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPlayerNumText() {
        // Fills the string resource's two format arguments with the minimum and maximum player
        // counts, using the application context.
        return AppContext.getContext().getString(R.string.chatroom_multi_game_player_num, minPlayerCount, maxPlayerCount);
    }

    public GradientDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; backgroundDrawable is left out and rebuilt on
        // read.
        dest.writeString(this.gameId);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.introductionUrl);
        dest.writeInt(this.minPlayerCount);
        dest.writeInt(this.maxPlayerCount);
        dest.writeInt(this.gradientStartColor);
        dest.writeInt(this.gradientEndColor);
        dest.writeParcelable(this.gameResource, flags);
    }

    protected ChatRoomSupportedGameItem(Parcel in) {
        this.gameId = in.readString();
        this.icon = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.introductionUrl = in.readString();
        this.minPlayerCount = in.readInt();
        this.maxPlayerCount = in.readInt();
        this.gradientStartColor = in.readInt();
        this.gradientEndColor = in.readInt();
        this.gameResource = in.readParcelable(GameResource.class.getClassLoader());
        // Restores the drawable, which writeToParcel does not store.
        buildBackground();
    }

    public static final Creator<ChatRoomSupportedGameItem> CREATOR = new Creator<ChatRoomSupportedGameItem>() {
        @Override
        public ChatRoomSupportedGameItem createFromParcel(Parcel source) {
            return new ChatRoomSupportedGameItem(source);
        }

        @Override
        public ChatRoomSupportedGameItem[] newArray(int size) {
            return new ChatRoomSupportedGameItem[size];
        }
    };

    /**
     * A null message gives null, so a game info without a game item ends up with no descriptor.
     */
    public static ChatRoomSupportedGameItem fromItem(ImGameMultiPlayerChatRoom.MultiPlayerGameItem item) {
        if (item == null) {
            return null;
        }
        return new ChatRoomSupportedGameItem(item);
    }
}
