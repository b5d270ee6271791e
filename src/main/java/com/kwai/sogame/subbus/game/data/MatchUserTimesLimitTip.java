/*
 * Holds a match-limit status code and a VipPrivilegeTip converted from its protocol form. It is
 * either built directly from a status and tip or filled by parsePb from a
 * GameMatchUserWithTipResponse, which then returns this instance.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kuaishou.im.game.nano.ImGameVip;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.subbus.payment.vip.data.VipPrivilegeTip;

import java.util.ArrayList;

public class MatchUserTimesLimitTip implements IPBParse<MatchUserTimesLimitTip> {

    private int status;
    private VipPrivilegeTip vipPrivilegeTip;

    /**
     * Leaves status 0 and the tip null, for instances that parsePb will fill.
     */
    public MatchUserTimesLimitTip() {

    }

    public MatchUserTimesLimitTip(int status, ImGameVip.VipPrivilegeTip vipPrivilegeTip) {
        this.status = status;
        // Always wraps the given protocol tip in a new VipPrivilegeTip, so getVipPrivilegeTip is
        // non-null after this constructor.
        this.vipPrivilegeTip = new VipPrivilegeTip(vipPrivilegeTip);
    }

    public int getStatus() {
        return status;
    }

    public VipPrivilegeTip getVipPrivilegeTip() {
        return vipPrivilegeTip;
    }

    @Override
    public MatchUserTimesLimitTip parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGameMatchUser.GameMatchUserWithTipResponse) {
            ImGameMatchUser.GameMatchUserWithTipResponse response = (ImGameMatchUser.GameMatchUserWithTipResponse) objects[0];
            status = response.status;
            vipPrivilegeTip = new VipPrivilegeTip(response.vipTip);
            return this;
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<MatchUserTimesLimitTip> parsePbArray(Object... objects) {
        return null;
    }

}
