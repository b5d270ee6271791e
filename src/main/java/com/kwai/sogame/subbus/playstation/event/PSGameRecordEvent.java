/*
 * Adds nothing to KeyValueParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.KeyValueParams;

public class PSGameRecordEvent extends KeyValueParams {
}
