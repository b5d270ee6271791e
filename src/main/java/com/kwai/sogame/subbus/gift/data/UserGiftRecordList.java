/*
 * Parses one page of a user's gift history: the records, a hasMore flag with the offset for the
 * next page, and total charm and electric values kept as strings. Each record is parsed by
 * UserGiftRecord.parseResponse.
 */
package com.kwai.sogame.subbus.gift.data;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class UserGiftRecordList implements PbParser {
    public List<UserGiftRecord> records;
    public boolean hasMore;
    public String nextOffset;
    public String charmVal; // 总魅力值
    public String electricVal; // 总电力值

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    public UserGiftRecordList parseResponse(Object... params) {
        if (params != null && params.length > 0 && params[0] instanceof ImGameGift.GetUserGiftListResponse) {
            ImGameGift.GetUserGiftListResponse response = (ImGameGift.GetUserGiftListResponse)params[0];
            nextOffset = response.nextOffset;
            hasMore = response.hasMore;
            charmVal = response.charmVal;
            electricVal = response.electricVal;
            // A null array leaves records null, while an empty array gives an empty list.
            if (response.giftRecord != null) {
                records = new ArrayList<>();
                for (ImGameGift.GiftRecord record : response.giftRecord) {
                    // Each element is a GiftRecord, so parseResponse returns a filled object here;
                    // a null element would instead add null to the list.
                    UserGiftRecord info = new UserGiftRecord().parseResponse(record);
                    records.add(info);
                }
            }

            return this;
        }

        return null;
    }

    @Override
    public ArrayList<UserGiftRecordList> parsePbArray(Object... params) {
        return null;
    }
}
