/*
 * Carries one game's catalogue data from the server, mapped by Gson through the @SerializedName
 * keys. It also carries device-only state (localPath, loaded, pinned, inAsset), which is marked
 * transient so Gson skips it. The whole object, transient fields included, crosses Android parcels
 * through writeToParcel and the Parcel constructor, and the two must keep the same field order.
 * Identity is the id alone: equals and hashCode ignore every other field. Many fields can be
 * reached under several getter and setter names that touch the same field, and copy makes a
 * shallow clone that shares the nested DynamicGameInfo.
 */
package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏单个游戏基本信息， 包含本地字段
 */
public class GameInfo implements Parcelable, Cloneable {

    // 游戏id
    @SerializedName("id")
    protected String id;

    // 游戏排名
    @SerializedName("rank")
    protected int rank;

    // 游戏名字
    @SerializedName("name")
    private String name;

    // 游戏图片
    @SerializedName("coverImg")
    private String coverImg;

    //游戏背景色
    @SerializedName("bgColor")
    private int bgColor;

    //游戏数据动态变化
    @SerializedName("dynamicGameInfo")
    private DynamicGameInfo dynamicGameInfo;

    //游戏版本
    @SerializedName("gVersion")
    private String gameVersion;

    //游戏md5
    @SerializedName("md5")
    private String md5;

    //游戏升级文件url
    @SerializedName("upgradeUrl")
    private String upgradeUrl;

    //游戏类型
    @SerializedName("gameEngineType")
    private int gameEngineType;
    
    //游戏下载本地路径
    private transient String localPath;
    
    //游戏后台自动下载
    @SerializedName("autoDownload")
    private boolean autoDownload;

    // 自动禁用麦克风
    @SerializedName("autoLinkMicDisable")
    private boolean autoLinkMicDisable;

    // 自动开启扬声器
    @SerializedName("autoEnableSpeaker")
    private boolean autoEnableSpeaker;

    //游戏是否下载或安装
    private transient boolean loaded;

    //游戏是否置顶
    private transient boolean pinned;

    //是否横屏游戏
    @SerializedName("horizontalScreen")
    private boolean horizontalScreen;

    //游戏缩略图
    @SerializedName("coverImgClean")
    private String coverImgClean;

    // 游戏匹配类型
    @SerializedName("gameMatchType")
    private int gameMatchType;

    // 标签图片
    @SerializedName("tagImage")
    private String tagImage;    
    
    // 游戏加载方式
    @SerializedName("gameLaunchType")
    private int gameLaunchType;
    
    //游戏隐藏邀请tab
    @SerializedName("inviteHide")
    private boolean inviteHide;

    //游戏简介
    @SerializedName("des")
    private String des;
    
    // 是否精选游戏
    @SerializedName("fu")
    private boolean featured;
    
    //游戏包名
    @SerializedName("pkgName")
    private String pkgName;

    //游戏上架时间
    @SerializedName("onlineTime")
    private long onlineTime;

    //游戏链接
    @SerializedName("linkUrl")
    private String linkUrl;

    // 动态封面图地址
    @SerializedName("dynamicCoverImage")
    private String dynamicCoverImage;

    // 预览类型
    @SerializedName("previewType")
    private int previewType;

    // 按钮背景色
    @SerializedName("buttonColor")
    private int buttonColor;

    // 匹配子模式
    @SerializedName("extraMatchType")
    private int extraMatchType;

    // 是否有回放
    @SerializedName("playback")
    private boolean playback;

    /**
     * Serialized under forceUpdate and carried through the parcel as a 1 or 0 int; this class only
     * stores it and hands it back through isForceUpdate.
     */
    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    /**
     * setDisable and setDisabled both write this one field, and isDisable reads it.
     */
    @SerializedName("disable")
    private boolean disable;

    /** Shipped inside the app's assets. Local only. */
    private transient boolean inAsset;

    @SerializedName("backgroundImage")
    private String backgroundImage;

    /**
     * playingText has only a getter in this class, so only Gson or a parcel read can fill it.
     */
    @SerializedName("playingText")
    private String playingText;

    /**
     * extraConfig also has only a getter here, so only Gson or a parcel read can fill it;
     * getExtraConfig returns the raw string.
     */
    @SerializedName("extraConfig")
    private String extraConfig;

    /**
     * There is no setter for id in this class, so once the object is built only Gson or a parcel
     * read set it, and that keeps equals and hashCode stable while the object sits in a hash-based
     * collection.
     */
    public String getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /**
     * Returns the nested object itself, not a copy; getOnlineInfo returns the same reference, and
     * so does any copy made by copy.
     */
    public DynamicGameInfo getDynamicGameInfo() {
        return dynamicGameInfo;
    }

