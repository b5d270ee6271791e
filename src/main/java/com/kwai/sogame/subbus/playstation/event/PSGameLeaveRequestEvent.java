/*
 * Adds nothing to KeyParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.KeyParams;

public class PSGameLeaveRequestEvent extends KeyParams {
}
