/*
 * Empty marker event with no fields; @Keep preserves it through code shrinking.
 */
package com.kwai.sogame.combus.logoff.event;

import android.support.annotation.Keep;

@Keep
public class LogoffingHasClearedAccountInfoEvent {
}
