/*
 * Static calls for the achievement service. Each builds a nano protobuf request, serializes it
 * into a PacketData under a command string and sends it through
 * KwaiLinkClientManager.sendPacketSync with a timeout argument of 10000. The reply is parsed
 * straight into the app's data class by PbResult.parsePacket, or by PacketResult.parsePacket for
 * the two medal calls. Every call waits for its reply on the calling thread. getUserAchievement,
 * getUserAchievementPage and getUserCategory pass 1 as the first parsePacket argument, and the
 * other PbResult calls pass 2.
 */
package com.kwai.sogame.subbus.glory.net;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryCategoryTabData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryUserData;
import com.kwai.sogame.subbus.glory.data.GloryUserPageData;
import com.kwai.sogame.subbus.glory.data.UserGloryListPageData;

public class GloryApi {


    /**
     * Sends an empty request; the reply is parsed as a GameUserAchievementHallResponse into
     * GloryCategoryTabData.
     */
    public static PbResult<GloryCategoryTabData> getHall() {
        ImGameAchievement.GameAchievementHallRequest request = new ImGameAchievement.GameAchievementHallRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("GameAchievement.Hall");
        packetData.setData(MessageNano.toByteArray(request));

        return PbResult.parsePacket(
                2, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                GloryCategoryTabData.class, ImGameAchievement.GameUserAchievementHallResponse.class);
    }


    /**
     * Every request here that names a user sets appId to 3 next to the uid.
     */
    public static PbResult<GloryUserData> getUserAchievement(long toId, boolean getNewAchievement) {
        ImGameAchievement.GameUserAchievementRequest request = new ImGameAchievement.GameUserAchievementRequest();
        request.user = new ImBasic.User();
        request.user.uid = toId;
        request.user.appId = 3;
        request.hasNewAchievement = getNewAchievement;
        PacketData packetData = new PacketData();
        packetData.setCommand("GameAchievement.User.Achievement");
        packetData.setData(MessageNano.toByteArray(request));

        return PbResult.parsePacket(
                1, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                GloryUserData.class, ImGameAchievement.GameUserAchievementResponse.class);
    }


    public static PbResult<GloryCategoryData> getProfileList(long toId) {
        ImGameAchievement.GameAchievementProfileListRequest request = new ImGameAchievement.GameAchievementProfileListRequest();
        request.user = new ImBasic.User();
        request.user.uid = toId;
        request.user.appId = 3;
        PacketData packetData = new PacketData();
        packetData.setCommand("GameAchievement.Profile.List");
        packetData.setData(MessageNano.toByteArray(request));

        return PbResult.parsePacket(
                2, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                GloryCategoryData.class, ImGameAchievement.GameAchievementProfileListResponse.class);
    }


    /**
     * Returns null without sending anything when categoryId is null or empty, so callers must
     * handle a null result.
     */
    public static PbResult<GloryItemData> getCategory(String categoryId, long toUid) {
        if (TextUtils.isEmpty(categoryId)) {
            return null;
        }
        ImGameAchievement.GameAchievementCategoryGetRequest request = new ImGameAchievement.GameAchievementCategoryGetRequest();
        request.achievementCategoryId = categoryId;
        request.toUser = new ImBasic.User();
        request.toUser.appId = 3;
        request.toUser.uid = toUid;

        PacketData packetData = new PacketData();
        packetData.setCommand("GameAchievement.Category.Get");
        packetData.setData(MessageNano.toByteArray(request));

        return PbResult.parsePacket(
                2, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                GloryItemData.class, ImGameAchievement.GameAchievementCategoryResponse.class);
    }


    /**
     * seq and success are not sent to the server; they are only handed to PacketResult.parsePacket
     * along with the reply. An empty medalId returns null without sending.
     */
    public static PacketResult useMedal(int seq, boolean success, String medalId) {
        if (TextUtils.isEmpty(medalId)) {
            return null;
        }
        ImGameAchievement.GameAchievementUseMedalRequest request = new ImGameAchievement.GameAchievementUseMedalRequest();
        request.medalId = medalId;
        PacketData packetData = new PacketData();
        packetData.setCommand("GameAchievement.Use.Medal");
        packetData.setData(MessageNano.toByteArray(request));
        return PacketResult.parsePacket(
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                ImGameAchievement.GameAchievementUseMedalResponse.class, seq, success);
    }


    /**
     * Same flow as useMedal, but with the disuse command and response type.
     */
    public static PacketResult disuseMedal(int seq, boolean success, String medalId) {
        if (TextUtils.isEmpty(medalId)) {
            return null;
        }
        ImGameAchievement.GameAchievementDisuseMedalRequest request = new ImGameAchievement.GameAchievementDisuseMedalRequest();
        request.medalId = medalId;
        PacketData packetData = new PacketData();
        packetData.setCommand("GameAchievement.Disuse.Medal");
        packetData.setData(MessageNano.toByteArray(request));
        return PacketResult.parsePacket(
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                ImGameAchievement.GameAchievementDisUseMedalResponse.class, seq, success);
    }


    public static PbResult<GloryUserPageData> getUserAchievementPage(long toId, boolean getNewAchievement) {
        ImGameAchievement.GameUserAchievementPageRequest request = new ImGameAchievement.GameUserAchievementPageRequest();
        request.user = new ImBasic.User();
        request.user.uid = toId;
        request.user.appId = 3;
        request.hasNewAchievement = getNewAchievement;
        PacketData packetData = new PacketData();
        packetData.setCommand("GameAchievement.User.Achievement.Page");
        packetData.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(
                1, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                GloryUserPageData.class, ImGameAchievement.GameUserAchievementPageResponse.class);
    }


    /**
     * isAward is sent as the request's hasViewedAd flag; an empty achievementId returns null
     * without sending.
     */
    public static PbResult<GloryAwardData> pickAward(String achievementId, boolean isAward) {
        if (TextUtils.isEmpty(achievementId)) {
            return null;
        }
        ImGameAchievement.GameAchievementPickAwardRequest request = new ImGameAchievement.GameAchievementPickAwardRequest();
        request.achievementId = achievementId;
        request.hasViewedAd = isAward;
        PacketData packetData = new PacketData();
        packetData.setCommand("GameAchievement.Pick.Award");
        packetData.setData(MessageNano.toByteArray(request));

        return PbResult.parsePacket(
                2, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                GloryAwardData.class, ImGameAchievement.GameAchievementPickAwardResponse.class);
    }


    /**
     * Sends the same command and response type as getCategory, but parses the reply into
     * UserGloryListPageData. It does not check categoryId for emptiness first.
     */
    public static PbResult<UserGloryListPageData> getUserCategory(String categoryId, long toUid) {
        ImGameAchievement.GameAchievementCategoryGetRequest request = new ImGameAchievement.GameAchievementCategoryGetRequest();
        request.toUser = new ImBasic.User();
        request.toUser.appId = 3;
        request.toUser.uid = toUid;
        request.achievementCategoryId = categoryId;
        PacketData packetData = new PacketData();
        packetData.setCommand("GameAchievement.Category.Get");
        packetData.setData(MessageNano.toByteArray(request));

        return PbResult.parsePacket(
                1, KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                UserGloryListPageData.class, ImGameAchievement.GameAchievementCategoryResponse.class);
    }

}
