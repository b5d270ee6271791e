/*
 * Holds one free VIP card: its id, name, day count, expire time and expired flag, copied from a
 * FreeVipCard message. FreeVipCardList creates one of these for each card in its response, and
 * single objects can also come through parsePb, which delegates to parseResponse. parsePbArray
 * always returns null. toString labels the values with the message's own field names rather than
 * this class's names.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kuaishou.im.game.free.vip.nano.ImGameFreeVip;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 功能描述：免费vip数据
 *
 */
public class FreeVipVoucher implements PbParser {

    private String voucherId;
    private String voucherName;
    private int days;
    private long expireTime;
    private boolean expired;

    @Override
    public Object parsePb(Object[] objs) {
        return parseResponse(objs);
    }

    /**
     * Copies the card's fields and returns this only when the first argument is a FreeVipCard. For
     * anything else, the fields keep their defaults and the method returns null.
     */
    public FreeVipVoucher parseResponse(Object... objs) {
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameFreeVip.FreeVipCard) {
                ImGameFreeVip.FreeVipCard pb = (ImGameFreeVip.FreeVipCard) objs[0];
                if (pb != null) {
                    voucherId = pb.id;
                    voucherName = pb.name;
                    days = pb.days;
                    expireTime = pb.expireTime;
                    // The expired flag is taken from the message as sent; nothing here compares
                    // expireTime with the current time.
                    expired = pb.isExpire;
                    return this;
                }
            }
        }
        return null;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public int getDays() {
        return days;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isExpired() {
        return expired;
    }

    @Override
    public String toString() {
        // Prints the id as 'id', the name as 'name' and the flag as 'isExpire', so log output
        // follows the message's field names.
        return "FreeVipVoucherData{"
                + "id='"
                + voucherId
                + '\''
                + ", name='"
                + voucherName
                + '\''
                + ", days="
                + days
                + ", expireTime="
                + expireTime
                + ", isExpire="
                + expired
                + '}';
    }

    @Override
    public ArrayList<FreeVipVoucher> parsePbArray(Object... objs) {
        return null;
    }
}
