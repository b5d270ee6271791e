/*
 * Holds details of one game: video cover and URL, icon, name, title, size, description, and the
 * download prompt's title, image and text. Callers fill it either through the setters or by
 * calling parsePb with an ImGameHall.GameJointOprationInfoResponse as the first argument. parsePb
 * copies each field of that message into this same instance and returns it. Only single-object
 * parsing is supported, and parsePbArray returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class AppGameDetail implements IPBParse<AppGameDetail> {
    private String videoCover;
    private String videoUrl;
    private String gameIcon;
    private String gameName;
    private String gameTitle;
    /**
     * Game size as copied from the message's size field, with no unit conversion.
     */
    private long gameSize;
    private String description;
    private String downloadTitle;
    private String downloadImg;
    private String downloadDesc;

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public long getGameSize() {
        return gameSize;
    }

    public void setGameSize(long gameSize) {
        this.gameSize = gameSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadTitle() {
        return downloadTitle;
    }

    public void setDownloadTitle(String downloadTitle) {
        this.downloadTitle = downloadTitle;
    }

    public String getDownloadImg() {
        return downloadImg;
    }

    public void setDownloadImg(String downloadImg) {
        this.downloadImg = downloadImg;
    }

    public String getDownloadDesc() {
        return downloadDesc;
    }

    public void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }

    @Override
    public AppGameDetail parsePb(Object... object) {
        // Only the first argument is read, and it is cast without a type check, so any other type
        // there raises ClassCastException. A null argument array or a null first element leaves
        // every field unchanged and still returns this.
        if (object != null && object[0] != null) {
            ImGameHall.GameJointOprationInfoResponse pb = (ImGameHall.GameJointOprationInfoResponse) object[0];
            videoCover = pb.videoCover;
            // Message field names differ from ours: video maps to videoUrl, icon to gameIcon, name
            // to gameName, title to gameTitle, size to gameSize and downloadDescription to
            // downloadDesc.
            videoUrl = pb.video;
            gameIcon = pb.icon;
            gameName = pb.name;
            gameTitle = pb.title;
            gameSize = pb.size;
            description = pb.description;
            downloadTitle = pb.downloadTitle;
            downloadImg = pb.downloadImg;
            downloadDesc = pb.downloadDescription;
        }
        // Returns the same mutable instance, so parsing again overwrites the earlier values in
        // place.
        return this;
    }

    @Override
    public ArrayList<AppGameDetail> parsePbArray(Object... object) {
        // No list form of this response is parsed, and callers always get null.
        return null;
    }
}
