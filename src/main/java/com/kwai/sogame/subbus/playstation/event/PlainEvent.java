/*
 * Subclasses GameIdRequest with no added members, inheriting all of its behavior.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GameIdRequest;

public class PlainEvent extends GameIdRequest {
}
