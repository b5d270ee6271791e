/*
 * Keeps the app icon's badge count in step with unread messages through the ShortcutBadger
 * library. Once register subscribes it to the event bus, each EmptyEvent makes it read the total
 * unread count from ConversationManager and apply it. refreshBadge lets notification code push a
 * count together with its Notification. Both paths end in updateBadge.
 */
package com.kwai.sogame.combus;

import android.app.Notification;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.RomUtils;
import com.kwai.sogame.combus.event.EmptyEvent;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用图标角标管理类
 */
public class IconBadgerManager {
    private static volatile IconBadgerManager instance;

    /**
     * Double-checked locking on the volatile field creates a single instance lazily.
     */
    public static IconBadgerManager getInstance() {
        if(instance == null) {
            synchronized (IconBadgerManager.class) {
                if(instance == null) {
                    instance = new IconBadgerManager();
                }
            }
        }
        return instance;
    }

    private IconBadgerManager(){
        //do nothing
    }


    public void register(){
        EventBusUtils.register(this);
    }

    /**
     * ASYNC mode runs this handler off the posting thread, so the unread-count query does not
     * block the poster.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(EmptyEvent empty){
        refreshConversationBadge();
    }

    private static final String TAG = "IconBadgerManager";
    private void refreshConversationBadge() {
        int count =  ConversationManager.getInstance().getTotalUnread();

        Logger.debug(TAG, "refreshCount on conversation count=" + count);
        updateBadge(count, null);
    }


    public void refreshBadge(int count, Notification notification) {
        Logger.debug(TAG, "refreshCount on Notification count=" + count);
        updateBadge(count, notification);
    }

    private void updateBadge(int count, Notification notification) {
        // Counts above zero are shown; zero or negative clears the badge. On MIUI with a
        // notification the count is attached to that notification. Otherwise the count is applied
        // directly; for example, a count of 3 with a null notification uses applyCount even on
        // MIUI.
        if (count > 0) {
            if(RomUtils.isMiui() && notification != null){
                ShortcutBadger.applyNotification(AppContext.getContext(), notification, count);
            }
            else{
                ShortcutBadger.applyCount(AppContext.getContext(), count);
            }
        }else{
            ShortcutBadger.removeCount(AppContext.getContext());
        }
    }
}
