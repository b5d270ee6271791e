/*
 * Keeps greeting tips copied from the server in a local ChatExtraDao table and picks random
 * subsets of them to show. syncGreetings sends the stored offset; the server reply's counts and
 * offset are saved as JSON in AppConfigStore, and when the offset has changed the table is
 * replaced with the greetings returned. loadMatchTips and loadSimpleTips read those counts through
 * getTipsInfo and return null until a sync has saved them. The loaders select rows by tipsType: 1
 * for simple tips, 2 for common match tips, 3 for tips specific to genders, match type and game
 * result.
 */
package com.kwai.sogame.subbus.chat.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.data.MessagePageQuery;
import com.kwai.sogame.subbus.chat.cache.GreetingRecord;
import com.kwai.sogame.subbus.chat.dao.ChatExtraDao;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GreetingTipsBiz {

    private static void saveTips(List<GreetingRecord> tipsList) {
        ChatExtraDao.getInstance().bulkInsertList(tipsList, false);
    }

    private static void clearTips() {
        ChatExtraDao.getInstance().deleteAll(false);
    }

    /**
     * Returns common tips (type 2) plus tips matching both genders, the match type and the game
     * result (type 3).
     */
    public static List<GreetingRecord> loadMatchTips(int gender, int gameResult, int gameMatchType) {
        MessagePageQuery page = getTipsInfo();
        if (page == null) {
            return null;
        }
        // The game result and match type are first converted to the values that the query compares
        // against.
        gameResult = com.kwai.sogame.subbus.chat.utils.ChatMessageUtils.pSGameResultToImGameResult(gameResult);
        gameMatchType = GameMatchTypeEnum.isMatchTypeTwo(gameMatchType) ? 2 : 1;
        // A limit of Integer.MAX_VALUE reads every matching row.
        List<GreetingRecord> greetingTipsList = ChatExtraDao.getInstance().query(
                "tipsType=2",
                null,
                null,
                null,
                null,
                String.valueOf(Integer.MAX_VALUE));
        // The account's own gender is myGender and the argument is peerGender; all four values are
        // bound through the ? placeholders.
        List<GreetingRecord> greetingList = ChatExtraDao.getInstance().query(
                "tipsType" + "=" + 3
                        + " AND " + "myGender" + "=? "
                        + " AND " + "peerGender" + "=? "
                        + " AND " + "gameMatchType" + "=? "
                        + " AND " + "gameResult" + "=? ",
                new String[]{String.valueOf(AccountHelper.getGender()),
                        String.valueOf(gender),
                        String.valueOf(gameMatchType),
                        String.valueOf(gameResult)},
                null,
                null,
                null,
                String.valueOf(Integer.MAX_VALUE));
        List<GreetingRecord> filterList = new ArrayList<>();
        if (greetingTipsList != null) {
            int squareCount = page.getCountForCommon();
            // With no specific rows, their share goes to common tips: a common count of 2 and
            // specific count of 3 pick 5 common tips.
            if (greetingList == null || greetingList.size() == 0) {
                squareCount += page.getCountForSpecific();
            }
            filterList.addAll(pickRandomTips(greetingTipsList, squareCount));
        }
        if (greetingList != null) {
            // An empty specific list adds nothing, since pickRandomTips returns it unchanged.
            filterList.addAll(pickRandomTips(greetingList, page.getCountForSpecific()));
        }
        return filterList;
    }

    public static List<GreetingRecord> loadSimpleTips(int type) {
        MessagePageQuery page = getTipsInfo();
        if (page == null) {
            return null;
        }
        List<GreetingRecord> dbList = ChatExtraDao.getInstance().query(
                "tipsType=1",
                null,
                null,
                null,
                null,
                String.valueOf(Integer.MAX_VALUE));
        // The combined count of both kinds is drawn from type 1 rows; a null query result is
        // returned as null.
        return pickRandomTips(dbList, page.getCountForSpecific() + page.getCountForCommon());
    }

    // Picks pageQuery distinct random entries when the list holds more than that
    private static List<GreetingRecord> pickRandomTips(List<GreetingRecord> dbList, int pageQuery) {
        // A list no longer than pageQuery is returned as the same object, in database order; 3
        // rows with a count of 5 give all 3.
        if (dbList != null && dbList.size() > pageQuery) {
            List<GreetingRecord> filterList = new ArrayList<>();
            GreetingRecord greetingRecord;
            while (filterList.size() < pageQuery) {
                Random random = new Random();
                greetingRecord = dbList.get(random.nextInt(dbList.size()));
                // contains compares with GreetingRecord.equals, so an entry already chosen is
                // drawn again.
                if (filterList.contains(greetingRecord)) {
                    // already picked, try again
                } else {
                    filterList.add(greetingRecord);
                }
            }
            return filterList;
        }
        return dbList;

    }

    public static void syncGreetings() {
        MessagePageQuery page = getTipsInfo();
        // Without saved info the request starts from offset 0.
        long offset = page == null ? 0 : page.getOffset();
        ImGameResult.GreetingListRequest request = new ImGameResult.GreetingListRequest();
        request.offset = offset;
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Greeting");
        packetData.setData(MessageNano.toByteArray(request));
        PbResult pbResult = PbResult.parsePacket(
                1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                        10 * 1000),
                null,
                ImGameResult.GreetingListResponse.class);
        if (pbResult != null && pbResult.isSuccess()) {
            if (pbResult.getExtra() != null && pbResult.getExtra() instanceof ImGameResult.GreetingListResponse) {
                ImGameResult.GreetingListResponse queryInfo = (ImGameResult.GreetingListResponse) pbResult.getExtra();
                MessagePageQuery dbPage = new MessagePageQuery();
                dbPage.setCountForCommon(queryInfo.countForCommon);
                dbPage.setCountForSpecific(queryInfo.countForSpecific);
                dbPage.setOffset(queryInfo.offset);
                // The counts and offset are saved after every successful reply, even when the tips
                // table is left unchanged.
                saveTipsInfo(dbPage);
                // An unchanged offset leaves the table as it is; otherwise every old row is
                // deleted first, and an empty greeting list leaves the table empty.
                if (request.offset != queryInfo.offset) {
                    clearTips();
                    ImGameResult.ResultGreetingRecord[] list = queryInfo.greetings;
                    if (list != null && list.length > 0) {
                        List<GreetingRecord> greetingRecords = new ArrayList<>(list.length);
                        for (ImGameResult.ResultGreetingRecord item : list) {
                            GreetingRecord greetingRecord = new GreetingRecord(item);
                            greetingRecords.add(greetingRecord);
                        }
                        saveTips(greetingRecords);
                    }
                }
            }
        }
    }

    public static MessagePageQuery getTipsInfo() {
        // Missing or empty JSON under this key gives null.
        String json = AppConfigStore.getString("pref_sync_short_cut_tips_info", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, MessagePageQuery.class);
    }

    public static void saveTipsInfo(MessagePageQuery page) {
        // A null page is ignored, and the previous info stays saved.
        if (page != null) {
            AppConfigStore.putString("pref_sync_short_cut_tips_info", new Gson().toJson(page));
        }
    }
}