    public void setDynamicGameInfo(DynamicGameInfo dynamicGameInfo) {
        this.dynamicGameInfo = dynamicGameInfo;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public int getGameEngineType() {
        return gameEngineType;
    }

    public void setGameEngineType(int gameEngineType) {
        this.gameEngineType = gameEngineType;
    }

    /**
     * localPath is transient, so Gson neither reads nor writes it. It is still carried through the
     * parcel. It holds the version whose files are on this device ("" or null when none).
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    /**
     * Reads the same autoDownload field as isAutoDownload.
     */
    public boolean getAutoDownload() {
        return autoDownload;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Reads the same loaded field that isLocalFlag reads and that setLocalFlag and
     * setLocalStateFlag write.
     */
    public boolean getLoaded() {
        return loaded;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * pinned is transient, so an instance parsed by Gson has pinned false until a caller sets it;
     * a parcel round trip keeps it.
     */
    public boolean getPinned() {
        return pinned;
    }

    public void setAutoLinkMicDisable(boolean autoLinkMicDisable) {
        this.autoLinkMicDisable = autoLinkMicDisable;
    }

    public boolean getAutoLinkMicDisable() {
        return autoLinkMicDisable;
    }

    public void setHorizontalScreen(boolean horizontalScreen) {
        this.horizontalScreen = horizontalScreen;
    }

    public boolean getHorizontalScreen() {
        return horizontalScreen;
    }

    public void setCoverImgClean(String coverImgClean) {
        this.coverImgClean = coverImgClean;
    }

    public String getCoverImgClean() {
        return coverImgClean;
    }

    public void setGameMatchType(int gameMatchType) {
        this.gameMatchType = gameMatchType;
    }

    public int getGameMatchType() {
        return gameMatchType;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }

    public void setGameLaunchType(int gameLaunchType){
        this.gameLaunchType = gameLaunchType;
    }

    public int getGameLaunchType() {
        return this.gameLaunchType;
    }

    public boolean getInviteHide() {
        return inviteHide;
    }

    public void setInviteHide(boolean inviteHide) {
        this.inviteHide = inviteHide;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * featured is serialized under the key fu; setFuEnabled writes the same field and isFuEnabled
     * reads it.
     */
    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    /**
     * Writes the same pkgName field as setPackageName; getPackageName reads it back.
     */
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDynamicCoverImage() {
        return dynamicCoverImage;
    }

    public void setDynamicCoverImage(String dynamicCoverImage) {
        this.dynamicCoverImage = dynamicCoverImage;
    }

    public int getPreviewType() {
        return previewType;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public int getExtraMatchType() {
        return extraMatchType;
    }

    public void setExtraMatchType(int extraMatchType) {
        this.extraMatchType = extraMatchType;
    }

    public boolean getPlayback() {
        return playback;
    }

    public void setPlayback(boolean playback) {
        this.playback = playback;
    }

    public void setAutoEnableSpeaker(boolean autoEnableSpeaker) {
        this.autoEnableSpeaker = autoEnableSpeaker;
    }

    public boolean getAutoEnableSpeaker() {
        return autoEnableSpeaker;
    }

    //构造函数
    public GameInfo(String id) {
        this.id = id;
    }

    /**
     * A null id matches only another GameInfo whose id is also null. Using getClass instead of
     * instanceof means an instance of a subclass never equals a plain GameInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GameInfo that = (GameInfo) o;
        if (id == null) {
            return that.id == null;
        }
        return id.equals(that.getId());
    }

    @Override
    public int hashCode() {
        // Same null rule as equals: two instances whose ids are both null both hash to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as the ints 1 or 0, and readFromParcel turns any non-zero value back into
     * true. The write order here is the read order in readFromParcel, so a new field has to be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(coverImg);
        dest.writeInt(bgColor);
        dest.writeString(gameVersion);
        // writeParcelable puts the nested object's class name ahead of its data, and a null
        // dynamicGameInfo is written as a null marker that reads back as null.
        dest.writeParcelable(dynamicGameInfo, flags);
        dest.writeInt(rank);
        dest.writeString(md5);
        dest.writeString(upgradeUrl);
        dest.writeInt(gameEngineType);
        // localPath is transient for Gson but is still written here, so it survives a parcel round
        // trip; loaded, pinned and inAsset further down are handled the same way.
        dest.writeString(localPath);
        dest.writeInt(autoDownload ? 1 : 0);
        dest.writeInt(autoLinkMicDisable ? 1 : 0);
        dest.writeInt(loaded ? 1 : 0);
        dest.writeInt(pinned ? 1 : 0);
        dest.writeInt(horizontalScreen ? 1 : 0);
        dest.writeString(coverImgClean);
        dest.writeInt(gameMatchType);
        dest.writeString(tagImage);
        dest.writeInt(gameLaunchType);
        dest.writeInt(inviteHide ? 1 : 0);
        dest.writeString(des);
        dest.writeInt(featured ? 1 : 0);
        dest.writeString(pkgName);
        dest.writeLong(onlineTime);
        dest.writeString(linkUrl);
        dest.writeString(dynamicCoverImage);
        dest.writeInt(previewType);
        dest.writeInt(buttonColor);
        dest.writeInt(extraMatchType);
        dest.writeInt(playback ? 1 : 0);
        dest.writeInt(autoEnableSpeaker ? 1 : 0);
        dest.writeInt(forceUpdate ? 1 : 0);
        dest.writeInt(disable ? 1 : 0);
        dest.writeInt(inAsset ? 1 : 0);
        dest.writeString(backgroundImage);
        dest.writeString(playingText);
        dest.writeString(extraConfig);
    }

    public static final Parcelable.Creator<GameInfo> CREATOR = new GameInfoCreator();

    GameInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Mirrors writeToParcel field for field; a boolean is true whenever its int is non-zero.
     */
    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        coverImg = in.readString();
        bgColor = in.readInt();
        gameVersion = in.readString();
        // DynamicGameInfo's class loader is passed so readParcelable can resolve the class name
        // written ahead of the nested data.
        dynamicGameInfo = in.readParcelable(DynamicGameInfo.class.getClassLoader());
        rank = in.readInt();
        md5 = in.readString();
        upgradeUrl = in.readString();
        gameEngineType = in.readInt();
        localPath = in.readString();
        autoDownload = in.readInt() != 0;
        autoLinkMicDisable = in.readInt() != 0;
        loaded = in.readInt() != 0;
        pinned = in.readInt() != 0;
        horizontalScreen = in.readInt() != 0;
        coverImgClean = in.readString();
        gameMatchType = in.readInt();
        tagImage = in.readString();
        gameLaunchType = in.readInt();
        inviteHide = in.readInt() != 0;
        des = in.readString();
        featured = in.readInt() != 0;
        pkgName = in.readString();
        onlineTime = in.readLong();
        linkUrl = in.readString();
        dynamicCoverImage = in.readString();
        previewType = in.readInt();
        buttonColor = in.readInt();
        extraMatchType = in.readInt();
        playback = in.readInt() != 0;
        autoEnableSpeaker = in.readInt() != 0;
        forceUpdate = in.readInt() != 0;
        disable = in.readInt() != 0;
        inAsset = in.readInt() != 0;
        backgroundImage = in.readString();
        playingText = in.readString();
        extraConfig = in.readString();
    }

    /**
     * Object.clone copies every field value into a new instance, so the strings are shared and
     * dynamicGameInfo is one object in both copies: changing its count through one copy shows in
     * the other. Because the class implements Cloneable, super.clone succeeds and g comes back
     * non-null.
     */
    public GameInfo copy() {
        GameInfo g = null;
        try {
            g = (GameInfo) super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return g;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    // The callers read and write these fields under the names below as well.

    public String getGameId() {
        return id;
    }

    /**
     * getGameName and setGameName use the same name field as getName and setName.
     */
    public String getGameName() {
        return name;
    }

    public void setGameName(String name) {
        this.name = name;
    }

    /**
     * getPackageName and setPackageName use pkgName, the field that setPkgName also writes.
     */
    public String getPackageName() {
        return pkgName;
    }

    public void setPackageName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * getEngineType and setEngineType read and write gameEngineType, the same field as
     * getGameEngineType and setGameEngineType.
     */
    public int getEngineType() {
        return gameEngineType;
    }

    public void setEngineType(int engineType) {
        this.gameEngineType = engineType;
    }

    /**
     * getVersion and setVersion use gameVersion, the value that isDownloaded compares with
     * localPath.
     */
    public String getVersion() {
        return gameVersion;
    }

    public void setVersion(String version) {
        this.gameVersion = version;
    }

    /**
     * setGameMd5 writes the same md5 field as setMd5.
     */
    public void setGameMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * getDownloadUrl returns upgradeUrl, which setUpgradeUrl and setGameUpgradeUrl both write.
     */
    public String getDownloadUrl() {
        return upgradeUrl;
    }

    public void setGameUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public DynamicGameInfo getOnlineInfo() {
        return dynamicGameInfo;
    }

    /**
     * getIconUrl, getCoverUrl and getCoverImage all return coverImg, and setCoverImg,
     * setCoverImage and setGameCoverImage all overwrite it, so the icon and the cover are one
     * value.
     */
    public String getIconUrl() {
        return coverImg;
    }

    public String getCoverUrl() {
        return coverImg;
    }

    public String getCoverImage() {
        return coverImg;
    }

    public void setCoverImage(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setGameCoverImage(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Writes coverImgClean, the same field as setCoverImgClean.
     */
    public void setCoverImageClean(String coverImgClean) {
        this.coverImgClean = coverImgClean;
    }

    /**
     * bgColor is written by setBgColor, setBackgroundColor and setGameBgColor alike, and read by
     * both getBgColor and getBackgroundColor.
     */
    public int getBackgroundColor() {
        return bgColor;
    }

    public void setBackgroundColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setGameBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * getThemeColor returns buttonColor, so the theme color and the button color are one value;
     * setButtonColor and setGameButtonColor both write it.
     */
    public int getThemeColor() {
        return buttonColor;
    }

    public void setGameButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * getLabelUrl returns tagImage, which setTagImage and setGameLabel both set.
     */
    public String getLabelUrl() {
        return tagImage;
    }

    public void setGameLabel(String tagImage) {
        this.tagImage = tagImage;
    }

    /**
     * setDescription writes des, which getDes reads back.
     */
    public void setDescription(String des) {
        this.des = des;
    }

    /**
     * getMatchType and setMatchType share gameMatchType with getGameMatchType and
     * setGameMatchType.
     */
    public int getMatchType() {
        return gameMatchType;
    }

    public void setMatchType(int matchType) {
        this.gameMatchType = matchType;
    }

    /**
     * getLaunchType and setLaunchType share gameLaunchType with getGameLaunchType and
     * setGameLaunchType.
     */
    public int getLaunchType() {
        return gameLaunchType;
    }

    public void setLaunchType(int launchType) {
        this.gameLaunchType = launchType;
    }

    /**
     * setGamePreview writes previewType, which getPreviewType reads back.
     */
    public void setGamePreview(int previewType) {
        this.previewType = previewType;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public boolean isAutoLinkMicDisable() {
        return autoLinkMicDisable;
    }

    /**
     * setAutoLinkMicDisabled writes the same autoLinkMicDisable field as setAutoLinkMicDisable.
     */
    public void setAutoLinkMicDisabled(boolean autoLinkMicDisable) {
        this.autoLinkMicDisable = autoLinkMicDisable;
    }

    /**
     * setLinkLoudspeaker and isAudioRequired both use autoEnableSpeaker, so isAudioRequired
     * reports the speaker flag and not a separate value.
     */
    public void setLinkLoudspeaker(boolean autoEnableSpeaker) {
        this.autoEnableSpeaker = autoEnableSpeaker;
    }

    public boolean isAudioRequired() {
        return autoEnableSpeaker;
    }

    public boolean isHorizontalScreen() {
        return horizontalScreen;
    }

    /**
     * setCrossScreen sets horizontalScreen, which getScreenMode turns into 1 or 0.
     */
    public void setCrossScreen(boolean horizontalScreen) {
        this.horizontalScreen = horizontalScreen;
    }

    /** 1 for a landscape game, 0 for portrait. */
    public int getScreenMode() {
        return horizontalScreen ? 1 : 0;
    }

    public boolean isInviteHide() {
        return inviteHide;
    }

    public boolean isFuEnabled() {
        return featured;
    }

    public void setFuEnabled(boolean featured) {
        this.featured = featured;
    }

    /**
     * isSupportVideoRecord reports the playback flag that setPlayback writes.
     */
    public boolean isSupportVideoRecord() {
        return playback;
    }

    public String getPlayingText() {
        return playingText;
    }

    public String getExtraConfig() {
        return extraConfig;
    }

    /**
     * isLocalFlag, setLocalFlag and setLocalStateFlag all use the transient loaded field, as
     * getLoaded and setLoaded do.
     */
    public boolean isLocalFlag() {
        return loaded;
    }

    public void setLocalFlag(boolean loaded) {
        this.loaded = loaded;
    }

    public void setLocalStateFlag(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * getExistVersion returns localPath, and setExistedLocalVersion and setLocalVersion both
     * overwrite it, so the local path and the existing local version are one value.
     */
    public String getExistVersion() {
        return localPath;
    }

    public void setExistedLocalVersion(String version) {
        this.localPath = version;
    }

    public void setLocalVersion(String version) {
        this.localPath = version;
    }

    /** The installed files are those of the current version. */
    public boolean isDownloaded() {
        // A null or empty localPath gives false; otherwise the result is true only on an exact
        // string match. For example, localPath "1.2" with gameVersion "1.2" gives true, while
        // "1.2" with "1.3", or with a null gameVersion, gives false.
        return localPath != null && localPath.length() > 0
                && localPath.equals(gameVersion);
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setDisabled(boolean disable) {
        this.disable = disable;
    }

    /**
     * Returns inAsset, which is transient like the other local flags: Gson leaves it false, but a
     * parcel round trip keeps it.
     */
    public boolean isBuiltIn() {
        return inAsset;
    }

    public void setInAsset(boolean inAsset) {
        this.inAsset = inAsset;
    }
}
