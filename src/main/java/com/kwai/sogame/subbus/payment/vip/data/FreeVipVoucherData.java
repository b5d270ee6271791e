/*
 * Holds one free VIP voucher copied from an ImGameFreeVip.FreeVipCard message. parsePb fills all
 * five fields from the first argument and returns this same instance. It returns null when there
 * is no argument or the first one is not a FreeVipCard. The setters and toString work on whatever
 * was stored.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kuaishou.im.game.free.vip.nano.ImGameFreeVip;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class FreeVipVoucherData implements PbParser<FreeVipVoucherData> {

    private String id;
    private String name;
    private int days;
    private long expireTime;
    /**
     * Copied as sent in the card's isExpire flag; nothing here compares expireTime with the clock
     * to derive it.
     */
    private boolean expire;

    @Override
    public FreeVipVoucherData parsePb(Object... extraData) {
        if (extraData == null || extraData.length <= 0) {
            return null;
        }

        // instanceof is false for null, so a null first element falls through to the null return
        // below.
        if (extraData[0] instanceof ImGameFreeVip.FreeVipCard) {
            ImGameFreeVip.FreeVipCard voucher = (ImGameFreeVip.FreeVipCard) extraData[0];
            if (voucher != null) {
                id = voucher.id;
                name = voucher.name;
                days = voucher.days;
                expireTime = voucher.expireTime;
                expire = voucher.isExpire;
                // Returns the receiver, so reusing one instance overwrites the voucher it held
                // before.
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<FreeVipVoucherData> parsePbArray(Object... extraData) {
        // Always null; FreeVipVoucherList builds its list by calling parsePb once per card
        // instead.
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    @Override
    public String toString() {
        return "FreeVipVoucherData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", days=" + days +
                ", expireTime=" + expireTime +
                ", isExpire=" + expire +
                '}';
    }
}
