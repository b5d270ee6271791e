/*
 * Adds nothing to SwitchParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SwitchParams;

public class PSGameSceneListEvent extends SwitchParams {
}
