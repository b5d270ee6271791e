/*
 * Hands its one string argument to the UserIdParams constructor and declares nothing else.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UserIdParams;

public class SingleStringSyncEvent extends UserIdParams {

    public SingleStringSyncEvent(String chOderId) {
        super(chOderId);
    }
}
