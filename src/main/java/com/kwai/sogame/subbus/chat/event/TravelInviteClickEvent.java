package com.kwai.sogame.subbus.chat.event;

/**
 * Posted when a travel invite bubble is clicked. It has no fields.
 */
public class TravelInviteClickEvent {
}
