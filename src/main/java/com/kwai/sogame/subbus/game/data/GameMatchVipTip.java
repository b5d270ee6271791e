/*
 * Pairs a match status with a VipPrivilegeTip. GameMatchSyncResult builds it directly, or a
 * GameMatchUserWithTipResponse is parsed into it through parseResponse.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kuaishou.im.game.nano.ImGameVip;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.payment.vip.data.VipPrivilegeTip;

import java.util.ArrayList;

public class GameMatchVipTip implements PbParser {

    private int status;
    private VipPrivilegeTip vipTip;

    @Override
    public Object parsePb(Object[] data) {
        return parseResponse(data);
    }

    /**
     * An empty instance used as a parser; its fields stay 0 and null until parseResponse succeeds.
     */
    public GameMatchVipTip() {
    }

    public GameMatchVipTip(int status, ImGameVip.VipPrivilegeTip vipTip) {
        this.status = status;
        // Each call wraps the raw tip in a new VipPrivilegeTip, so getVipTip is non-null after
        // this constructor.
        this.vipTip = new VipPrivilegeTip(vipTip);
    }

    public int getStatus() {
        return status;
    }

    public VipPrivilegeTip getVipTip() {
        return vipTip;
    }

    /**
     * Succeeds only when data[0] is a GameMatchUserWithTipResponse. In that case the status and a
     * new VipPrivilegeTip replace the current values and this is returned; otherwise the result is
     * null.
     */
    public GameMatchVipTip parseResponse(Object... data) {
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameMatchUser.GameMatchUserWithTipResponse) {
                ImGameMatchUser.GameMatchUserWithTipResponse response = (ImGameMatchUser.GameMatchUserWithTipResponse) data[0];

                this.status = response.status;
                this.vipTip = new VipPrivilegeTip(response.vipTip);
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<GameMatchVipTip> parsePbArray(Object... data) {
        return null;
    }
}
