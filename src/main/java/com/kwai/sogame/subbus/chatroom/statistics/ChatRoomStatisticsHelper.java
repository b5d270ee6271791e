/*
 * Reports chat room click and change events to StatisticsReporter, tagging each with a room id
 * and, for most events, a theme id. setRoomInfo stores both in static fields read by every later
 * record call; before it runs, room_id is an empty string and theme_id is 0. Each record method
 * logs its own name at verbose level when logging is enabled, builds a fresh map and sends it
 * under a fixed event name.
 */
package com.kwai.sogame.subbus.chatroom.statistics;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;

import java.util.HashMap;

public class ChatRoomStatisticsHelper {

    /**
     * Never null: setRoomInfo maps a null id to an empty string, so no map ever gets a null
     * room_id.
     */
    private static String roomId = "";
    private static int themeId = 0;

    /**
     * Values persist across rooms until the next call; nothing else resets them.
     */
    public static void setRoomInfo(String roomid, int theme) {
        roomId = roomid == null ? "" : roomid;
        themeId = theme;
    }

    /**
     * Sends only room_id, with no theme.
     */
    public static void recordSeatNameEditClick() {
        if (Logger.isEnabled()) {
            Logger.verbose("ChatRoomStatisticsHelper", "recordSeatNameEditClick");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        StatisticsReporter.report("MULTI_CHAT_ROOM_CLICK_CHANGE_SEAT_NAME", map);
    }

    public static void recordThemeClick() {
        if (Logger.isEnabled()) {
            Logger.verbose("ChatRoomStatisticsHelper", "recordThemeClick");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        StatisticsReporter.report("MULTI_CHAT_ROOM_CLICK_THEME", map);
    }

    /**
     * Uses the theme passed in, not the stored themeId; e.g. recordSingleThemeClick(3) reports
     * theme_id "3" whatever setRoomInfo stored.
     */
    public static void recordSingleThemeClick(int theme) {
        if (Logger.isEnabled()) {
            Logger.verbose("ChatRoomStatisticsHelper", "recordSingleThemeClick");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("theme_id", String.valueOf(theme));
        StatisticsReporter.report("MULTI_CHAT_ROOM_CLICK_SINGLE_THEME", map);
    }

    public static void recordAnnouncementSettingClick() {
        if (Logger.isEnabled()) {
            Logger.verbose("ChatRoomStatisticsHelper", "recordAnnouncementSettingClick");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("theme_id", String.valueOf(themeId));
        StatisticsReporter.report("MULTI_CHAT_ROOM_CLICK_CHANGE_ANNOUNCEMENT", map);
    }

    public static void recordBackgroundSettingClick() {
        if (Logger.isEnabled()) {
            Logger.verbose("ChatRoomStatisticsHelper", "recordBackgroundSettingClick");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("theme_id", String.valueOf(themeId));
        StatisticsReporter.report("MULTI_CHAT_ROOM_CLICK_CHANGE_BACKGROUND", map);
    }

    public static void recordBackgroundDeleteClick() {
        if (Logger.isEnabled()) {
            Logger.verbose("ChatRoomStatisticsHelper", "recordBackgroundDeleteClick");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("theme_id", String.valueOf(themeId));
        StatisticsReporter.report("MULTI_CHAT_ROOM_CLICK_DELETE_BACKGROUND", map);
    }

    public static void recordBackgroundAddClick() {
        if (Logger.isEnabled()) {
            Logger.verbose("ChatRoomStatisticsHelper", "recordBackgroundAddClick");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("theme_id", String.valueOf(themeId));
        StatisticsReporter.report("MULTI_CHAT_ROOM_CLICK_ADD_BACKGROUND", map);
    }

    /**
     * Carries the same fields as the background click events, under a change event name rather
     * than a click name.
     */
    public static void recordBackgroundChange() {
        if (Logger.isEnabled()) {
            Logger.verbose("ChatRoomStatisticsHelper", "recordBackgroundChange");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("theme_id", String.valueOf(themeId));
        StatisticsReporter.report("MULTI_CHAT_ROOM_CHANGE_BACKGROUND", map);
    }

}
