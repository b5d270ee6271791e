/*
 * Fills two flags from a KCardActivateResponse protobuf and acts as the PbParseable result type
 * that KCardBiz hands to DataResponse.create. Only single-object parsing is supported, and
 * parsePbArray always returns null.
 */
package com.kwai.sogame.combus.kcard.response;

import com.kuaishou.im.game.nano.ImGameKCard;
import com.kwai.sogame.combus.data.PbParseable;

import java.util.ArrayList;

public class KCardActivateResult implements PbParseable{
    /**
     * Whether kcard is activated.
     */
    public boolean activated;
    /**
     * KCard switch status.
     */
    public boolean closed;

    @Override
    public <T> T parsePb(Object... params) {
        // The result is cast without a check, so the caller's T must accept a KCardActivateResult
        // or a ClassCastException surfaces where the value is used.
        return (T) parseResponse(params);
    }

    public KCardActivateResult parseResponse(Object...args) {

        // Returns null rather than this when no arguments are given or the first one is not a
        // KCardActivateResponse, and any arguments after the first are ignored.
        if (args == null || args.length <= 0) {
            return null;
        }

        if (!(args[0] instanceof ImGameKCard.KCardActivateResponse)) {
            return null;
        }

        ImGameKCard.KCardActivateResponse response = (ImGameKCard.KCardActivateResponse) args[0];
        this.activated = response.activateStatus;
        this.closed = response.close;

        // Overwrites and returns this same instance, so a second parse replaces the earlier flags.
        return this;
    }

    @Override
    public <T> ArrayList<T> parsePbArray(Object... objects) {
        return null;
    }
}
