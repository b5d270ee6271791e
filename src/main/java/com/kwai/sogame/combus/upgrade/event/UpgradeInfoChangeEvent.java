/*
 * Marker event with no fields, so its arrival is the entire signal.
 */
package com.kwai.sogame.combus.upgrade.event;

import android.support.annotation.Keep;

@Keep
public class UpgradeInfoChangeEvent {

    public UpgradeInfoChangeEvent() {
    }

}
