/*
 * Event object that holds a single public ticket string, set at construction.
 */
package com.kwai.sogame.combus.antispam.event;

public class SlideCodeTicketEvent {
    public String ticket;

    public SlideCodeTicketEvent(String ticket) {
        this.ticket = ticket;
    }
}
