/*
 * Marker event with no fields; @Keep stops code shrinkers removing it.
 */
package com.kwai.sogame.subbus.relation.localcontact.event;

import android.support.annotation.Keep;

@Keep
public class ContactNotifyChangeEvent {
}
