/*
 * Wraps a MultiPlayerGameAcceptInfo; the constructor argument named data is stored in the public
 * acceptInfo field.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiPlayerGameAcceptInfo;

public class MultiPlayerGameAcceptEvent {
    public MultiPlayerGameAcceptInfo acceptInfo;

    public MultiPlayerGameAcceptEvent(MultiPlayerGameAcceptInfo data) {
        this.acceptInfo = data;
    }
}
