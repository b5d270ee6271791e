/*
 * Empty signal type, with no fields and no constructor arguments.
 */
package com.kwai.sogame.subbus.chat.event;

public class ShowInvisibleNotifyMsgEvent {
    public ShowInvisibleNotifyMsgEvent(){}
}
