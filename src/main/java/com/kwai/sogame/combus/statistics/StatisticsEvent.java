/*
 * Holds one statistics event whose constructor overload fixes the type code: 0 for an event ID
 * alone, 1 with a string map, 2 with the map and a duration. The Gson annotations pin each JSON
 * field name to the Java name.
 */
package com.kwai.sogame.combus.statistics;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 统计事件实体类
 *
 */
public class StatisticsEvent {

    /**
     * 0：只有事件ID；1：有mapValue；2：有mapValue以及duration
     */
    @SerializedName("type")
    private byte              type;

    /**
     * 事件ID
     */
    @SerializedName("eventId")
    private String            eventId;
    @SerializedName("mapValue")
    private HashMap<String, String> mapValue;

    /**
     * 用于计算事件页面/功能模块时长
     */
    @SerializedName("duration")
    private int               duration;

    public StatisticsEvent(String eventId) {
        this.type = 0;
        this.eventId = eventId;
    }

    public StatisticsEvent(String eventId, HashMap<String, String> mapValue) {
        this.type = 1;
        this.eventId = eventId;
        this.mapValue = mapValue;
    }

    /**
     * Only this overload sets duration; the others leave it at the int default of 0, and the
     * one-argument form also leaves mapValue null.
     */
    public StatisticsEvent(String eventId, HashMap<String, String> mapValue, int duration) {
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
