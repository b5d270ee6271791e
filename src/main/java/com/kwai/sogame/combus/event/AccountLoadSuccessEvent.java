/*
 * Empty event class with no fields, so its type alone carries the signal.
 */
package com.kwai.sogame.combus.event;

import com.kwai.chat.components.myannotation.MyKeep;

@MyKeep
public class AccountLoadSuccessEvent {

}
