package com.kwai.sogame.combus.promotion.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * A promotion banner of the game home and the chat room list, as the banner views and the
 * promotion cache use it (stored as json). The same server Promotion as PromotionData, read into
 * the names of the banner screens.
 */
public class PromotionBanner implements PbParser<PromotionBanner> {

    private String id;
    private int rank;
    private String name;
    private String url;
    private String imageUrl;
    private String largeImageUrl;
    private String leftImageUrl;
    private int bgColor;
    private int playingCount;
    private long startTime;
    private long endTime;
    private PromotionExtraData extra;

    public PromotionBanner() {
    }

    public PromotionBanner(ImGamePromotion.Promotion promotion) {
        if (promotion != null) {
            id = promotion.id;
            rank = promotion.rank;
            name = promotion.title;
            url = promotion.h5Url;
            // Same image mapping as PromotionData: cover, right (large) cover, left cover.
            imageUrl = promotion.androidWebpUrl;
            largeImageUrl = promotion.iosBigWebpUrl;
            leftImageUrl = promotion.iosWebpUrl;
            bgColor = promotion.bgColor;
            playingCount = promotion.joinCount;
            startTime = promotion.startTime;
            endTime = promotion.endTime;
            extra = PromotionExtraData.fromPb(promotion.extra);
        }
    }

    public String getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getLeftImageUrl() {
        return leftImageUrl;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getPlayingCount() {
        return playingCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public PromotionExtraData getExtra() {
        return extra;
    }

    public void setExtra(PromotionExtraData extra) {
        this.extra = extra;
    }

    /**
     * Reads a PromotionListResposne or a MultiPlayerChatRoomBannerInfoResponse; null for anything
     * else or a missing list.
     */
    @Override
    public ArrayList<PromotionBanner> parsePbArray(Object... pbObject) {
        if (pbObject == null || pbObject.length == 0) {
            return null;
        }
        ImGamePromotion.Promotion[] promotions = null;
        if (pbObject[0] instanceof ImGamePromotion.PromotionListResposne) {
            promotions = ((ImGamePromotion.PromotionListResposne) pbObject[0]).promotion;
        } else if (pbObject[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBannerInfoResponse) {
            promotions = ((ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBannerInfoResponse) pbObject[0]).bannerInfo;
        }
        if (promotions == null) {
            return null;
        }
        ArrayList<PromotionBanner> list = new ArrayList<>(promotions.length);
        for (ImGamePromotion.Promotion promotion : promotions) {
            list.add(new PromotionBanner(promotion));
        }
        return list;
    }

    @Override
    public PromotionBanner parsePb(Object... pbObject) {
        if (pbObject != null && pbObject.length > 0 && pbObject[0] instanceof ImGamePromotion.Promotion) {
            return new PromotionBanner((ImGamePromotion.Promotion) pbObject[0]);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PromotionBanner)) {
            return false;
        }
        PromotionBanner other = (PromotionBanner) o;
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
