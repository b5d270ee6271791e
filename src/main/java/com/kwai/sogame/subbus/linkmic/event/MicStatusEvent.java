/*
 * Field-less event that ChatRoomLinkMicManager and QuitRoomCallback post through EventBusUtils.
 */
package com.kwai.sogame.subbus.linkmic.event;

public class MicStatusEvent {
}
