/*
 * Adds nothing to ErrorResponseParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ErrorResponseParams;

public class PSGameUidsRequestEvent extends ErrorResponseParams {
}
