/*
 * Holds one promotion entry, filled either by Gson from the JSON keys named in the annotations or
 * from a protobuf promotion message through the converting constructor. parsePbArray turns a
 * promotion list response into a list of these entries, one per message and in message order,
 * while parsePb hands its arguments to parsePbSingle. Equality and hashing look only at id, so
 * entries with the same id match in sets and maps whatever their other fields hold.
 */
package com.kwai.sogame.combus.promotion.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class Promotion implements PbParser{
    /**
     * Sole key for equals and hashCode.
     */
    @SerializedName("id")
    protected String id;

    @SerializedName("rank")
    protected int rank;

    @SerializedName("title")
    private String title;

    // 运营活动html页面地址
    @SerializedName("activityUrl")
    private String activityUrl;

    // 初始配对人数
    @SerializedName("joinCount")
    private int joinCount;

    // 活动开始时间
    @SerializedName("startTime")
    private long startTime;

    // 活动结束时间
    @SerializedName("endTime")
    private long endTime;

    // 封面图
    @SerializedName("coverImage")
    private String coverImage;

    // 背景色
    @SerializedName("bgColor")
    private int bgColor;

    // 左侧wepUrl
    @SerializedName("leftCoverImage")
    private String leftCoverImage;

    // 右侧wepUrl
    @SerializedName("rightCoverImage")
    private String rightCoverImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getRightCoverImage() {
        return rightCoverImage;
    }

    public void setRightCoverImage(String rightCoverImage) {
        this.rightCoverImage = rightCoverImage;
    }

    public String getLeftCoverImage() {
        return leftCoverImage;
    }

    public void setLeftCoverImage(String leftCoverImage) {
        this.leftCoverImage = leftCoverImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Promotion that = (Promotion) o;

        // A null id equals only another null id. Otherwise the ids are compared with
        // String.equals.
        return id == null ? that.getId() == null : id.equals(that.getId());
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id so that two entries with null ids, which are equal, also share a
        // hash.
        return id == null ? 0 : id.hashCode();
    }

    public Promotion() {
    }

    /**
     * A null message leaves every field at its Java default: null strings and zero numbers. The
     * cover image comes from androidWebpUrl, the left image from iosWebpUrl and the right image
     * from iosBigWebpUrl.
     */
    public Promotion(ImGamePromotion.Promotion p) {
        if (p != null) {
            setId(p.id);
            setRank(p.rank);
            setActivityUrl(p.h5Url);
            setCoverImage(p.androidWebpUrl);
            setRightCoverImage(p.iosBigWebpUrl);
            setLeftCoverImage(p.iosWebpUrl);
            setBgColor(p.bgColor);
            setTitle(p.title);
            setStartTime(p.startTime);
            setEndTime(p.endTime);
            setJoinCount(p.joinCount);
        }
    }

    /**
     * Returns null whatever arguments it is given.
     */
    public Promotion parsePbSingle(Object... data) {
        return null;
    }

    @Override
    public ArrayList<Promotion> parsePbArray(Object... data) {
        // A null or empty argument array gives null rather than an empty list.
        if (data == null || data.length <= 0) {
            return null;
        }
        // Only the first argument is examined, and any other type gives null.
        if (data[0] instanceof ImGamePromotion.PromotionListResposne) {
            ImGamePromotion.PromotionListResposne resposne = (ImGamePromotion.PromotionListResposne) data[0];
            // A null promotion array gives null, while an empty one gives an empty list.
            if (resposne.promotion != null) {
                ArrayList<Promotion> list = new ArrayList<>();
                for (ImGamePromotion.Promotion p : resposne.promotion) {
                    // A null element still adds an entry, one with default field values.
                    list.add(new Promotion(p));
                }
                return list;
            }
        }
        return null;
    }

    @Override
    public Object parsePb(Object[] data) {
        // The array is passed as the varargs parameter itself, so parsePbSingle sees the same
        // elements.
        return parsePbSingle(data);
    }
}
