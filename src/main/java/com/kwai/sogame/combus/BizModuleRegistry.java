/*
 * Keeps a fixed list of business-module plugin class names and creates each plugin on first
 * request by reflection, caching it by class name. The three init methods each call onAppInit on
 * their own fixed group, and together they cover every listed plugin exactly once; startAllPlugins
 * and stopAllPlugins walk the whole list calling one lifecycle method on each. The remaining app
 * lifecycle hooks have empty bodies.
 */
package com.kwai.sogame.combus;

import android.app.Application;
import android.util.ArrayMap;

import com.kwai.sogame.combus.base.BizModulePlugin;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * 模块注册
 *
 */
public final class BizModuleRegistry {

    /**
     * Guarded by its own monitor, since ArrayMap has no internal locking; holds one plugin per
     * class name once built.
     */
    final static ArrayMap<String, BizModulePlugin> pluginCache = new ArrayMap<>();
    /**
     * This order is the order startAllPlugins and stopAllPlugins visit plugins; the init methods
     * use their own orders.
     */
    final static ArrayList<String> pluginClassNames = new ArrayList<>();

    static {
        pluginClassNames.add("com.kwai.sogame.subbus.game.GameBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.combus.promotion.PromotionBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.payment.PaymentBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.combus.kcard.KcardBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.combus.relation.RelationBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.combus.PushManagerBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.notification.NotificationBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.feed.FeedBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.linkmic.LinkMicBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.loadimage.LoadingImageBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.gift.GiftBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.chat.ChatBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.glory.GloryBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.chatroom.ChatRoomBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.avatarframe.AvatarFrameBizModulePlugin");
        pluginClassNames.add("com.kwai.sogame.subbus.kssync.KsSyncBizModulePlugin");
    }

    /**
     * Empty hook; nothing runs here, nor in the other empty app lifecycle hooks below.
     */
    public static final void onAppAttached(Application context) {

    }

    public static final void onAppCreated(Application context) {

    }

    /**
     * Calls onAppInit on seven plugins in this fixed order; the chat plugin and the late group of
     * eight are started by separate calls.
     */
    public static final void initCoreModules(Application context) {
        getPlugin("com.kwai.sogame.subbus.game.GameBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.combus.relation.RelationBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.combus.kcard.KcardBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.subbus.linkmic.LinkMicBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.subbus.notification.NotificationBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.subbus.payment.PaymentBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.subbus.feed.FeedBizModulePlugin").onAppInit(context);

    }

    public static final void initChatModule(Application context) {
        getPlugin("com.kwai.sogame.subbus.chat.ChatBizModulePlugin").onAppInit(context);
    }

    public static final void initLateModules(Application context) {
        getPlugin("com.kwai.sogame.combus.promotion.PromotionBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.combus.PushManagerBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.subbus.avatarframe.AvatarFrameBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.subbus.loadimage.LoadingImageBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.subbus.gift.GiftBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.subbus.chatroom.ChatRoomBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.subbus.glory.GloryBizModulePlugin").onAppInit(context);
        getPlugin("com.kwai.sogame.subbus.kssync.KsSyncBizModulePlugin").onAppInit(context);
    }


    /**
     * Calls onRelease on each listed plugin in list order, building any not yet created;
     * EventHandler.syncData calls this on each successful sync.
     */
    public static final void startAllPlugins() {
        if (!pluginClassNames.isEmpty()) {
            for (String clsName : pluginClassNames) {
                getPlugin(clsName).onRelease();
            }
        }
    }

    /**
     * Calls onInit on each listed plugin in list order, building any not yet created.
     */
    public static final void stopAllPlugins() {
        if (!pluginClassNames.isEmpty()) {
            for (String clsName : pluginClassNames) {
                getPlugin(clsName).onInit();
            }
        }
    }

    public static final void onAppResumed(Application context) {

    }
    public static final void onAppLaunched(Application context) {

    }
    public static final void onAppForeground(Application context) {

    }

    public static final void onAppBackground(Application context) {

    }


    /**
     * Overwrites any existing entry for the name; the lock is reentrant, so getPlugin can call
     * this while already holding it.
     */
    static final void registerPlugin(String clsName, BizModulePlugin plugin) {
        synchronized (pluginCache) {
            pluginCache.put(clsName, plugin);
        }
    }

    /**
     * Checks the cache, else loads the class, makes its no-argument constructor accessible so a
     * private one works, and caches the new instance, all under one lock so two threads cannot
     * build the same plugin. Any exception, including a missing class or one that is not a
     * BizModulePlugin, leaves the result null and nothing cached, so the next call tries again.
     * Callers here use the result without a null check, so every listed class must build.
     */
    static final BizModulePlugin getPlugin(String clsName) {
        BizModulePlugin plugin = null;
        synchronized (pluginCache) {
            plugin = pluginCache.get(clsName);
            if (plugin == null) {
                try {
                    Class<?> cls = Class.forName(clsName);
                    Constructor<?> ctor = cls.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    plugin = (BizModulePlugin) ctor.newInstance();
                } catch (Exception ignore) {
                }
                if (plugin != null) {
                    try {
                        registerPlugin(clsName, plugin);
                    } catch (Exception ignore) {
                    }
                }
            }
        }

        return plugin;
    }

}
