/*
 * Carries a match status together with a VIP privilege tip. An instance is built either directly
 * from a status and a protobuf tip, which is how GameMatchUserSync builds one, or empty and then
 * filled by parsePbObjects from a GameMatchUserWithTipResponse.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kuaishou.im.game.nano.ImGameVip;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.payment.vip.data.VipPrivilegeTip;

import java.util.ArrayList;

public class GameMatchUserTip implements PbParser {
    private int status;
    private VipPrivilegeTip vipTip;

    /**
     * Leaves status at 0 and vipTip null until parsePbObjects succeeds.
     */
    public GameMatchUserTip() {
    }

    @Override
    public Object parsePb(Object[] objects) {
        return parsePbObjects(objects);
    }

    public GameMatchUserTip(int status, ImGameVip.VipPrivilegeTip pbTip) {
        this.status = status;
        // Each call wraps the protobuf tip in a new VipPrivilegeTip.
        vipTip = new VipPrivilegeTip(pbTip);
    }

    public int getStatus() {
        return status;
    }

    public VipPrivilegeTip getVipTip() {
        return vipTip;
    }

    public GameMatchUserTip parsePbObjects(Object... objs) {
        // Only a GameMatchUserWithTipResponse in the first slot is read. A null or empty array, or
        // any other type, returns null and leaves the fields as they were.
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameMatchUser.GameMatchUserWithTipResponse) {
                ImGameMatchUser.GameMatchUserWithTipResponse response = (ImGameMatchUser.GameMatchUserWithTipResponse) objs[0];
                status = response.status;
                vipTip = new VipPrivilegeTip(response.vipTip);
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<GameMatchUserTip> parsePbArray(Object... objects) {
        return null;
    }
}
