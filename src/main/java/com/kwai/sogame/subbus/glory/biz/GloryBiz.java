/*
 * Builds and sends achievement and medal requests over the KwaiLink connection, one static method
 * per server command, with no state kept between calls. Each method fills a nano protobuf request,
 * wraps its bytes in a PacketData tagged with a GloryConst.Cmd string, sends it through the
 * KwaiLinkClientManager singleton with sendPacketSync, and hands the reply to
 * GlobalPBParseResponse or GlobalRawResponse with the expected response proto class and, for
 * parsed replies, the data class to build. Most methods that take a string id return null when
 * that id is null or empty, so callers must check for null as well as for a failed response.
 */
package com.kwai.sogame.subbus.glory.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryMedalData;
import com.kwai.sogame.subbus.glory.data.GloryTabData;
import com.kwai.sogame.subbus.glory.data.UserGloryCategoryPageData;
import com.kwai.sogame.subbus.glory.data.UserGloryData;
import com.kwai.sogame.subbus.glory.data.UserGloryListPageData;

public class GloryBiz {

    /**
     * 获取成就墙TAB数据
     */
    public static GlobalPBParseResponse<GloryTabData> getGloryHall() {

        // The hall request carries no fields, so only the command tells the server what to return.
        ImGameAchievement.GameAchievementHallRequest request = new ImGameAchievement.GameAchievementHallRequest();
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.GET_GLORY_HALL);
        // MessageNano.toByteArray serializes the request at this moment, so every field must be
        // set before this call in each method; changes made to the request afterwards would not
        // reach the packet.
        data.setData(MessageNano.toByteArray(request));
        // The reply is parsed via GameUserAchievementHallResponse into GloryTabData; the first
        // processPacket argument is 2 here and 1 in getGloryList, so keep each method's own value
        // when copying this pattern.
        return GlobalPBParseResponse.processPacket(2, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), GloryTabData.class, ImGameAchievement.GameUserAchievementHallResponse.class);
    }

    /**
     * 获取用户成就数据
     *
     * @param uid 用户id
     * @param hasNewAchievement 是否有新成就
     */
    public static GlobalPBParseResponse<UserGloryData> getGloryList(long uid, boolean hasNewAchievement) {
        ImGameAchievement.GameUserAchievementRequest request = new ImGameAchievement.GameUserAchievementRequest();
        // The target user is given by uid plus the same fixed appId that every user-scoped request
        // in this class sets.
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        request.user = user;
        // hasNewAchievement is forwarded unchanged from the caller.
        request.hasNewAchievement = hasNewAchievement;
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.GET_USER_GLORY);
        data.setData(MessageNano.toByteArray(request));
        return GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), UserGloryData.class, ImGameAchievement.GameUserAchievementResponse.class);
    }

    /**
     * 获取单个成就
     *
     * @param achievementId 成就id
     */
    public static GlobalPBParseResponse<GloryItemData> getGlory(String achievementId) {
        // TextUtils.isEmpty covers both null and "", and either case returns null before any
        // packet is built, so nothing is sent.
        if (TextUtils.isEmpty(achievementId)) {
            return null;
        }
        ImGameAchievement.GameGetAchievementRequest request = new ImGameAchievement.GameGetAchievementRequest();
        request.achievementId = achievementId;
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.GET_GLORY);
        data.setData(MessageNano.toByteArray(request));
        // A single achievement reply is read through GameGetAchievementResponse into
        // GloryItemData.
        return GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), GloryItemData.class, ImGameAchievement.GameGetAchievementResponse.class);
    }

    /**
     * 获取用户的成就墙
     */
    public static GlobalPBParseResponse<GloryCategoryData> getGloryProfileList(long uid) {

        ImGameAchievement.GameAchievementProfileListRequest request = new ImGameAchievement.GameAchievementProfileListRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        request.user = user;
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.GET_GLORY_PROFILE_LIST);
        data.setData(MessageNano.toByteArray(request));
        // The reply is parsed through GameAchievementProfileListResponse into GloryCategoryData,
        // with the first argument 2.
        return GlobalPBParseResponse.processPacket(2, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), GloryCategoryData.class, ImGameAchievement.GameAchievementProfileListResponse.class);
    }

    /**
     * 获取成就类型对应的成就
     *
     * @param achievementCategoryId 成就类型id
     */
    public static GlobalPBParseResponse<GloryItemData> getGloryCategoryInfo(String achievementCategoryId, long uid) {
        if (TextUtils.isEmpty(achievementCategoryId)) {
            return null;
        }
        ImGameAchievement.GameAchievementCategoryGetRequest request = new ImGameAchievement.GameAchievementCategoryGetRequest();
        request.achievementCategoryId = achievementCategoryId;
        ImBasic.User user = new ImBasic.User();
        // Here the user goes into toUser rather than user, unlike the other user-scoped requests
        // in this class.
        user.appId = 3;
        user.uid = uid;
        request.toUser = user;
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.GET_GLORY_CATEGORY);
        data.setData(MessageNano.toByteArray(request));
        // getGloryListPageData sends the same command and request type but builds
        // UserGloryListPageData with first argument 1, while this method builds GloryItemData with
        // 2.
        return GlobalPBParseResponse.processPacket(2, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), GloryItemData.class, ImGameAchievement.GameAchievementCategoryResponse.class);
    }


    /**
     * 获取徽章
     */
    public static GlobalPBParseResponse<GloryMedalData> getGloryMedal(String medalId) {
        // Returns null for a missing medal id, matching the other id-taking methods.
        if (TextUtils.isEmpty(medalId)) {
            return null;
        }
        ImGameAchievement.GameAchievementGetMedalRequest request = new ImGameAchievement.GameAchievementGetMedalRequest();
        request.medalId = medalId;
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.GET_MEDAL);
        data.setData(MessageNano.toByteArray(request));
        // The medal reply is read through GameAchievementGetMedalResponse into GloryMedalData.
        return GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), GloryMedalData.class, ImGameAchievement.GameAchievementGetMedalResponse.class);

    }

    /**
     * 使用徽章
     */
    public static GlobalRawResponse useGloryMedal(int source, boolean showToast, String medalId) {
        // Callers get null here instead of a GlobalRawResponse when the medal id is empty, so a
        // null check is needed before reading the result.
        if (TextUtils.isEmpty(medalId)) {
            return null;
        }
        ImGameAchievement.GameAchievementUseMedalRequest request = new ImGameAchievement.GameAchievementUseMedalRequest();
        request.medalId = medalId;
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.USE_MEDAL);
        data.setData(MessageNano.toByteArray(request));
        // source and showToast are not put in the request; they go only to
        // GlobalRawResponse.processPacket along with the reply, which is not turned into a data
        // class.
        return GlobalRawResponse.processPacket(KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), ImGameAchievement.GameAchievementUseMedalResponse.class, source, showToast);
    }

    /**
     * 取消使用徽章
     */
    public static GlobalRawResponse disUseGloryMedal(int source, boolean showToast, String medalId) {
        if (TextUtils.isEmpty(medalId)) {
            return null;
        }
        ImGameAchievement.GameAchievementDisuseMedalRequest request = new ImGameAchievement.GameAchievementDisuseMedalRequest();
        request.medalId = medalId;
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.DIS_USE_MEDAL);
        data.setData(MessageNano.toByteArray(request));
        // Same flow as useGloryMedal, but with the disuse command and
        // GameAchievementDisUseMedalResponse as the expected reply.
        return GlobalRawResponse.processPacket(KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), ImGameAchievement.GameAchievementDisUseMedalResponse.class, source, showToast);
    }

    /**
     * 获取用户的成就墙分类
     */
    public static GlobalPBParseResponse<UserGloryCategoryPageData> getGloryPageData(long uid, boolean hasNewAchievement) {
        ImGameAchievement.GameUserAchievementPageRequest request = new ImGameAchievement.GameUserAchievementPageRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        request.user = user;
        // The page request carries the same user and hasNewAchievement fields as getGloryList, but
        // uses a different command and reply type.
        request.hasNewAchievement = hasNewAchievement;
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.GET_USER_GLORY_PAGE);
        data.setData(MessageNano.toByteArray(request));
        return GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), UserGloryCategoryPageData.class, ImGameAchievement.GameUserAchievementPageResponse.class);
    }

    /**
     * 领取奖励
     */
    public static GlobalPBParseResponse<GloryAwardData> pickGloryAward(String achievementId, boolean hasViewedAd) {
        if (TextUtils.isEmpty(achievementId)) {
            return null;
        }
        ImGameAchievement.GameAchievementPickAwardRequest request = new ImGameAchievement.GameAchievementPickAwardRequest();
        request.achievementId = achievementId;
        // hasViewedAd travels in the same request as the achievement id.
        request.hasViewedAd = hasViewedAd;
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.GLORY_PICK_AWARD);
        data.setData(MessageNano.toByteArray(request));
        // The award reply is parsed through GameAchievementPickAwardResponse into GloryAwardData.
        return GlobalPBParseResponse.processPacket(2, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), GloryAwardData.class, ImGameAchievement.GameAchievementPickAwardResponse.class);
    }

    /**
     * 获取用户单个成就分类的列表
     */
    public static GlobalPBParseResponse<UserGloryListPageData> getGloryListPageData(String achievementCategoryId, long uid) {
        ImGameAchievement.GameAchievementCategoryGetRequest request = new ImGameAchievement.GameAchievementCategoryGetRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        // Setting toUser before achievementCategoryId is harmless; only finishing both before
        // serialization matters.
        request.toUser = user;
        request.achievementCategoryId = achievementCategoryId;
        PacketData data = new PacketData();
        data.setCommand(GloryConst.Cmd.GET_GLORY_CATEGORY);
        data.setData(MessageNano.toByteArray(request));
        // The reply is read through GameAchievementCategoryResponse, as in getGloryCategoryInfo,
        // but into the page-level UserGloryListPageData.
        return GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), UserGloryListPageData.class, ImGameAchievement.GameAchievementCategoryResponse.class);
    }
}
