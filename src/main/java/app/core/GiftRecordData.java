/*
 * Fills a single gift record from a GiftRecord message: gift id, time, coin, charm and electric
 * increments, and the giver's uid. fromPb leaves profile and giftInfo untouched, so they stay null
 * on a new instance.
 */
package app.core;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;

public class GiftRecordData implements PbParser {

    public String giftId;//礼物id
    public long time;//礼物赠送时间
    public long coin;//礼物价格
    public ProfileCore profile; //赠送人的profile
    public long userId;//赠送人的id
    public int charmIncr;//魅力值增量
    public int electricIncr;//电力值增量
    public GiftInfo giftInfo;//礼物详情

    public GiftRecordData() {
    }

    @Override
    public Object parsePb(Object[] args) {
        return fromPb(args);
    }

    @Override
    public ArrayList<GiftRecordData> parsePbArray(Object... args) {
        return null;
    }

    /**
     * Only objects[0] is read; if the array is null or empty, or the first element is not a
     * GiftRecord, the result is null and this instance is unchanged. Otherwise the method fills
     * this instance and returns it, so new GiftRecordData().fromPb(pb) gives the filled object.
     */
    public GiftRecordData fromPb(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameGift.GiftRecord) {
                ImGameGift.GiftRecord pb = (ImGameGift.GiftRecord) objects[0];
                giftId = pb.giftId;
                time = pb.time;
                coin = pb.coin;
                charmIncr = pb.charmIncr;
                electricIncr = pb.electricIncr;

                // With no user on the message, userId keeps its previous value, which is 0 on a
                // new instance.
                if (pb.user != null) {
                    userId = pb.user.uid;
                }
                return this;
            }
        }
        return null;
    }
}
