/*
 * Event carrying no fields, so its type alone is the signal.
 */
package com.kwai.sogame.combus.event;

import com.kwai.chat.components.myannotation.MyKeep;

@MyKeep
public class FinishMainActivityEvent {

}
