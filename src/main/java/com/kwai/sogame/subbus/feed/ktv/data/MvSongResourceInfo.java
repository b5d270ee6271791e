/*
 * Carries an MV song's video, original-vocal and accompaniment URLs, plus the chorus start and
 * length. It converts them to and from three forms: MvSongMsg protobuf bytes (the byte[]
 * constructor and getData), an already decoded MvSongMsg, and an Android Parcel (writeToParcel,
 * and the Parcel constructor used by CREATOR). getSingers derives one key for each non-empty URL
 * through ResourceUrlConfig. parsePb hands off to parseFromObjects, which returns null, as does
 * parsePbArray.
 */
package com.kwai.sogame.subbus.feed.ktv.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * mv类型歌曲资源信息
 */
public class MvSongResourceInfo implements PbParser, ISongResource {
    /** 视频地址 */
    private String mvVideoUrl;
    /** 原唱地址 */
    private String audioOriginalUrl;
    /** 伴奏地址 */
    private String audioAccompanyUrl;
    /** 副歌起始时间点 */
    private int hotBeginTs;
    /** 副歌时长 */
    private int hotDuration;

    @Override
    public MvSongResourceInfo parsePb(Object...args){
        return parseFromObjects(args);
    }

    /**
     * Decode failures are only logged, so a malformed buffer yields an object with null strings
     * and zero times. Null bytes give the same result without any logging.
     */
    public MvSongResourceInfo(byte[] bytes){
        if(bytes!=null) {
            try {
                ImGameKTV.MvSongMsg mvSongMsg = ImGameKTV.MvSongMsg.parseFrom(bytes);
                this.mvVideoUrl = mvSongMsg.mvVideoUrl;
                this.audioOriginalUrl = mvSongMsg.audioOriginalUrl;
                this.audioAccompanyUrl = mvSongMsg.audioAccompanyUrl;
                this.hotBeginTs = mvSongMsg.hotBeginTs;
                this.hotDuration = mvSongMsg.hotDuration;
            } catch (Exception e) {
                Logger.e("MvSongResourceInfo ", e.getMessage());
            }
        }
    }

    /**
     * Copies the five fields straight from the message, with no decoding that could fail. A null
     * message leaves all defaults.
     */
    public MvSongResourceInfo(ImGameKTV.MvSongMsg mvSongMsg){
        if(mvSongMsg!=null) {
            this.mvVideoUrl = mvSongMsg.mvVideoUrl;
            this.audioOriginalUrl = mvSongMsg.audioOriginalUrl;
            this.audioAccompanyUrl = mvSongMsg.audioAccompanyUrl;
            this.hotBeginTs = mvSongMsg.hotBeginTs;
            this.hotDuration = mvSongMsg.hotDuration;
        }
    }

    public String getMvVideoUrl() {
        return mvVideoUrl;
    }

    public void setMvVideoUrl(String mvVideoUrl) {
        this.mvVideoUrl = mvVideoUrl;
    }

    /**
     * Widens the stored int to long, while the setter still takes an int, so values never exceed
     * int range.
     */
    public long getHotBeginTs() {
        return hotBeginTs;
    }

    public void setHotBeginTs(int hotBeginTs) {
        this.hotBeginTs = hotBeginTs;
    }

    public long getHotDuration() {
        return hotDuration;
    }

    public void setHotDuration(int hotDuration) {
        this.hotDuration = hotDuration;
    }

    public String getAudioOriginalUrl() {
        return audioOriginalUrl;
    }

    public void setAudioOriginalUrl(String audioOriginalUrl) {
        this.audioOriginalUrl = audioOriginalUrl;
    }

    public String getAudioAccompanyUrl() {
        return audioAccompanyUrl;
    }

    public void setAudioAccompanyUrl(String audioAccompanyUrl) {
        this.audioAccompanyUrl = audioAccompanyUrl;
    }

    @Override
    public byte[] getData() {
        // Writes back the same five fields that the byte[] constructor reads, so passing getData
        // output to that constructor gives an equal set of values.
        ImGameKTV.MvSongMsg mvSongMsg = new ImGameKTV.MvSongMsg();
        mvSongMsg.audioAccompanyUrl = this.audioAccompanyUrl;
        mvSongMsg.audioOriginalUrl = this.audioOriginalUrl;
        mvSongMsg.mvVideoUrl = this.mvVideoUrl;
        mvSongMsg.hotBeginTs = this.hotBeginTs;
        mvSongMsg.hotDuration = this.hotDuration;
        byte[] bytes = MessageNano.toByteArray(mvSongMsg);
        return bytes;
    }

    @Override
    public List<String> getSingers() {
        List<String> list = new ArrayList<>();
        if(!TextUtils.isEmpty(mvVideoUrl)) {
            list.add(ResourceUrlConfig.getBaseKey(ResourceUrlConfig.getUrl(mvVideoUrl)));
        }
        if(!TextUtils.isEmpty(audioOriginalUrl)) {
            list.add(ResourceUrlConfig.getBaseKey(ResourceUrlConfig.getUrl(audioOriginalUrl)));
        }
        if(!TextUtils.isEmpty(audioAccompanyUrl)) {
            list.add(ResourceUrlConfig.getBaseKey(ResourceUrlConfig.getUrl(audioAccompanyUrl)));
        }
        return list;
    }

    @Override
    public ArrayList<MvSongResourceInfo> parsePbArray(Object...args){
        return null;
    }

    public MvSongResourceInfo parseFromObjects(Object...args){
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: three strings, then
        // the two ints. Parcel stores no field names, so reordering either side silently swaps
        // values.
        dest.writeString(this.mvVideoUrl);
        dest.writeString(this.audioOriginalUrl);
        dest.writeString(this.audioAccompanyUrl);
        dest.writeInt(this.hotBeginTs);
        dest.writeInt(this.hotDuration);
    }

    protected MvSongResourceInfo(Parcel in) {
        this.mvVideoUrl = in.readString();
        this.audioOriginalUrl = in.readString();
        this.audioAccompanyUrl = in.readString();
        this.hotBeginTs = in.readInt();
        this.hotDuration = in.readInt();
    }

    public static final Parcelable.Creator<MvSongResourceInfo> CREATOR = new Parcelable.Creator<MvSongResourceInfo>() {
        @Override
        public MvSongResourceInfo createFromParcel(Parcel source) {
            return new MvSongResourceInfo(source);
        }

        @Override
        public MvSongResourceInfo[] newArray(int size) {
            return new MvSongResourceInfo[size];
        }
    };
}
