/*
 * Gson-mapped record of one statistics event. The constructor used sets type to 0 for an id only,
 * 1 with a string map, or 2 with a map and a duration.
 */
package com.kwai.sogame.combus.statistics;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class StatisticsData {

  @SerializedName("eventId")
  private String eventId;
  @SerializedName("mapValue")
  private HashMap<String, String> mapValue;
  /**
   * Stays 0, and mapValue stays null, unless the chosen constructor sets them; there are no
   * setters.
   */
  @SerializedName("duration")
  private int duration;
  @SerializedName("type")
  private byte type;

  public StatisticsData(String eventId) {
    this.type = 0;
    this.eventId = eventId;
  }

  public StatisticsData(String eventId, HashMap<String, String> mapValue) {
    this.type = 1;
    this.eventId = eventId;
    this.mapValue = mapValue;
  }

  public StatisticsData(String eventId, HashMap<String, String> mapValue, int duration) {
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
