/*
 * Event carrying one string value, given at construction and replaceable later through setTicket.
 */
package com.kwai.sogame.combus.event.sticky;

public class TicketEvent {

    private String mTicket;

    public TicketEvent(String ticket) {
        this.mTicket = ticket;
    }

    public void setTicket(String ticket) {
        this.mTicket = ticket;
    }

    public String getTicket() {
        return mTicket;
    }

}
