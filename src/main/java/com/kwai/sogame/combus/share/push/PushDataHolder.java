/*
 * Wraps a GameSharePushData in a holder whose public field can be replaced.
 */
package com.kwai.sogame.combus.share.push;

import com.kwai.sogame.combus.share.data.GameSharePushData;

public class PushDataHolder {
    public GameSharePushData pushData;

    public PushDataHolder(GameSharePushData pushData) {
        this.pushData = pushData;
    }
}
