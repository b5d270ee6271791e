/*
 * Keeps a fixed list of sixteen plugin class names and a name-to-instance cache, creating each
 * IBizModulePlugin by reflection on first lookup. Lifecycle hooks call init on chosen plugins at
 * different stages. Chat is initialized when an account exists, seven more in the async account
 * hook, and the remaining eight when the app becomes visible; each listed plugin is initialized in
 * exactly one of these hooks. The process-level hooks are empty. syncDataWhenLinkAvailable,
 * addPacketDataHandler and cleanup walk the whole list in order, creating any plugin not yet
 * created.
 */
package com.kwai.sogame.combus;

import android.app.Application;
import android.util.ArrayMap;

import com.kwai.sogame.combus.base.IBizModulePlugin;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public final class BizModulePlugins {
    /**
     * ArrayMap is not thread-safe, so every read and write of this cache holds the map's own
     * monitor.
     */
    static final ArrayMap<String, IBizModulePlugin>
            CLASS_NAME_2_PLUGIN = new ArrayMap<>();

    /**
     * The loop hooks visit plugins in this order; the list is only filled in the static block.
     */
    static final ArrayList<String>
            PLUGIN_CLASS_NAME_LIST = new ArrayList<>();
    static {
        // Each name must resolve to a class with a no-argument constructor that implements
        // IBizModulePlugin, or the first lookup of it throws.
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.game.GameBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.combus.promotion.PromotionBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.payment.PaymentBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.combus.kcard.KcardBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.combus.relation.RelationBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.combus.PushManagerBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.notification.NotificationBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.feed.FeedBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.linkmic.LinkMicBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.loadimage.LoadingImageBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.gift.GiftBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.chat.ChatBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.glory.GloryBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.chatroom.ChatRoomBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.avatarframe.AvatarFrameBizModulePlugin");
        PLUGIN_CLASS_NAME_LIST.add("com.kwai.sogame.subbus.kssync.KsSyncBizModulePlugin");
    }

    public static final void mainProcessInit(Application application) {

    }

    public static final void mainProcessInitAsync(Application application) {

    }

    /**
     * getBizModulePlugin throws an IllegalStateException carrying the cause when a plugin cannot
     * be created, so a failed creation surfaces at these init calls.
     */
    public static final void mainProcessInitWhenHasAccount(Application application) {
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.chat.ChatBizModulePlugin")
                .init(application);
    }

    /**
     * Plugins are initialized in this order; if one lookup or init throws, the ones after it are
     * not initialized.
     */
    public static final void mainProcessInitWhenHasAccountAsync(Application application) {
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.game.GameBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.combus.relation.RelationBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.combus.kcard.KcardBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.linkmic.LinkMicBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.notification.NotificationBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.payment.PaymentBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.feed.FeedBizModulePlugin")
                .init(application);
    }

    public static final void appVisibleInit(Application application) {
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.combus.promotion.PromotionBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.combus.PushManagerBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.avatarframe.AvatarFrameBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.loadimage.LoadingImageBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.gift.GiftBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.chatroom.ChatRoomBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.glory.GloryBizModulePlugin")
                .init(application);
        BizModulePlugins.getBizModulePlugin("com.kwai.sogame.subbus.kssync.KsSyncBizModulePlugin")
                .init(application);
    }

    public static final void commonProcessInit(Application application) {

    }

    public static final void commonProcessInitAsync(Application application) {

    }

    public static final void nonMainProcessInit(Application application) {

    }

    public static final void nonMainProcessInitAsync(Application application) {

    }

    public static final void syncDataWhenLinkAvailable() {
        if (!PLUGIN_CLASS_NAME_LIST.isEmpty()) {
            // An exception from any plugin ends the loop, so plugins later in the list are not
            // reached.
            for (String s : PLUGIN_CLASS_NAME_LIST) {
                BizModulePlugins.getBizModulePlugin(s)
                        .syncDataWhenLinkAvailable();
            }
        }
    }

    public static final void addPacketDataHandler() {
        if (!PLUGIN_CLASS_NAME_LIST.isEmpty()) {
            for (String s : PLUGIN_CLASS_NAME_LIST) {
                BizModulePlugins.getBizModulePlugin(s)
                        .addPacketDataHandler();
            }
        }
    }

    /**
     * Plugins stay in the cache after cleanup, so later lookups return the same instances.
     */
    public static final void cleanup() {
        if (!PLUGIN_CLASS_NAME_LIST.isEmpty()) {
            for (String s : PLUGIN_CLASS_NAME_LIST) {
                BizModulePlugins.getBizModulePlugin(s)
                        .cleanup();
            }
        }
    }

    static final void putBizModulePlugin(String className, IBizModulePlugin plugin) {
        // getBizModulePlugin calls this while already holding the same monitor; Java monitors are
        // reentrant, so this does not block.
        synchronized (CLASS_NAME_2_PLUGIN) {
            CLASS_NAME_2_PLUGIN.put(className, plugin);
        }
    }

    // 按类名反射创建插件并缓存，创建失败时抛出异常
    static final IBizModulePlugin getBizModulePlugin(String className) {
        IBizModulePlugin result;
        // Lookup and creation run under one lock, so a plugin is created at most once even with
        // concurrent callers. Constructors run while the lock is held, so lookups on other threads
        // wait until creation finishes.
        synchronized (CLASS_NAME_2_PLUGIN) {
            result = CLASS_NAME_2_PLUGIN.get(className);
            if (result == null) {
                // Any exception is rethrown as an IllegalStateException with the cause. This covers a missing class, no
                // no-arg constructor, a throwing constructor, or a type that is not
                // IBizModulePlugin. Nothing is cached on failure, so the next call tries again.
                try {
                    Class<?> clazz = Class.forName(className);
                    // A null parameter-type array selects the no-argument constructor, and
                    // setAccessible lets a non-public one be used.
                    Constructor<?> constructor = clazz.getDeclaredConstructor((Class<?>[])null);
                    constructor.setAccessible(true);
                    result = (IBizModulePlugin) constructor.newInstance((Object[])null);
                    if (result != null) {
                        // A failure to cache is swallowed, so the new instance is still returned
                        // but is rebuilt on the next lookup.
                        try {
                            putBizModulePlugin(className, result);
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot create plugin " + className, e);
                }
            }
        }
        return result;
    }
}
