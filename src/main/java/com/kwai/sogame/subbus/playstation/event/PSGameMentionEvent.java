/*
 * Adds nothing to CountParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.CountParams;

public class PSGameMentionEvent extends CountParams {
}
