package com.kwai.sogame.combus.kcard.parser;

import com.kuaishou.im.game.nano.ImGameKCard;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * Reads the activate status and close flag from a KCardActivateResponse in objs[0] into this
 * instance. Returns null when objs is null or empty, or when objs[0] is another type.
 */
public class KcardInfo implements PbParser<KcardInfo> {
    public boolean isActive;
    public boolean isClose;

    @Override
    public KcardInfo parsePb(Object... objs) {
        return parse(objs);
    }

    public KcardInfo parse(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (!(objs[0] instanceof ImGameKCard.KCardActivateResponse)) {
            return null;
        }
        ImGameKCard.KCardActivateResponse resp = (ImGameKCard.KCardActivateResponse) objs[0];
        isActive = resp.activateStatus;
        isClose = resp.close;
        return this;
    }

    @Override
    public ArrayList<KcardInfo> parsePbArray(Object... objs) {
        return null;
    }
}
