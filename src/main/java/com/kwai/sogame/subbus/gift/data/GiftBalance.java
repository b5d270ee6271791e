/*
 * Holds one gift's balance: its id, count and a version. Instances are built from a protobuf
 * balance or a stored balance row, and a balance response becomes a list through parsePbArray,
 * while the single-object parseResponse always returns null.
 */
package com.kwai.sogame.subbus.gift.data;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.gift.db.GiftBalanceDataObj;

import java.util.ArrayList;

public class GiftBalance implements PbParser {

    public String giftId;
    public int giftNum;
    public long version;

    public GiftBalance(){}

    /**
     * A null proto leaves the defaults: null id, zero count and zero version.
     */
    public GiftBalance(ImGameGift.GiftBalance proto) {
        if (proto != null) {
            giftId = proto.giftId;
            giftNum = proto.giftNum;
            version = proto.version;
        }
    }

    public GiftBalance(GiftBalanceDataObj balance) {
        if (balance != null) {
            giftId = balance.getGiftId();
            giftNum = balance.getGiftNum();
            version = balance.getVersion();
        }
    }

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    public GiftBalance parseResponse(Object... params) {
        return null;
    }

    @Override
    public ArrayList<GiftBalance> parsePbArray(Object... params) {
        if (params != null && params.length > 0 && params[0] instanceof ImGameGift.GiftBalanceResponse) {
            ImGameGift.GiftBalanceResponse response = (ImGameGift.GiftBalanceResponse) params[0];
            // A missing or empty balance array yields null rather than an empty list, so callers
            // must check for null.
            if (response.balance == null || response.balance.length <= 0) {
                return null;
            }
            ArrayList<GiftBalance> list = new ArrayList<>(response.balance.length);
            for (int i = 0; i < response.balance.length; i++) {
                // Null entries are skipped, so the list can be shorter than the array; three
                // entries with one null give two balances.
                if (response.balance[i] != null) {
                    list.add(new GiftBalance(response.balance[i]));
                }
            }
            return list;
        }

        return null;
    }
}
