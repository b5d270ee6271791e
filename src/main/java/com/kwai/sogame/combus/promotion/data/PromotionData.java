/*
 * Holds one promotion entry as a Gson-mapped bean. It is filled either from JSON through the
 * SerializedName keys or from a protobuf Promotion through the copying constructor. parsePbArray
 * turns a promotion list response or a multi-player chat room banner response into a list of these
 * beans, one per protobuf entry, using that constructor. Equality and hashing depend only on id,
 * so collections treat entries with the same id as duplicates whatever their other fields hold.
 */
package com.kwai.sogame.combus.promotion.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class PromotionData implements IPBParse<PromotionData> {

    @SerializedName("id")
    protected String id;
    /**
     * 活动权重
     */
    @SerializedName("rank")
    protected int rank;
    @SerializedName("title")
    private String title;
    @SerializedName("joinCount")
    private int joinCount;

    @SerializedName("activityUrl")
    private String activityUrl;

    @SerializedName("coverImage")
    private String coverImage;

    @SerializedName("rightCoverImage")
    private String rightCoverImage;

    @SerializedName("leftCoverImage")
    private String leftCoverImage;

    /**
     * Copied unchanged from the protobuf bgColor int; no conversion to another color format is
     * done here.
     */
    @SerializedName("bgColor")
    private int bgColor;

    //活动开始时间
    @SerializedName("startTime")
    private long startTime;

    //活动结束时间
    @SerializedName("endTime")
    private long endTime;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * May be null, because PromotionExtraData.fromPb returns null when the protobuf message has no
     * extra block.
     */
    @SerializedName("extra")
    private PromotionExtraData extra;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRank() {
        return rank;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getBgColor() {
        return bgColor;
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

    public PromotionExtraData getExtra() {
        return extra;
    }

    public void setExtra(PromotionExtraData extra) {
        this.extra = extra;
    }

    /**
     * Compares only id. Two entries whose ids are both null are equal, which matches hashCode
     * returning 0 for a null id. Any change here must keep hashCode in step.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PromotionData that = (PromotionData) o;

        return id == null ? that.getId() == null : id.equals(that.getId());
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public PromotionData() {
    }

    /**
     * Copies the protobuf fields. When promotion is null, every field keeps its default: null
     * strings, zero numbers and a null extra. The image URLs are mapped by position: the Android
     * webp URL becomes the cover image, the iOS big webp URL the right image, and the iOS webp URL
     * the left image.
     */
    public PromotionData(ImGamePromotion.Promotion promotion) {
        if (promotion != null) {
            setId(promotion.id);
            setRank(promotion.rank);
            setActivityUrl(promotion.h5Url);
            setCoverImage(promotion.androidWebpUrl);
            setRightCoverImage(promotion.iosBigWebpUrl);
            setLeftCoverImage(promotion.iosWebpUrl);
            setBgColor(promotion.bgColor);
            setTitle(promotion.title);
            setStartTime(promotion.startTime);
            setEndTime(promotion.endTime);
            setJoinCount(promotion.joinCount);
            setExtra(PromotionExtraData.fromPb(promotion.extra));
        }
    }

    /**
     * Reads only the first argument and ignores any further ones. Returns null when no argument is
     * given, when the first argument is neither supported response type, or when its promotion
     * array is null. An empty array yields an empty list.
     */
    @Override
    public ArrayList<PromotionData> parsePbArray(Object... pbPara) {
        if (pbPara != null && pbPara.length > 0) {
            ImGamePromotion.Promotion[] pbPromotion = null;
            if (pbPara[0] instanceof ImGamePromotion.PromotionListResposne) {
                ImGamePromotion.PromotionListResposne response = (ImGamePromotion.PromotionListResposne) pbPara[0];
                pbPromotion = response.promotion;
            } else if (pbPara[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBannerInfoResponse) {
                //多人语音房加载房间banner接口返回值
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBannerInfoResponse response =
                        (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBannerInfoResponse) pbPara[0];

                pbPromotion = response.bannerInfo;
            }
            if (pbPromotion != null) {
                ArrayList<PromotionData> list = new ArrayList<>();
                // Each entry is converted on its own, so the list keeps the protobuf order and
                // length. A null entry becomes an all-default bean rather than being skipped.
                for (ImGamePromotion.Promotion promotion : pbPromotion) {
                    PromotionData promotionData = new PromotionData(promotion);
                    list.add(promotionData);
                }
                return list;
            }
        }
        return null;
    }

    @Override
    public PromotionData parsePb(Object... pbPara) {
        return null;
    }

}
