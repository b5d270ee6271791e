/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomEmptyEvent {
}
