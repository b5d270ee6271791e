/*
 * Fills this flow-card result from a single KCardActivateResponse record, copying its activation
 * status and close flag. Any other input gives null instead of a result.
 */
package com.kwai.sogame.combus.kcard.data;

import com.kuaishou.im.game.nano.ImGameKCard;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

/**
 * 流量卡信息
 */
public class KcardResponseData implements IPBParse<KcardResponseData> {

    public boolean isActive;//激活是否成功 或 开关状态
    public boolean isClose;//是否关闭

    @Override
    public KcardResponseData parsePb(Object... records) {
        // Null or empty input returns null and leaves both fields unchanged.
        if (records != null && records.length > 0) {
            if (records[0] instanceof ImGameKCard.KCardActivateResponse) {
                ImGameKCard.KCardActivateResponse response = (ImGameKCard.KCardActivateResponse) records[0];
                isActive = response.activateStatus;
                isClose = response.close;
                // The same instance is filled and returned, so repeated parses overwrite earlier
                // values.
                return this;
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public ArrayList<KcardResponseData> parsePbArray(Object... records) {
        // Returns null for every input.
        return null;
    }
}
