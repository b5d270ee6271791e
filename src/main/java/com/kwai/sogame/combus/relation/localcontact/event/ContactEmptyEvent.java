/*
 * Marker event with no fields; @Keep keeps the class through code shrinking.
 */
package com.kwai.sogame.combus.relation.localcontact.event;

import android.support.annotation.Keep;

@Keep
public class ContactEmptyEvent {
}
