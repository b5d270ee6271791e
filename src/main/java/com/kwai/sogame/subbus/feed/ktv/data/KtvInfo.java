/*
 * Carries what one KTV take needs: source file paths, song identity, the chorus window, recording
 * results and session flags. It converts this data three ways: to a Parcel, to a JSON string via
 * org.json, and to a chat Attachment whose extra is Gson JSON. The Parcel and JSON forms carry the
 * same fourteen fields. type, hotEnabled, headsetState and startTime are in neither, so an
 * instance rebuilt by the Parcel constructor or by fromJson holds their defaults. updateHotPart
 * clamps the chorus window once the song's total length is known.
 */
package com.kwai.sogame.subbus.feed.ktv.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;
import com.google.gson.Gson;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvHeadSetPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KtvInfo implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor, which must read the fields in
     * exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<KtvInfo> CREATOR = new Parcelable.Creator<KtvInfo>() {

        @Override
        public KtvInfo createFromParcel(Parcel source) {
            return new KtvInfo(source);
        }

        @Override
        public KtvInfo[] newArray(int size) {
            return new KtvInfo[size];
        }
    };

    /**
     * 录音伴奏文件
     */
    private String accompanyAudioPath;
    /**
     * 录音原唱文件
     */
    private String originAudioPath;
    /**
     * MV文件
     */
    private String mvVideoPath;
    /**
     * 歌词文件
     */
    private String lyricPath;
    /**
     * 歌曲名
     */
    private String songName;
    /**
     * 歌曲Id
     */
    private String songId;
    /**
     * 歌手
     */
    private List<String> singers;
    /**
     * 标识一个唱歌片段
     */
    private String uniqueKey;
    /**
     * 副歌开始时间
     */
    private long hotBeginTs;
    /**
     * 副歌持续时间
     */
    private long hotDuration;
    /**
     * 合成的录音文件
     */
    private String recordAudioPath;
    /**
     * 录制的音频文件时长
     */
    private long recordAudioDuration;
    /**
     * 录音在伴奏的开始位置
     */
    private long recordAudioStart;

    /**
     * Stored as a short but passed through the Parcel and JSON as an int, then narrowed back to a
     * short on read.
     */
    private short maxVolume;

    /**
     * KTV类型
     */
    private int type = 2;
    /**
     * 是否启用副歌
     */
    private boolean hotEnabled = true;

    /**
     * 耳机状态
     */
    private KtvHeadSetPresenter.HeadsetState headsetState = KtvHeadSetPresenter.HeadsetState.UNSET;

    /**
     * 开始时间
     */
    private long startTime;

    public KtvInfo() {

    }

    /**
     * Reads in writeToParcel's order. A new field must be added at the same place in both methods,
     * or every later field is read from the wrong slot.
     */
    protected KtvInfo(Parcel in) {
        this.accompanyAudioPath = in.readString();
        this.originAudioPath = in.readString();
        this.mvVideoPath = in.readString();
        this.lyricPath = in.readString();
        this.songName = in.readString();
        this.songId = in.readString();
        this.singers = in.createStringArrayList();
        this.uniqueKey = in.readString();
        this.hotBeginTs = in.readLong();
        this.hotDuration = in.readLong();
        this.recordAudioPath = in.readString();
        this.recordAudioDuration = in.readLong();
        this.recordAudioStart = in.readLong();
        this.maxVolume = (short) in.readInt();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True only when the window has a positive duration, a non-negative start and has not been
     * switched off. Unlike isHotPartWithin, it does not check the window's end against the song
     * length.
     */
    public boolean isHotAvailable() {
        return hasHotPart() && hotEnabled;
    }

    public void setHotEnabled(boolean hotEnabled) {
        this.hotEnabled = hotEnabled;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public KtvHeadSetPresenter.HeadsetState getHeadsetState() {
        return headsetState;
    }

    public void setHeadsetState(KtvHeadSetPresenter.HeadsetState headsetState) {
        this.headsetState = headsetState;
    }

    /**
     * Only the wired and Bluetooth states count as connected. UNSET and OFF both give false, and
     * isHeadsetOff and isHeadsetUnset tell those two apart.
     */
    public boolean isHeadsetConnected() {
        return headsetState == KtvHeadSetPresenter.HeadsetState.WIRED_ON || headsetState == KtvHeadSetPresenter.HeadsetState.BLUETOOTH_ON;
    }

    public boolean isHeadsetOff() {
        return headsetState == KtvHeadSetPresenter.HeadsetState.OFF;
    }

    public boolean isHeadsetUnset() {
        return headsetState == KtvHeadSetPresenter.HeadsetState.UNSET;
    }

    /**
     * Example with totalTs 200000 and minHotDuration 15000: duration 0, a negative start, or a
     * start of 190000 (190000 + 15000 exceeds the total) all reset the window to the whole song, 0
     * and 200000. A start of 100000 with duration 120000 is cut to 100000, and a start of 100000
     * with duration 5000 grows to 15000.
     */
    public void updateHotPart(long totalTs, long minHotDuration) {
        if (hotDuration <= 0 || hotBeginTs < 0 || hotBeginTs + minHotDuration > totalTs) {
            //副歌定义错误
            hotBeginTs = 0;
            hotDuration = totalTs;
        } else {
            //副歌片段超出歌曲总长度
            if (hotBeginTs + hotDuration > totalTs) {
                hotDuration = totalTs - hotBeginTs;
            }
            // Raising the duration to minHotDuration cannot pass the end, because the first check
            // already guaranteed hotBeginTs + minHotDuration <= totalTs.
            if (hotDuration < minHotDuration) {
                hotDuration = minHotDuration;
            }
        }
    }

    public String getAccompanyAudioPath() {
        return accompanyAudioPath;
    }

    public String getOriginAudioPath() {
        return originAudioPath;
    }

    public String getMvVideoPath() {
        return mvVideoPath;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public String getSongName() {
        return songName;
    }

    public void setAccompanyAudioPath(String accompanyAudioPath) {
        this.accompanyAudioPath = accompanyAudioPath;
    }

    public void setOriginAudioPath(String originAudioPath) {
        this.originAudioPath = originAudioPath;
    }

    public void setMvVideoPath(String mvVideoPath) {
        this.mvVideoPath = mvVideoPath;
    }

    public void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    /**
     * An empty string counts as no MV. This matters because fromJson turns a missing mvVideoPath
     * into an empty string rather than null.
     */
    public boolean hasMvVideo() {
        return !TextUtils.isEmpty(mvVideoPath);
    }

    public String getRecordAudioPath() {
        return recordAudioPath;
    }

    public void setRecordAudioPath(String recordAudioPath) {
        this.recordAudioPath = recordAudioPath;
    }

    public long getRecordAudioDuration() {
        return recordAudioDuration;
    }

    public void setRecordAudioDuration(long recordAudioDuration) {
        this.recordAudioDuration = recordAudioDuration;
    }

    public short getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(short maxVolume) {
        this.maxVolume = maxVolume;
    }

    public long getRecordAudioStart() {
        return recordAudioStart;
    }

    public void setRecordAudioStart(long recordAudioStart) {
        this.recordAudioStart = recordAudioStart;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public long getHotBeginTs() {
        return hotBeginTs;
    }

    public void setHotBeginTs(long hotBeginTs) {
        this.hotBeginTs = hotBeginTs;
    }

    public List<String> getSingers() {
        return singers;
    }

    public void setSingers(List<String> singers) {
        this.singers = singers;
    }

    public long getHotDuration() {
        return hotDuration;
    }

    public void setHotDuration(long hotDuration) {
        this.hotDuration = hotDuration;
    }

    /**
     * Checks only the signs of start and duration. An instance built by create has duration 0, so
     * it reports no chorus until a duration is set.
     */
    public boolean hasHotPart() {
        return hotDuration > 0 && hotBeginTs >= 0;
    }

    /**
     * Same as hasHotPart plus the end check: start 100000 with duration 120000 fails for a total
     * of 200000 but passes for 220000.
     */
    public boolean isHotPartWithin(long totalDuration) {
        return hotDuration > 0 && hotBeginTs >= 0 && (hotBeginTs + hotDuration <= totalDuration);
    }

    /**
     * Describes the recorded file, not the source media: the path and duration come from the
     * record fields, with the duration narrowed to int. The extra is the Gson JSON of
     * toAttachmentExtra.
     */
    public Attachment buildAttachment(String userToken) {
        Attachment attachment = new Attachment();
        attachment.mimeType = "video/mp4";
        attachment.filePath = getRecordAudioPath();
        attachment.durationInMs = (int) getRecordAudioDuration();
        attachment.extra = new Gson().toJson(toAttachmentExtra(this));
        return attachment;
    }

    /**
     * Copies four fields. recordAudioStart is narrowed to int as singBeginTs, and songAuthors
     * refers to the same singers list object rather than a copy.
     */
    public static KtvAttachmentExtra toAttachmentExtra(KtvInfo ktvInfo) {
        KtvAttachmentExtra ktvAttachmentExtra = new KtvAttachmentExtra();
        ktvAttachmentExtra.songId = ktvInfo.getSongId();
        ktvAttachmentExtra.songName = ktvInfo.getSongName();
        ktvAttachmentExtra.singBeginTs = (int) ktvInfo.getRecordAudioStart();
        ktvAttachmentExtra.songAuthors = ktvInfo.getSingers();
        return ktvAttachmentExtra;
    }

    /**
     * The start argument lands in hotBeginTs while hotDuration stays 0, so hasHotPart is false
     * until a duration is set; no lyric path is set.
     */
    public static KtvInfo create(String mvPath, String originAudioPath, String accompanyAudioPath,
                                 String songName, long securedStartTs, String songId, List<String> singers, String uniqueKey) {
        KtvInfo ktvInfo = new KtvInfo();
        ktvInfo.setMvVideoPath(mvPath);
        ktvInfo.setOriginAudioPath(originAudioPath);
        ktvInfo.setAccompanyAudioPath(accompanyAudioPath);
        ktvInfo.setSongName(songName);
        ktvInfo.setHotBeginTs(securedStartTs);
        ktvInfo.setSongId(songId);
        ktvInfo.setSingers(singers);
        ktvInfo.setUniqueKey(uniqueKey);
        return ktvInfo;
    }

    /**
     * Sets the lyric path in place of an MV path, along with both chorus start and duration.
     */
    public static KtvInfo createWithHotPart(String lrcPath, String originAudioPath, String accompanyAudioPath, String songName, long hotPartStartTs, long hotPartDuration,
                                            String songId, List<String> singers, String uniqueKey) {
        KtvInfo ktvInfo = new KtvInfo();
        ktvInfo.setLyricPath(lrcPath);
        ktvInfo.setOriginAudioPath(originAudioPath);
        ktvInfo.setAccompanyAudioPath(accompanyAudioPath);
        ktvInfo.setSongName(songName);
        ktvInfo.setHotBeginTs(hotPartStartTs);
        ktvInfo.setHotDuration(hotPartDuration);
        ktvInfo.setSongId(songId);
        ktvInfo.setSingers(singers);
        ktvInfo.setUniqueKey(uniqueKey);
        return ktvInfo;
    }

    /**
     * Returns null if org.json rejects a value. org.json's put drops a key whose value is null,
     * and singers is omitted when null or empty.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accompanyAudioPath", accompanyAudioPath);
            jsonObject.put("originAudioPath", originAudioPath);
            jsonObject.put("mvVideoPath", mvVideoPath);
            jsonObject.put("lyricPath", lyricPath);
            jsonObject.put("songName", songName);
            jsonObject.put("songId", songId);
            if (singers != null && !singers.isEmpty()) {
                JSONArray singersJson = new JSONArray();
                for (String singer : singers) {
                    singersJson.put(singer);
                }
                jsonObject.put("singers", singersJson);
            }
            jsonObject.put("uniqueKey", uniqueKey);
            jsonObject.put("hotBeginTs", hotBeginTs);
            jsonObject.put("hotDuration", hotDuration);
            jsonObject.put("recordAudioPath", recordAudioPath);
            jsonObject.put("recordAudioDuration", recordAudioDuration);
            jsonObject.put("recordAudioStart", recordAudioStart);
            jsonObject.put("maxVolume", maxVolume);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.e("KtvInfo", e.getMessage());
        }
        return null;
    }

    /**
     * Returns null for a null or empty string or for malformed JSON. optString and optLong turn
     * missing keys into empty strings and 0, so null paths written by toJson come back as empty
     * strings. A missing singers array leaves the list null, so an empty list does not survive a
     * round trip.
     */
    public static KtvInfo fromJson(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                KtvInfo ktvInfo = new KtvInfo();
                ktvInfo.setAccompanyAudioPath(jsonObject.optString("accompanyAudioPath"));
                ktvInfo.setOriginAudioPath(jsonObject.optString("originAudioPath"));
                ktvInfo.setMvVideoPath(jsonObject.optString("mvVideoPath"));
                ktvInfo.setLyricPath(jsonObject.optString("lyricPath"));
                ktvInfo.setSongName(jsonObject.optString("songName"));
                ktvInfo.setSongId(jsonObject.optString("songId"));
                JSONArray singersJson = jsonObject.optJSONArray("singers");
                if (singersJson != null) {
                    ArrayList<String> singers = new ArrayList<>();
                    for (int ind = 0; ind < singersJson.length(); ind++) {
                        singers.add(singersJson.getString(ind));
                    }
                    ktvInfo.setSingers(singers);
                }
                ktvInfo.setUniqueKey(jsonObject.optString("uniqueKey"));
                ktvInfo.setHotBeginTs(jsonObject.optLong("hotBeginTs"));
                ktvInfo.setHotDuration(jsonObject.optLong("hotDuration"));
                ktvInfo.setRecordAudioPath(jsonObject.optString("recordAudioPath"));
                ktvInfo.setRecordAudioDuration(jsonObject.optLong("recordAudioDuration"));
                ktvInfo.setRecordAudioStart(jsonObject.optLong("recordAudioStart"));
                ktvInfo.setMaxVolume((short) jsonObject.optInt("maxVolume"));
                return ktvInfo;
            } catch (JSONException e) {
                Logger.e("KtvInfo:", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accompanyAudioPath);
        dest.writeString(this.originAudioPath);
        dest.writeString(this.mvVideoPath);
        dest.writeString(this.lyricPath);
        dest.writeString(this.songName);
        dest.writeString(this.songId);
        dest.writeStringList(this.singers);
        dest.writeString(this.uniqueKey);
        dest.writeLong(this.hotBeginTs);
        dest.writeLong(this.hotDuration);
        dest.writeString(this.recordAudioPath);
        dest.writeLong(this.recordAudioDuration);
        dest.writeLong(this.recordAudioStart);
        dest.writeInt(this.maxVolume);
    }
}
