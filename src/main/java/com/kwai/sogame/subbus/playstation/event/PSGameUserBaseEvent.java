/*
 * Adds nothing to BackgroundParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.BackgroundParams;

public class PSGameUserBaseEvent extends BackgroundParams {
}
