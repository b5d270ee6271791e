/*
 * Event carrying a medal id and an integer status, both set in the constructor and exposed only
 * through getters.
 */
package com.kwai.sogame.subbus.glory.event;

public class GloryMedalStatusChangeEvent {
    private String medalId;
    private int status;

    public GloryMedalStatusChangeEvent(String id,int status) {
        this.medalId = id;
        this.status = status;
    }

    public String getMedalId() {
        return medalId;
    }

    public int getStatus() {
        return status;
    }

}
