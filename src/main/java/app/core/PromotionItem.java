/*
 * Data model of one promotion, filled either by Gson through the SerializedName keys or from a
 * promotion protobuf message through its constructor. parsePbArray turns a promotion list response
 * into items in the response's order. parsePb goes through parseFromArgs, which returns null for
 * any input. Two items are equal when their promotion ids are equal, and two null ids also count
 * as equal.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class PromotionItem implements PbParser {
    /**
     * Each SerializedName gives the JSON key that Gson reads and writes for the field below it,
     * independent of the Java field name.
     */
    @SerializedName("id")
    protected String promotionId;

    @SerializedName("rank")
    protected int rank;

    @SerializedName("title")
    private String title;

    @SerializedName("activityUrl")
    private String activityUrl;

    @SerializedName("joinCount")
    private int joinCount;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("endTime")
    private long endTime;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("coverImage")
    private String coverImage;

    @SerializedName("bgColor")
    private int bgColor;

    @SerializedName("leftCoverImage")
    private String leftCoverImage;

    @SerializedName("rightCoverImage")
    private String rightCoverImage;

    @Override
    public Object parsePb(Object... args) {
        return parseFromArgs(args);
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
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
    /**
     * Compares only promotionId and ignores rank, title and every other field; the exact class
     * check keeps subclasses from equalling a base item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PromotionItem item = (PromotionItem) o;
        return promotionId != null ? promotionId.equals(item.getPromotionId()) : item.getPromotionId() == null;
    }

    @Override
    public int hashCode() {
        return promotionId == null ? 0 : promotionId.hashCode();
    }

    public PromotionItem(){}

    /**
     * A null message leaves all fields at their defaults. Image fields map across names:
     * coverImage from androidWebpUrl, rightCoverImage from iosBigWebpUrl and leftCoverImage from
     * iosWebpUrl. Timestamp is not set here.
     */
    public PromotionItem(ImGamePromotion.Promotion item) {
        if (item != null) {
            setPromotionId(item.id);
            setRank(item.rank);
            setActivityUrl(item.h5Url);
            setCoverImage(item.androidWebpUrl);
            setRightCoverImage(item.iosBigWebpUrl);
            setLeftCoverImage(item.iosWebpUrl);
            setBgColor(item.bgColor);
            setTitle(item.title);
            setStartTime(item.startTime);
            setEndTime(item.endTime);
            setJoinCount(item.joinCount);
        }
    }

    @Override
    public ArrayList<PromotionItem> parsePbArray(Object... args) {
        // Only the first argument is examined, and only when it is a promotion list response with
        // a non-null promotion array; anything else returns null, not an empty list.
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGamePromotion.PromotionListResposne) {
                ImGamePromotion.PromotionListResposne pbData = (ImGamePromotion.PromotionListResposne) args[0];
                if (pbData.promotion != null) {
                    ArrayList<PromotionItem> list = new ArrayList<>();
                    // A null element in the array yields an item with default fields, since the
                    // constructor skips a null message.
                    for (ImGamePromotion.Promotion item : pbData.promotion) {
                        list.add(new PromotionItem(item));
                    }
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Ignores its arguments and returns null.
     */
    public PromotionItem parseFromArgs(Object... args) {
        return null;
    }
}
