/*
 * Builds a JSON object keyed by user id, where each value is a UserInfo with name, avatar, gender,
 * mic and earpiece state, level data, type, frame image and level. Because it extends
 * LinkedHashMap, Gson writes it as a map and the entries keep the order in which they were first
 * added. add caps the level before storing each entry.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class UserInfoResponseParams extends LinkedHashMap<String, UserInfoResponseParams.UserInfo> {

    public void add(String uid, String name, String headImage, int gender,
                    boolean micStatus, boolean earpieceStatus, UserLevelInfo levelInfo,
                    int type, String headFrameImg, int userLevel) {
        // Caps the level at 999 so it fits three digits: 1500 becomes 999 and 42 stays 42; values
        // below zero pass through unchanged.
        if (userLevel > 999) {
            userLevel = 999;
        }
        // put replaces any entry already stored under the same uid, and that uid keeps its
        // original place in the order.
        put(uid, new UserInfo(name, headImage, gender, micStatus, earpieceStatus, levelInfo,
                type, headFrameImg, userLevel));
    }

    /**
     * Plain value holder whose fields map to the JSON keys in their annotations; when it is built
     * through add, userLevel arrives already capped.
     */
    public static class UserInfo {
        @SerializedName("name")
        public String name;
        @SerializedName("headImage")
        public String headImage;
        @SerializedName("levelInfo")
        public UserLevelInfo levelInfo;
        @SerializedName("gender")
        public int gender;
        @SerializedName("micStatus")
        public boolean micStatus; // 麦克风状态
        @SerializedName("earpieceStatus")
        public boolean earpieceStatus; // 耳机状态
        @SerializedName("headFrameImg")
        public String headFrameImg; // 头像边框
        @SerializedName("type")
        public int type;
        @SerializedName("userLevel")
        public int userLevel; // 用户等级, 不超过3位数

        public UserInfo(String name, String headImage, int gender,
                        boolean micStatus, boolean earpieceStatus,
                        UserLevelInfo levelInfo, int type, String headFrameImg, int userLevel) {
            this.name = name;
            this.headImage = headImage;
            this.gender = gender;
            this.micStatus = micStatus;
            this.earpieceStatus = earpieceStatus;
            this.levelInfo = levelInfo;
            this.type = type;
            this.headFrameImg = headFrameImg;
            this.userLevel = userLevel;
        }
    }
}
