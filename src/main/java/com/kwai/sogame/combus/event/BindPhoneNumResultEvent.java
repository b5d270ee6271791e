/*
 * Event holding a PhoneBindResult in a public field; with no constructor, that field stays null
 * until a caller assigns it.
 */
package com.kwai.sogame.combus.event;

import com.kwai.chat.components.myannotation.MyKeep;
import com.kwai.sogame.combus.account.PhoneBindResult;

@MyKeep
public class BindPhoneNumResultEvent {
    public PhoneBindResult result;
}
