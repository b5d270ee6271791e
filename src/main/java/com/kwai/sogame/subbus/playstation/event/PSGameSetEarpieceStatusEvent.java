/*
 * Event form of EarpieceStatusParams that carries the single isEarpieceMode flag to the parent
 * constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.EarpieceStatusParams;

/**
 * 选择外放和听筒状态
 *
 */
public class PSGameSetEarpieceStatusEvent extends EarpieceStatusParams {

    public PSGameSetEarpieceStatusEvent(boolean isEarpieceMode) {
        super(isEarpieceMode);
    }
}
