/*
 * Holds the display data for one game point: video and cover, icon, name, title, package size,
 * description, and the cover, title and description shown after download. Values are copied from a
 * GameJointOprationInfoResponse message or set one at a time through the setters. parsePb forwards
 * to parsePbObjects, which overwrites every field from the first element and returns this same
 * instance, so a caller can create and parse in one expression.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameJointOperationInfo implements PbParser {
    private String videoCover; // 游戏点位视频封面
    private String video; // 游戏点位视频
    private String icon; // 游戏点位icon
    private String name;// 游戏点位名字
    private String title;// 游戏点位简单描述
    private long size;// 包大小
    private String description; // 游戏点位描述
    private String downloadImg; // 下载后封面图
    private String downloadTitle; // 下载后标题
    private String downloadDescription;// 下载后描述

    @Override
    public Object parsePb(Object[] objects) {
        return parsePbObjects(objects);
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDownloadTitle(String downloadTitle) {
        this.downloadTitle = downloadTitle;
    }

    public String getDownloadTitle() {
        return downloadTitle;
    }

    public void setDownloadImg(String downloadImg) {
        this.downloadImg = downloadImg;
    }

    public String getDownloadImg() {
        return downloadImg;
    }

    public void setDownloadDescription(String downloadDescription) {
        this.downloadDescription = downloadDescription;
    }

    public String getDownloadDescription() {
        return downloadDescription;
    }

    public GameJointOperationInfo parsePbObjects(Object... objects) {
        // A null array, or a null first element, returns this with no field touched: a fresh
        // instance keeps null strings and a size of 0, and a reused one keeps the values it
        // already had.
        if (objects == null || objects[0] == null) {
            return this;
        }
        // The first element must be a GameJointOprationInfoResponse; any other type fails this
        // cast with a ClassCastException. Later elements are ignored.
        ImGameHall.GameJointOprationInfoResponse response = (ImGameHall.GameJointOprationInfoResponse) objects[0];
        // Every field is assigned, including null strings from the message, so a second parse
        // fully replaces the first rather than merging with it.
        videoCover = response.videoCover;
        video = response.video;
        icon = response.icon;
        name = response.name;
        title = response.title;
        size = response.size;
        description = response.description;
        downloadTitle = response.downloadTitle;
        downloadImg = response.downloadImg;
        downloadDescription = response.downloadDescription;
        return this;
    }

    @Override
    public ArrayList<GameJointOperationInfo> parsePbArray(Object... objects) {
        return null;
    }

}
