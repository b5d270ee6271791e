/*
 * Singleton that keeps the app icon badge in step with the count from
 * ConversationCache2.getState(): each BadgeRefreshEvent, handled on an async event-bus thread,
 * refreshes it, and the auto-cleanup hook removes the badge.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.chat.components.mysingleton.annotation.MySingletonAutoCleanup;
import com.kwai.chat.components.mysingleton.annotation.MySingletonAutoRegisterEventBus;
import com.kwai.chat.iconbadger.BadgeUtils;
import com.kwai.sogame.combus.event.BadgeRefreshEvent;
import com.kwai.sogame.subbus.chat.send.ConversationCache2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@MySingleton
public class IconBadgeManager {

    @MySingletonAutoRegisterEventBus
    private IconBadgeManager() {

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(BadgeRefreshEvent event) {
        refreshBadge();
    }

    public void refreshBadge() {
        int unreadCount = SingletonManager.getInstance(ConversationCache2.class).getState();
        // Zero or below clears the badge instead of showing a number, e.g. 3 shows 3, 0 removes
        // it.
        if (unreadCount > 0) {
            BadgeUtils.applyCount(AppContext.getContext(), unreadCount);
        } else {
            BadgeUtils.removeCount(AppContext.getContext());
        }
    }

    @MySingletonAutoCleanup
    public void removeCount() {
        BadgeUtils.removeCount(AppContext.getContext());
    }
}
