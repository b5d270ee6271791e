/*
 * Keeps a local table of quick-reply tip messages synced from the server and picks random subsets
 * of them for display. loadFromServerAndInsertToDB requests greetings from the stored offset and
 * saves the returned counts and offset as JSON in preferences. It replaces the whole table when
 * the offset changes. The two getters read that same JSON to size their result and query the table
 * by tipsType: 1 for match-user tips, 2 for common result tips, and 3 for result tips filtered by
 * both genders, match type and result. Both getters return null until a sync has stored the JSON.
 */
package com.kwai.sogame.subbus.chat.biz;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.data.ShortCutTipExtraInfo;
import com.kwai.sogame.subbus.chat.db.dao.ShortCutTipsMsgDao;
import com.kwai.sogame.subbus.chat.db.dataobj.ShortCutTipsDataObj;
import com.kwai.sogame.subbus.chat.utils.ChatMessageUtils;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShortCutTipMsgBiz {

    private static final String TAG = "ShortCutTipMsgBiz";
    private static final String PREF_SYNC_SHORT_CUT_TIPS_INFO = "pref_sync_short_cut_tips_info";

    private static final int MAX_SHOW_COUNT = 3;

    //插入
    private static void bulkInsertShortCutTipMsg(List<ShortCutTipsDataObj> tipsDataObjList){
        ShortCutTipsMsgDao.getInstance().bulkInsert(tipsDataObjList);
    }


    private static void deleteAllShortCutTipMsg(){
        // Empties the tips table; its only caller runs it when the server offset changes, just
        // before the new greetings are inserted.
        ShortCutTipsMsgDao.getInstance().clearTable(false);
    }

    public static List<ShortCutTipsDataObj> getShortCutTipMsgByGameResult(int peerGender,int gameResult,int gameMatchType){
        ShortCutTipExtraInfo shortCutTipExtraInfo = getShortCutExtraInfo();
        if(shortCutTipExtraInfo == null){
            return null;
        }
        int imGameResult = ChatMessageUtils.pSGameResultToImGameResult(gameResult);
        // Match types for which is2VS2 holds map to game type 2, and all others map to 1.
        int gameType = GameMatchTypeEnum.is2VS2(gameMatchType) ? 2 : 1;

        String selection = "tipsType=2";
        // Passing Integer.MAX_VALUE as the limit makes the query effectively unbounded.
        List<ShortCutTipsDataObj> commonTipList = ShortCutTipsMsgDao.getInstance().queryList(selection, null, null, null, null, String.valueOf(Integer.MAX_VALUE));

        StringBuilder sb = new StringBuilder();
        sb.append("tipsType").append("=").append(3).append(" AND ")
                .append("myGender").append("=? ")
                .append(" AND ").append("peerGender").append("=? ")
                .append(" AND ").append("gameMatchType").append("=? ")
                .append(" AND ").append("gameResult").append("=? ");

        // The four ? are bound in order to my gender, peer gender, the mapped game type and the
        // converted game result.
        List<ShortCutTipsDataObj> specificTipList = ShortCutTipsMsgDao.getInstance().queryList(
                sb.toString(),
                new String[]{String.valueOf(MyAccountFacade.getMeGender()),String.valueOf(peerGender),String.valueOf(gameType),String.valueOf(imGameResult)},
                null, null, null, String.valueOf(Integer.MAX_VALUE));

        List<ShortCutTipsDataObj> tipList = new ArrayList<>();

        if(commonTipList != null){
            // When no specific tips exist, the common pool also takes their share. For example,
            // with countForCommon 2 and countForSpecific 1, an empty specific list gives 3 common
            // tips; otherwise the result is 2 common plus 1 specific.
            tipList.addAll(
                    getRadomData(
                            commonTipList,
                            specificTipList == null || specificTipList.size() == 0 ? (shortCutTipExtraInfo.getCountForCommon() + shortCutTipExtraInfo.getCountForSpecific()) : shortCutTipExtraInfo.getCountForCommon())
            );
        }

        // An empty specific list adds nothing, and a null list is skipped.
        if(specificTipList != null){
            tipList.addAll(getRadomData(specificTipList, shortCutTipExtraInfo.getCountForSpecific()));
        }

        return tipList;
    }

    public static List<ShortCutTipsDataObj> getShortCutTipMsgByMatchUser(int matchUserType){

        ShortCutTipExtraInfo shortCutTipExtraInfo = getShortCutExtraInfo();
        if(shortCutTipExtraInfo == null){
            return null;
        }

        String selection = "tipsType=1";
        List<ShortCutTipsDataObj> tipList = ShortCutTipsMsgDao.getInstance().queryList(selection, null, null, null, null, String.valueOf(Integer.MAX_VALUE));

        // Match-user tips draw the combined common and specific count from the single tipsType 1
        // pool.
        List<ShortCutTipsDataObj> rs =
                getRadomData(
                        tipList,
                        shortCutTipExtraInfo.getCountForCommon() + shortCutTipExtraInfo.getCountForSpecific());

        return rs;

    }

    private static List<ShortCutTipsDataObj> getRadomData(List<ShortCutTipsDataObj> dataList, int count){
        // A list with no more than count items is returned as is, in stored order; for example, 3
        // tips with count 5 returns those same 3.
        if(dataList == null || dataList.size() <= count){
            return dataList;
        }
        List<ShortCutTipsDataObj> rs = new ArrayList<>();
        // Draws random indices and rejects entries already picked, so the result holds count
        // distinct entries in random order. rs.contains compares entries with equals.
        while (rs.size() < count) {
            ShortCutTipsDataObj obj = dataList.get(new Random().nextInt(dataList.size()));
            if(rs.contains(obj)){
                continue;
            }else{
                rs.add(obj);
            }
        }
        return rs;
    }



    public static void loadFromServerAndInsertToDB(){
        ShortCutTipExtraInfo shortCutTipExtraInfo = getShortCutExtraInfo();
        long offset = 0;
        // With stored info the saved offset is sent, so the server can answer from there; without
        // it the request starts at offset 0.
        if(shortCutTipExtraInfo != null){
            //说明是增量拉取
            offset = shortCutTipExtraInfo.getOffset();
        }
        ImGameResult.GreetingListRequest request = new ImGameResult.GreetingListRequest();
        request.offset = offset;


        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Greeting");
        packetData.setData(MessageNano.toByteArray(request));

        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null,
                ImGameResult.GreetingListResponse.class);

        if(response != null && response.isSuccess() && response.getPbData() != null){
            if(response.getPbData() instanceof ImGameResult.GreetingListResponse) {
                ImGameResult.GreetingListResponse rsp = (ImGameResult.GreetingListResponse) response.getPbData();
                ShortCutTipExtraInfo shortCutTipExtraInfoNew = new ShortCutTipExtraInfo();
                shortCutTipExtraInfoNew.setCountForCommon(rsp.countForCommon);
                shortCutTipExtraInfoNew.setCountForSpecific(rsp.countForSpecific);
                shortCutTipExtraInfoNew.setOffset(rsp.offset);
                // Counts and offset are saved on every successful reply, even when the offset is
                // unchanged and the table is left alone.
                updateShortCutExtraInfo(shortCutTipExtraInfoNew);

                // A changed offset means the local set is replaced: the table is cleared and
                // refilled from the reply, while an unchanged offset keeps the existing rows. A
                // new offset with no greetings leaves the table empty.
                if(request.offset != rsp.offset){
                    deleteAllShortCutTipMsg();
                    if(rsp.greetings != null && rsp.greetings.length > 0){
                        List<ShortCutTipsDataObj> itemList = new ArrayList<>(rsp.greetings.length);
                        for (int i = 0; i < rsp.greetings.length; i++) {
                            ShortCutTipsDataObj aItem = new ShortCutTipsDataObj(rsp.greetings[i]);
                            itemList.add(aItem);
                        }
                        bulkInsertShortCutTipMsg(itemList);

                    }

                }

            }
        }
    }

    public static ShortCutTipExtraInfo getShortCutExtraInfo(){
        // When nothing has been stored yet this returns null; otherwise Gson parses the stored
        // JSON back into ShortCutTipExtraInfo.
        String shortCutTipsInfo = PreferenceKvtBiz.getSettingString(PREF_SYNC_SHORT_CUT_TIPS_INFO, "");
        if (TextUtils.isEmpty(shortCutTipsInfo)) {
            return null;
        }

        return new Gson().fromJson(shortCutTipsInfo, ShortCutTipExtraInfo.class);
    }

    public static void updateShortCutExtraInfo(ShortCutTipExtraInfo shortCutTipExtraInfo) {
        // A null argument leaves the stored JSON untouched.
        if (shortCutTipExtraInfo != null) {
            PreferenceKvtBiz.setSettingString(PREF_SYNC_SHORT_CUT_TIPS_INFO, new Gson().toJson(shortCutTipExtraInfo));
        }
    }
}
