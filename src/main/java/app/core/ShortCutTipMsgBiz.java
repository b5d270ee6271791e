/*
 * Keeps quick-reply and greeting tips in sync with the server and picks random subsets for
 * display. syncGreetingList stores the server's counts and offset as JSON in preferences. When the
 * offset changes, it replaces all stored tips. The getters read those counts back and return null
 * until a sync has saved them. Tips are stored in ChatRecordDao rows with a tipsType column.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.chat.data.PageParam;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShortCutTipMsgBiz {
    private static final String TAG = "ShortCutTipMsgBiz";

    private static final int TIPS_TYPE_MATCH = 3;

    private static final String SHORT_CUT_TIPS_PREF_KEY = "pref_sync_short_cut_tips_info";

    /**
     * The DAO is cast to BaseDao to reach bulkInsert for ShortcutTips lists.
     */
    private static void insertTips(List<ShortcutTips> list) {
        ((BaseDao) ChatRecordDao.getInstance()).bulkInsert(list);
    }

    /**
     * Deletes every stored tip row of all types, not just one tipsType.
     */
    private static void clearTips() {
        ((BaseDao) ChatRecordDao.getInstance()).deleteAll(false);
    }

    /**
     * Combines random common greetings (tipsType 2) with greetings matching my gender, the peer's
     * gender, match type and converted result (tipsType 3).
     */
    public static List<ShortcutTips> getGreetingTips(int peerGender, int gameResult,
            int gameMatchType) {
        PageParam param = loadTipsInfo();
        if (param == null) {
            return null;
        }
        int rs = ChatMessageUtils.convertReadStatus(gameResult);
        // Rank matches map to 2 and every other match type to 1, the same values stored in
        // gameMatchType.
        int matchType = GameMatchTypeEnum.isRankMatch(gameMatchType) ? 2 : 1;
        List<ShortcutTips> comList = ChatRecordDao.getInstance().query(
                "tipsType=2", null,
                null, null, null, String.valueOf(Integer.MAX_VALUE));
        StringBuilder selection = new StringBuilder();
        selection.append("tipsType").append("=").append(TIPS_TYPE_MATCH).append(" AND ")
                .append("myGender").append("=? ").append(" AND ")
                .append("peerGender").append("=? ").append(" AND ")
                .append("gameMatchType").append("=? ").append(" AND ")
                .append("gameResult").append("=? ");
        List<ShortcutTips> mathList = ChatRecordDao.getInstance()
                .query(selection.toString(), new String[]{
                                String.valueOf(AccountHelper.getGender()),
                                String.valueOf(peerGender), String.valueOf(matchType),
                                String.valueOf(rs)},
                        null, null, null,
                        String.valueOf(Integer.MAX_VALUE));
        List<ShortcutTips> resultList = new ArrayList<>();
        if (comList != null) {
            int comCount;
            // With no matching rows, common tips fill the specific share too. For example, common
            // 3 and specific 2 with no match rows take 5 common tips. With match rows, it takes 3
            // common and 2 matching.
            if (mathList == null || mathList.size() == 0) {
                comCount = param.getCountForCommon() + param.getCountForSpecific();
            } else {
                comCount = param.getCountForCommon();
            }
            resultList.addAll(pickRandomTips(comList, comCount));
        }
        // An empty but non-null match list adds nothing, since picking from it returns it
        // unchanged.
        if (mathList != null) {
            resultList.addAll(pickRandomTips(mathList, param.getCountForSpecific()));
        }
        return resultList;
    }

    public static List<ShortcutTips> getShortCutTips(int tipsType) {
        PageParam param = loadTipsInfo();
        if (param == null) {
            return null;
        }
        // Only tipsType 1 rows are read, and the total count is common plus specific from the
        // saved settings.
        List<ShortcutTips> list = ChatRecordDao.getInstance()
                .query("tipsType=1", null, null, null
                        , null, String.valueOf(Integer.MAX_VALUE));
        return pickRandomTips(list, param.getCountForSpecific() + param.getCountForCommon());
    }

    /**
     * When the list is null or has no more than count items, it returns the same list object
     * rather than a copy or subset.
     */
    private static List<ShortcutTips> pickRandomTips(List<ShortcutTips> list, int count) {
        if (list == null || list.size() <= count) {
            return list;
        }
        List<ShortcutTips> result = new ArrayList<>();

        while (result.size() < count) {
            // Indices are drawn at random until count distinct tips are collected; duplicates are
            // found through the ShortcutTips equals method.
            int index = new Random().nextInt(list.size());
            ShortcutTips tips = list.get(index);
            if (result.contains(tips)) {
                continue;
            }
            result.add(tips);
        }
        return result;
    }

    /**
     * Sends the last saved offset, or 0 before any sync. On a valid reply it always saves the new
     * counts and offset.
     */
    public static void syncGreetingList() {
        PageParam param = loadTipsInfo();
        long offset = 0;
        if (param != null) {
            offset = param.getOffset();
        }
        ImGameResult.GreetingListRequest request = new ImGameResult.GreetingListRequest();
        request.offset = offset;
        PacketData data = new PacketData();
        data.setTopic(GreetingCommands.GREETING);
        data.setPayload(MessageNano.toByteArray(request));
        PbResult result = PbResult.parse(1,
                KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                null, ImGameResult.GreetingListResponse.class);
        if (result != null && result.isSuccess() && result.getRawData() != null
                && result.getRawData() instanceof ImGameResult.GreetingListResponse) {
            ImGameResult.GreetingListResponse response
                    = (ImGameResult.GreetingListResponse) result.getRawData();
            PageParam pageParam = new PageParam();
            pageParam.setCountForCommon(response.countForCommon);
            pageParam.setCountForSpecific(response.countForSpecific);
            pageParam.setOffset(response.offset);
            // The settings are saved before the tips are replaced, so readers may briefly see new
            // counts with old tips.
            savePageParam(pageParam);
            // Stored tips are replaced only when the server's offset differs from the one sent; an
            // unchanged offset leaves the table as is.
            if (request.offset != response.offset) {
                // All rows are cleared even when the reply carries no greetings, leaving the table
                // empty.
                clearTips();
                if (response.greetings != null && response.greetings.length > 0) {
                    List<ShortcutTips> tipsList = new ArrayList<>(response.greetings.length);
                    for (ImGameResult.ResultGreetingRecord record : response.greetings) {
                        tipsList.add(new ShortcutTips(record));
                    }
                    insertTips(tipsList);
                }
            }
        }
    }

    public static PageParam loadTipsInfo() {
        // An absent or empty preference returns null, which makes both tip getters return null.
        String json = Preferences.getString(SHORT_CUT_TIPS_PREF_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();

        return gson.fromJson(json, PageParam.class);
    }

    public static void savePageParam(PageParam pageParam) {
        if (pageParam != null) {
            Gson gson = new Gson();
            Preferences.putString(SHORT_CUT_TIPS_PREF_KEY, gson.toJson(pageParam));
        }
    }
}
