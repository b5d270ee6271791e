/*
 * Adds nothing to EmptyResultParams, giving an empty result its own event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.EmptyResultParams;

public class PSGameEmptyResultEvent extends EmptyResultParams {
}
