/*
 * Empty marker event; @Keep stops shrinking tools from removing it.
 */
package com.kwai.sogame.combus.relation.profile.event;

import android.support.annotation.Keep;

@Keep
public class ProfileChangedEvent {

}
