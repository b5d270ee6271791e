/*
 * Adds nothing to HiddenParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.HiddenParams;

public class PSGameHiddenEvent extends HiddenParams {
}
