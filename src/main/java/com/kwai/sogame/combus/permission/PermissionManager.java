/*
 * Process-wide holder for one boolean flag tied to the first game click, kept in memory and
 * mirrored to preferences. init must run first, because before it the flag reads false. Writes
 * update memory at once and persist on a background task.
 */
package com.kwai.sogame.combus.permission;

import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;

public class PermissionManager {

    private static final String KEY_PERMISSION_FIRST_CLICK_GAME = "pref_permission_first_click_game";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PermissionManager sInstance;

    /**
     * 检查首次点击游戏是否已经检查过权限
     */
    private boolean isCheckPermissionFirstClickGame = false;

    public static PermissionManager getInstance(){
        if(sInstance == null){
            synchronized (PermissionManager.class) {
                if (sInstance == null) {
                    sInstance = new PermissionManager();
                }
            }
        }
        return sInstance;
    }

    public void init(){
        // When nothing is stored yet, the flag defaults to true.
        isCheckPermissionFirstClickGame = PreferenceKvtBiz.getSettingBoolean(KEY_PERMISSION_FIRST_CLICK_GAME, true);
    }

    public boolean isCheckPermissionFirstClickGame() {
        return isCheckPermissionFirstClickGame;
    }

    public void setCheckPermissionFirstClickGame(boolean isCheckPermissionFirstClickGame) {
        this.isCheckPermissionFirstClickGame = isCheckPermissionFirstClickGame;

        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            // The lambda captures the parameter, so the value saved is the one passed in even if
            // the field changes before the task runs.
            PreferenceKvtBiz.setSettingBoolean(KEY_PERMISSION_FIRST_CLICK_GAME, isCheckPermissionFirstClickGame);
        });

    }
}
