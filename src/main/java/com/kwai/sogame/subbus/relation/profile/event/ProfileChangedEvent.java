/*
 * Empty event type that carries no data; @Keep stops code shrinking from removing it.
 */
package com.kwai.sogame.subbus.relation.profile.event;

import android.support.annotation.Keep;

@Keep
public class ProfileChangedEvent {

}
