/*
 * Earpiece status event that hands its enabled flag straight to EarpieceStatusParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.EarpieceStatusParams;

/**
 * 获取听筒状态
 */
public class PSGameGetEarpieceStatusEvent extends EarpieceStatusParams {
    public PSGameGetEarpieceStatusEvent(boolean isEnabled) {
        super(isEnabled);
    }
}
