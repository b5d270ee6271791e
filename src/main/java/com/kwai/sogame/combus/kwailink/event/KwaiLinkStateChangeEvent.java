/*
 * Empty marker type for a link state change; its class alone carries the event.
 */
package com.kwai.sogame.combus.kwailink.event;

import android.support.annotation.Keep;

@Keep
public class KwaiLinkStateChangeEvent {
}
