/*
 * Adds nothing to OnlookerChangeParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.OnlookerChangeParams;

public class PSGameOnlookerListEvent extends OnlookerChangeParams {
}
