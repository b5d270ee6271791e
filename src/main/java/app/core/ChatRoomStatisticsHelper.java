/*
 * Records analytics events for the chat room theme screens through Statistics.trackEvent, each
 * tagged with the current room and, for most events, the theme. setRoomInfo stores the room id and
 * theme id in static fields that every record method reads, so it has to be called first; until
 * then events carry an empty room_id and a theme_id of "0". Each record method logs its name when
 * debug logging is on, builds a fresh parameter map and sends exactly one event.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 聊天室主题相关埋点统计
 */
public class ChatRoomStatisticsHelper {
    private static final String TAG = "ChatRoomStatisticsHelper";

    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_THEME_ID = "theme_id";

    private static String roomId = "";
    private static int themeId = 0;

    public static void setRoomInfo(String roomId, int themeId) {
        // Null is normalised to "" so every event map receives a non-null room_id value.
        ChatRoomStatisticsHelper.roomId = roomId == null ? "" : roomId;
        ChatRoomStatisticsHelper.themeId = themeId;
    }

    /**
     * 点主题专属设置位置名称修改按钮
     */
    public static void recordSeatNameEditClick() {
        // The logger check only skips the debug line when logging is off; the event itself is
        // tracked either way.
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "recordSeatNameEditClick");
        }
        Map<String, String> params = new HashMap<>();
        // Only the room id is sent for this event and for recordThemeClick, so they do not depend
        // on the stored theme id.
        params.put(KEY_ROOM_ID, roomId);

        Statistics.trackEvent("MULTI_CHAT_ROOM_CLICK_CHANGE_SEAT_NAME", params);
    }

    /**
     * 点全部主题中的”主题“图标
     */
    public static void recordThemeClick() {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "recordThemeClick");
        }
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ROOM_ID, roomId);

        Statistics.trackEvent("MULTI_CHAT_ROOM_CLICK_THEME", params);
    }

    /**
     * 主题设置页面点击某个主题，参数为themeId
     */
    public static void recordSingleThemeClick(int themeId) {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "recordSingleThemeClick");
        }
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ROOM_ID, roomId);

        // Uses the method argument, not the stored themeId, so the clicked theme is reported even
        // before setRoomInfo is called again; ChatRoomThemeManager passes 0 when a theme is
        // cleared.
        params.put(KEY_THEME_ID, String.valueOf(themeId));

        Statistics.trackEvent("MULTI_CHAT_ROOM_CLICK_SINGLE_THEME", params);
    }

    /**
     * 点击：全部主题设置页面的修改公告详情按钮
     */
    public static void recordAnnouncementSettingClick() {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "recordAnnouncementSettingClick");
        }
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ROOM_ID, roomId);
        // From here on, events report the theme id last stored by setRoomInfo, converted with
        // String.valueOf, so 12 is sent as "12".
        params.put(KEY_THEME_ID, String.valueOf(themeId));

        Statistics.trackEvent("MULTI_CHAT_ROOM_CLICK_CHANGE_ANNOUNCEMENT", params);
    }

    /**
     * 点击：与修改背景图片相关的按钮，参数为themeId
     */
    public static void recordBackgroundSettingClick() {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "recordBackgroundSettingClick");
        }
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ROOM_ID, roomId);
        params.put(KEY_THEME_ID, String.valueOf(themeId));

        Statistics.trackEvent("MULTI_CHAT_ROOM_CLICK_CHANGE_BACKGROUND", params);
    }

    /**
     * 点击：删除顶部背景按钮
     */
    public static void recordBackgroundDeleteClick() {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "recordBackgroundDeleteClick");
        }
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ROOM_ID, roomId);
        params.put(KEY_THEME_ID, String.valueOf(themeId));

        Statistics.trackEvent("MULTI_CHAT_ROOM_CLICK_DELETE_BACKGROUND", params);
    }


    /**
     * 点击：添加顶部背景按钮
     */
    public static void recordBackgroundAddClick() {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "recordBackgroundAddClick");
        }
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ROOM_ID, roomId);
        params.put(KEY_THEME_ID, String.valueOf(themeId));

        Statistics.trackEvent("MULTI_CHAT_ROOM_CLICK_ADD_BACKGROUND", params);
    }

    /**
     * 修改顶部背景图片
     */
    public static void recordBackgroundChange() {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "recordBackgroundChange");
        }
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ROOM_ID, roomId);
        params.put(KEY_THEME_ID, String.valueOf(themeId));

        Statistics.trackEvent("MULTI_CHAT_ROOM_CHANGE_BACKGROUND", params);
    }
}
