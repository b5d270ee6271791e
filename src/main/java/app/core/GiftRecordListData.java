/*
 * Turns a user gift list response into one page of results: the next offset, the hasMore flag,
 * total charm and electric values as strings, and one GiftRecordData per record. Each record is
 * parsed by GiftRecordData.fromPb, so the per-record rules there apply here too.
 */
package app.core;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

//获取用户礼物墙
public class GiftRecordListData implements PbParser {

    public String nextOffset;//下次请求返回的offset
    public boolean hasMore;//是否还有
    public String charmVal;  // 总魅力值
    public String electricVal;// 总电力值
    public List<GiftRecordData> records;// 礼物记录

    public GiftRecordListData() {
    }

    @Override
    public Object parsePb(Object[] objects) {
        return fromPb(objects);
    }

    @Override
    public ArrayList<GiftRecordListData> parsePbArray(Object... args) {
        return null;
    }

    /**
     * Only objects[0] is used; the result is null when it is missing or is not a
     * GetUserGiftListResponse, and this instance is then unchanged.
     */
    public GiftRecordListData fromPb(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameGift.GetUserGiftListResponse) {
                ImGameGift.GetUserGiftListResponse response = (ImGameGift.GetUserGiftListResponse) objects[0];
                nextOffset = response.nextOffset;
                hasMore = response.hasMore;
                charmVal = response.charmVal;
                electricVal = response.electricVal;

                // When giftRecord is null, records stays null rather than becoming an empty list;
                // an empty array gives an empty list.
                if (response.giftRecord != null) {
                    records = new ArrayList<>();
                    for (ImGameGift.GiftRecord pb : response.giftRecord) {
                        // A null element fails the instanceof check inside fromPb, so null would
                        // be added to the list for it.
                        GiftRecordData data = new GiftRecordData().fromPb(pb);
                        records.add(data);
                    }
                }
                return this;
            }
        }
        return null;
    }
}
