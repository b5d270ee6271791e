package app.core;

import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;

/**
 * Function: 选择房间主题回调
 */
public interface ChatRoomThemeCallback {

    /**
     * 主题被选中
     */
    void onThemeSelected(ChatRoomThemeItem theme);

    /**
     * 清除主题
     */
    void onThemeCleared();

    /**
     * 修改座位名称
     */
    void onSeatNameEdit(int index);

    /**
     * 关闭主题设置页面
     */
    void onCancel();
}
