/*
 * Marker event with no fields, so only its type carries the signal.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

@Keep
public class GameMatchSuccessEvent {

}
