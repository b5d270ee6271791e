/*
 * Models one KTV song. It is built from an ImGameKTV.Song by copying plain fields, appending the
 * singers, and decoding the raw resource bytes into an MV or normal resource according to
 * songType. parsePbArray turns the song array of a detail or search response into SongInfo
 * objects, one per entry and in order. getAudioUrl reads the original-vocal URL back from
 * whichever resource class songType selects. The whole object, including the resource and
 * position, is copied through an Android Parcel.
 */
package com.kwai.sogame.subbus.feed.ktv.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.feed.ktv.enums.SongTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲信息
 */
public class SongInfo implements IPBParse, Parcelable {
    /** 歌曲ID */
    private String songId;
    /** 歌曲封面 */
    private String cover;
    /** 歌曲名称 */
    private String name;
    /** 歌手 */
    private List<String> singers = new ArrayList<>(1);
    /** 详细描述 */
    private String description;
    /** 歌曲类型 */
    private int songType;
    /** 歌曲文件 */
    private ISongResource songResource;
    /** 时长 */
    private int duration;

    /**
     * Not filled from the protobuf message. It is only set through setPosition or restored from a
     * Parcel.
     */
    private int position;

    /**
     * Hands off to parseFromObjects, which returns null, so this always returns null. Instances
     * come from the Song constructor or parsePbArray.
     */
    @Override
    public SongInfo parsePb(Object...args){
        return parseFromObjects(args);
    }

    public SongInfo(){}

    /**
     * A null message leaves every field at its default. Otherwise each singer is appended to the
     * pre-built list, so the list keeps the message order and any duplicates.
     */
    public SongInfo(ImGameKTV.Song songMsg){
        if(songMsg!=null) {
            this.songId = songMsg.songId;
            this.cover = songMsg.cover;
            this.name = songMsg.name;
            if (songMsg.singer != null) {
                for (String singer : songMsg.singer) {
                    this.singers.add(singer);
                }
            }
            this.description = songMsg.description;
            this.songType = songMsg.songType;
            // The resource bytes are decoded as MvSongMsg when SongTypeEnum.isMv accepts the type,
            // otherwise as NormalSongMsg when SongTypeEnum.isNormal does. For any other type songResource
            // stays null. A decode failure is logged and also leaves it null, but duration below
            // is still read.
            try {
                if(SongTypeEnum.isMv(this.songType)){
                    this.songResource = new MvSongResourceInfo(ImGameKTV.MvSongMsg.parseFrom(songMsg.songResource));
                }else if(SongTypeEnum.isNormal(this.songType)){
                    this.songResource = new NormalSongResourceInfo(ImGameKTV.NormalSongMsg.parseFrom(songMsg.songResource));
                }
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("songInfo"+e.getMessage());
            }
            this.duration = songMsg.duraion;
        }
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getSingers() {
        return singers;
    }

    /**
     * Replaces the list object itself. Passing null makes getSingers return null, and a null list
     * travels through a Parcel and comes back as null.
     */
    public void setSingers(List<String> singers) {
        this.singers = singers;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSongType() {
        return songType;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public ISongResource getSongResource() {
        return songResource;
    }

    public void setSongResource(ISongResource songResource) {
        this.songResource = songResource;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The cast is chosen by songType, not by the runtime class of songResource, so the two must
     * agree. A resource of the other class set through setSongResource would throw
     * ClassCastException here. The method returns null when there is no resource or the type is
     * neither MV nor normal.
     */
    public String getAudioUrl(){
        String audioUrl = null;
        if (songResource == null) {
            return audioUrl;
        }
        if (SongTypeEnum.isMv(this.songType)) {
            audioUrl = ((MvSongResourceInfo)songResource).getAudioOriginalUrl();
        } else if (SongTypeEnum.isNormal(this.songType)) {
            audioUrl = ((NormalSongResourceInfo)songResource).getAudioOriginalUrl();
        }
        return audioUrl;
    }

    @Override
    public ArrayList<SongInfo> parsePbArray(Object...args){
        // Only the first argument is examined. A null array or null first element returns null, as
        // does any type other than the two responses below.
        if(args==null||args[0]==null){
            return null;
        }
        if(args[0] instanceof ImGameKTV.KTVSongDetailResponse){
            ImGameKTV.KTVSongDetailResponse songDetailResponse = (ImGameKTV.KTVSongDetailResponse)args[0];
            // The list is presized to the song count. Each Song is wrapped by the constructor, so
            // an entry whose resource fails to decode still appears, with a null resource.
            ArrayList<SongInfo> songInfos = new ArrayList<>(songDetailResponse.song.length);
            for(ImGameKTV.Song song : songDetailResponse.song){
                SongInfo songInfo = new SongInfo(song);
                songInfos.add(songInfo);
            }
            return songInfos;
        } else if (args[0] instanceof ImGameKTV.KTVSearchResponse) {
            ImGameKTV.KTVSearchResponse response = (ImGameKTV.KTVSearchResponse)args[0];
            ArrayList<SongInfo> songInfos = new ArrayList<>(response.song.length);
            for(ImGameKTV.Song song : response.song){
                SongInfo songInfo = new SongInfo(song);
                songInfos.add(songInfo);
            }
            return songInfos;
        }
        return null;
    }

    public SongInfo parseFromObjects(Object...args){
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes in the same order the Parcel constructor reads: songId, cover, name, the singer
        // list, description, songType, the resource, duration and position.
        parcel.writeString(this.songId);
        parcel.writeString(this.cover);
        parcel.writeString(this.name);
        parcel.writeStringList(this.singers);
        parcel.writeString(this.description);
        parcel.writeInt(this.songType);
        // writeParcelable records the resource's class name, so reading can rebuild the right MV
        // or normal class. A null resource is written as null and read back as null.
        parcel.writeParcelable(this.songResource, flags);
        parcel.writeInt(this.duration);
        parcel.writeInt(this.position);
    }

    protected SongInfo(Parcel in) {
        this.songId = in.readString();
        this.cover = in.readString();
        this.name = in.readString();
        this.singers = in.createStringArrayList();
        this.description = in.readString();
        this.songType = in.readInt();
        this.songResource = in.readParcelable(ISongResource.class.getClassLoader());
        this.duration = in.readInt();
        this.position = in.readInt();
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel source) {
            return new SongInfo(source);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
