/*
 * Its protected constructor passes null for both GameTimeParams constructor arguments.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GameTimeParams;

public class PSGameSessionEvent extends GameTimeParams {

    protected PSGameSessionEvent() {
        super(null, null);
    }

}
