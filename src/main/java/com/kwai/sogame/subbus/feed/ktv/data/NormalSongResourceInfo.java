/*
 * Carries an ordinary song's original-vocal, accompaniment and lyric URLs, with the chorus start
 * and length. It moves them between NormalSongMsg protobuf bytes (the byte[] constructor and
 * getData), a decoded NormalSongMsg, and an Android Parcel through writeToParcel, the Parcel
 * constructor and CREATOR. getSingers turns each non-empty URL into a key through
 * ResourceUrlConfig. parsePb hands off to parseFromObjects, which returns null, as parsePbArray
 * does.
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
 * 普通歌曲类型歌曲资源信息
 */
public class NormalSongResourceInfo implements PbParser, ISongResource {
    /** 原唱地址 */
    private String audioOriginalUrl;
    /** 伴奏地址 */
    private String audioAccompanyUrl;
    /** 歌词地址 */
    private String lyricUrl;
    /** 副歌起始时间点 */
    private int hotBeginTs;
    /** 副歌时长 */
    private int hotDuration;

    @Override
    public NormalSongResourceInfo parsePb(Object...args){
        return parseFromObjects(args);
    }

    /**
     * Any exception from parsing is caught and logged with its message, leaving null URLs and zero
     * times. Passing null skips parsing altogether and leaves the same defaults.
     */
    public NormalSongResourceInfo(byte[] bytes){
        if(bytes!=null) {
            try {
                ImGameKTV.NormalSongMsg normalSongMsg = ImGameKTV.NormalSongMsg.parseFrom(bytes);
                this.audioOriginalUrl = normalSongMsg.audioOriginalUrl;
                this.audioAccompanyUrl = normalSongMsg.audioAccompanyUrl;
                this.lyricUrl = normalSongMsg.lyricUrl;
                this.hotBeginTs = normalSongMsg.hotBeginTs;
                this.hotDuration = normalSongMsg.hotDuration;
            } catch (Exception e) {
                Logger.e("NormalSongResourceInfo", e.getMessage());
            }
        }
    }

    /**
     * Uses the same field mapping as the byte[] constructor but without decoding, so it cannot
     * fail. Null input leaves defaults.
     */
    public NormalSongResourceInfo(ImGameKTV.NormalSongMsg normalSongMsg) {
        if (normalSongMsg != null) {
            this.audioOriginalUrl = normalSongMsg.audioOriginalUrl;
            this.audioAccompanyUrl = normalSongMsg.audioAccompanyUrl;
            this.lyricUrl = normalSongMsg.lyricUrl;
            this.hotBeginTs = normalSongMsg.hotBeginTs;
            this.hotDuration = normalSongMsg.hotDuration;
        }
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

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    /**
     * Returns the int field widened to long, so the value stays within int range despite the long
     * return type.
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

    @Override
    public byte[] getData() {
        // Encodes exactly the fields the byte[] constructor decodes, so bytes produced here can
        // rebuild an instance with equal values.
        ImGameKTV.NormalSongMsg normalSongMsg = new ImGameKTV.NormalSongMsg();
        normalSongMsg.audioOriginalUrl = this.audioOriginalUrl;
        normalSongMsg.audioAccompanyUrl = this.audioAccompanyUrl;
        normalSongMsg.lyricUrl = this.lyricUrl;
        normalSongMsg.hotBeginTs = this.hotBeginTs;
        normalSongMsg.hotDuration = this.hotDuration;
        byte[] bytes = MessageNano.toByteArray(normalSongMsg);
        return bytes;
    }

    @Override
    public List<String> getSingers() {
        // A capacity of 3 matches the three URLs checked below, in the order original,
        // accompaniment, lyric. Each non-empty one goes through getUrl and then getBaseKey. With
        // only the lyric URL set, the result is a one-element list holding its key. With none set,
        // it is empty, never null.
        List<String> list = new ArrayList<>(3);
        if(!TextUtils.isEmpty(audioOriginalUrl)) {
            list.add(ResourceUrlConfig.getBaseKey(ResourceUrlConfig.getUrl(audioOriginalUrl)));
        }
        if(!TextUtils.isEmpty(audioAccompanyUrl)) {
            list.add(ResourceUrlConfig.getBaseKey(ResourceUrlConfig.getUrl(audioAccompanyUrl)));
        }
        if(!TextUtils.isEmpty(lyricUrl)) {
            list.add(ResourceUrlConfig.getBaseKey(ResourceUrlConfig.getUrl(lyricUrl)));
        }
        return list;
    }

    @Override
    public ArrayList<NormalSongResourceInfo> parsePbArray(Object...args){
       return null;
    }

    public NormalSongResourceInfo parseFromObjects(Object...args){
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must mirror the Parcel constructor exactly: three strings, then hotBeginTs
        // and hotDuration. A mismatch shifts values between fields without any error.
        dest.writeString(this.audioOriginalUrl);
        dest.writeString(this.audioAccompanyUrl);
        dest.writeString(this.lyricUrl);
        dest.writeInt(this.hotBeginTs);
        dest.writeInt(this.hotDuration);
    }

    protected NormalSongResourceInfo(Parcel in) {
        this.audioOriginalUrl = in.readString();
        this.audioAccompanyUrl = in.readString();
        this.lyricUrl = in.readString();
        this.hotBeginTs = in.readInt();
        this.hotDuration = in.readInt();
    }

    /**
     * Parcel uses this CREATOR to rebuild the type, including when SongInfo reads its song
     * resource back through readParcelable.
     */
    public static final Parcelable.Creator<NormalSongResourceInfo> CREATOR = new Parcelable.Creator<NormalSongResourceInfo>() {
        @Override
        public NormalSongResourceInfo createFromParcel(Parcel source) {
            return new NormalSongResourceInfo(source);
        }

        @Override
        public NormalSongResourceInfo[] newArray(int size) {
            return new NormalSongResourceInfo[size];
        }
    };
}
