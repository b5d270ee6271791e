/*
 * Keeps one lazily built instance per class name for classes marked @MySingleton, creating each
 * through its no-argument constructor by reflection. Before markInited is called, getInstance
 * hands out a fresh, unstored instance on every call. Afterwards the first call builds the
 * instance, stores it in the shared map and may register it on the event bus, and later calls
 * return the stored one. All map access is guarded by the map's own monitor.
 */
package com.kwai.chat.components.mysingleton;

import com.kwai.chat.components.common.eventbus.EventBusHelper;
import com.kwai.chat.components.debug.DebugAssert;
import com.kwai.chat.components.debug.DebugLog;
import com.kwai.chat.components.debug.LogSwitch;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.chat.components.mysingleton.annotation.MySingletonAutoRegisterEventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public final class SingletonManager {

    /**
     * Keyed by Class.getName; the map also serves as the lock for every method here.
     */
    private static final HashMap<String, Object> instances = new HashMap(32);

    /**
     * Written under the lock and read inside the lock in getInstanceByName; nothing here sets it
     * back to false.
     */
    private static volatile boolean inited = false;

    /**
     * Until this runs, no instance is kept, so each lookup builds a new object.
     */
    public static void markInited() {
        synchronized (instances) {
            inited = true;
        }
    }

    //注意：只能用单例的class类型让manager返回instance, 因为getInstance<T>(Class<T> requiredType)强绑了参数class到T
    public static <T> T getInstance(Class<T> requiredType) {
        String className = requiredType.getName();
        return getInstanceByName(className);
    }

    private static boolean isRegistered(String className) {
        synchronized (instances) {
            return instances.containsKey(className);
        }
    }

    //只在调用getInstance发现缺少此单例才调用(获得一次就有了，无需重复register)
    //注册的单例，一定要有注解@MySingleton
    private static void register(String className) {
        synchronized (instances) {
            // Java monitors are reentrant, so calling isRegistered while already holding the lock
            // does not block; the check makes a repeated register for the same name do nothing.
            if (!isRegistered(className)) {
                try {
                    Class clazz = Class.forName(className);
                    if (clazz.isAnnotationPresent(MySingleton.class)) {
                        // Needs a no-argument constructor, which may be private because
                        // setAccessible lifts the access check.
                        Constructor constructor = clazz.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        Object instance = constructor.newInstance();
                        DebugAssert.assertTrue(!instances.containsKey(className), "MySingletonMgr", "register but has existed singleton instance");
                        instances.put(className, instance);

                        // The event bus annotation is looked up on the constructor, not on the
                        // class, so annotating only the class does not register the instance.
                        if (constructor.getAnnotation(MySingletonAutoRegisterEventBus.class) != null) {
                            EventBusHelper.register(instance);
                        }
                    } else {
                        DebugAssert.assertTrue(false, "MySingletonMgr", "this class don't exist @Singleton");
                    }
                } catch (ClassNotFoundException e) {
                    if (LogSwitch.isErrorEnabled("log_control_mysingleton")) {
                        DebugLog.error("MySingletonMgr", "register ClassNotFoundException. className=" + className);
                    }
                } catch (NoSuchMethodException e) {
                    if (LogSwitch.isErrorEnabled("log_control_mysingleton")) {
                        DebugLog.error("MySingletonMgr", "register NoSuchMethodException. className=" + className);
                    }
                } catch (InstantiationException e) {
                    if (LogSwitch.isErrorEnabled("log_control_mysingleton")) {
                        DebugLog.error("MySingletonMgr", "register InstantiationException. className=" + className);
                    }
                } catch (IllegalAccessException e) {
                    if (LogSwitch.isErrorEnabled("log_control_mysingleton")) {
                        DebugLog.error("MySingletonMgr", "register IllegalAccessException. className=" + className);
                    }
                } catch (InvocationTargetException e) {
                    if (LogSwitch.isErrorEnabled("log_control_mysingleton")) {
                        DebugLog.error("MySingletonMgr", "register InvocationTargetException. className=" + className);
                    }
                }
            }
        }
    }

    /**
     * The stored object is cast unchecked to T, which holds because getInstance passes the
     * requested class's own name.
     */
    private static <T> T getInstanceByName(String className) {
        synchronized (instances) {
            // The inited check, registration and lookup happen in one hold of the lock, so two
            // threads cannot build the same singleton twice once inited.
            if (inited) {
                if (!isRegistered(className)) {
                    register(className);
                }
                return (T) instances.get(className);
            }
        }

        //未初始化，无法注册单例到instances中，但可短暂创建一下
        if (LogSwitch.isWarnEnabled("log_control_mysingleton")) {
            DebugLog.warn("MySingletonMgr", "getInstance but not inited. className=" + className);
        }

        // This path runs outside the lock, builds a throwaway instance on every call, never
        // registers it on the event bus, and yields null when the class lacks @MySingleton or
        // construction fails.
        Object instance = null;
        try {
            Class clazz = Class.forName(className);
            if (clazz.isAnnotationPresent(MySingleton.class)) {
                Constructor constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } else {
                DebugAssert.assertTrue(false, "MySingletonMgr", "this class don't exist @Singleton");
            }
        } catch (ClassNotFoundException e) {
            if (LogSwitch.isErrorEnabled("log_control_mysingleton")) {
                DebugLog.error("MySingletonMgr", "register ClassNotFoundException. className=" + className);
            }
        } catch (NoSuchMethodException e) {
            if (LogSwitch.isErrorEnabled("log_control_mysingleton")) {
                DebugLog.error("MySingletonMgr", "register NoSuchMethodException. className=" + className);
            }
        } catch (InstantiationException e) {
            if (LogSwitch.isErrorEnabled("log_control_mysingleton")) {
                DebugLog.error("MySingletonMgr", "register InstantiationException. className=" + className);
            }
        } catch (IllegalAccessException e) {
            if (LogSwitch.isErrorEnabled("log_control_mysingleton")) {
                DebugLog.error("MySingletonMgr", "register IllegalAccessException. className=" + className);
            }
        } catch (InvocationTargetException e) {
            if (LogSwitch.isErrorEnabled("log_control_mysingleton")) {
                DebugLog.error("MySingletonMgr", "register InvocationTargetException. className=" + className);
            }
        }

        return (T) instance;
    }
}
