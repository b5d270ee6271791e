/*
 * Holds one entry of a user's gift history: gift id, time, coin cost, charm and electric
 * increments and the record user's uid, read from a protobuf gift record.
 */
package com.kwai.sogame.subbus.gift.data;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;

public class UserGiftRecord implements PbParser {
    /**
     * gift and user are not set by parseResponse; they stay null unless assigned elsewhere.
     */
    public GiftInfo gift;
    public String giftId;
    public long time;
    public long coin;
    public ProfileCore user;
    public long uid;
    public int charmIncr;
    public int electricIncr;

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    public UserGiftRecord parseResponse(Object... params) {
        // Returns null unless the first param is a gift record.
        if (params != null && params.length > 0 && params[0] instanceof ImGameGift.GiftRecord) {
            ImGameGift.GiftRecord record = (ImGameGift.GiftRecord)params[0];
            giftId = record.giftId;
            time = record.time;
            coin = record.coin;
            charmIncr = record.charmIncr;
            electricIncr = record.electricIncr;
            // With no user in the record, uid stays 0.
            if (record.user != null) {
                uid = record.user.uid;
            }

            return this;
        }

        return null;
    }

    @Override
    public ArrayList<UserGiftRecord> parsePbArray(Object... params) {
        return null;
    }
}
