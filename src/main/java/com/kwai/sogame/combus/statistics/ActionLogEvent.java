/*
 * Holds one analytics event for Gson serialization: an event id, optionally a string map and a
 * duration, and a type byte (0, 1 or 2) set by whichever constructor is used. Fields are set only
 * in the constructors and read through getters.
 */
package com.kwai.sogame.combus.statistics;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ActionLogEvent {
    @SerializedName("eventId")
    private String eventId;

    /**
     * Stays null when the one-argument constructor is used.
     */
    @SerializedName("mapValue")
    private HashMap<String, String> mapValue;

    /**
     * Left at 0 unless the three-argument constructor sets it.
     */
    @SerializedName("duration")
    private int duration;

    @SerializedName("type")
    private byte type; // 0, event_id; 1: event_id & map; 2: event_id & map & duration;

    public ActionLogEvent(String eventId) {
        this.type = 0;
        this.eventId = eventId;
    }

    public ActionLogEvent(String eventId, HashMap<String, String> mapValue) {
        this.type = 1;
        this.eventId = eventId;
        this.mapValue = mapValue;
    }

    public ActionLogEvent(String eventId, HashMap<String, String> mapValue, int duration) {
        this.type = 2;
        this.eventId = eventId;
        this.mapValue = mapValue;
        this.duration = duration;
    }

    public byte getType() {
        return type;
    }

    public String getEventId() {
        return eventId;
    }

    public HashMap<String, String> getMapValue() {
        return mapValue;
    }

    public int getDuration() {
        return duration;
    }
}
