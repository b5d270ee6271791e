/*
 * Adds nothing to BackgroundParams, like PSGameUserBaseEvent, but as a separate event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.BackgroundParams;

public class PSGameUserVolumeEvent extends BackgroundParams {
}
