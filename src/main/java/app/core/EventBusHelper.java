/*
 * Wraps the default EventBus: init builds it from a subscriber index, the wrappers register,
 * unregister and post through EventBus.getDefault() with null checks, and two setters replace its
 * private fields by reflection. Call init before anything touches getDefault(), because installing
 * the default instance fails once one exists.
 */
package app.core;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import com.kwai.chat.components.mylogger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * EventBus的工具类
 */

@SuppressWarnings({"unused",})
public class EventBusHelper {
    public static final int PRIORITY_MAX = Integer.MAX_VALUE;
    public static final int PRIORITY_HIGH = 100;
    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_LOW = -100;
    public static final int PRIORITY_MIN = Integer.MIN_VALUE;

    // Logs the message of each SubscriberExceptionEvent that EventBus posts when a subscriber
    // throws; only the three-argument init registers it.
    static class ErrorLogSubscriber {
        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            Logger.e("EBEH " + event.throwable.getMessage());
        }
    }

    /**
     * 初始化EventBus
     */
    public static void init(SubscriberInfoIndex index, ExecutorService back, boolean sticky) {
        // If a default bus already exists, the builder throws EventBusException, which is only
        // logged, and the error subscriber is then not registered.
        try {
            EventBus.builder()
                    .addIndex(index)
                    .throwSubscriberException(sticky)
                    .executorService(back)
                    .installDefaultEventBus();

            register2(new ErrorLogSubscriber());
        } catch (EventBusException e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * 初始化EventBus
     */
    public static void init(SubscriberInfoIndex index) {
        try {
            EventBus.builder()
                    .addIndex(index)
                    .installDefaultEventBus();
        } catch (EventBusException e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * 注册消息监听
     */
    public static void register2(Object obj) {
        // The isRegistered check turns a second register of the same object into a no-op instead
        // of an EventBusException.
        if (obj != null && !EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    /**
     * 取消注册消息监听
     */
    public static void unregister2(Object obj) {
        if (obj != null && EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().unregister(obj);
        }
    }

    /**
     * 发送消息
     */
    public static void post3(Object obj) {
        if (obj != null) {
            EventBus.getDefault().post(obj);
        }
    }

    /**
     * 发送粘性消息，表示后续注册消息接收方在注册后也可接收到当前消息。
     */
    public static void postSticky2(Object obj) {
        if (obj != null) {
            EventBus.getDefault().postSticky(obj);
        }
    }

    /**
     * 移除指定的粘性事件
     */
    public static void removeSticky(Object obj) {
        if (obj != null) {
            EventBus.getDefault().removeStickyEvent(obj);
        }
    }

    /**
     * 获取当前指定类型的粘性对象
     */
    public static <T> T getSticky(Class<T> eventType) {
        return EventBus.getDefault().getStickyEvent(eventType);
    }

    /**
     * 取消发放事件
     */
    public static void cancelDelivery(Object chainObj) {
        // EventBus allows this only from a subscriber while it handles the event on the posting
        // thread, and throws otherwise.
        EventBus.getDefault().cancelEventDelivery(chainObj);
    }

    /**
     * 设置自定义的EventBus对象实例。
     */
    @Deprecated
    public static void setDefaultInstance(EventBus eventBus) {
        // Overwrites the static defaultInstance field of EventBus by reflection. Any exception is
        // swallowed, so a failed call leaves the old default in place without notice.
        try {
            Field field = Class.forName("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance");

            if (field != null) {
                field.setAccessible(true);
                field.set(null, eventBus);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 动态设置EventBus的消息Executor对象
     *
     * @param executor 将要设置的Executor
     */
    public static void setExecutor(ExecutorService executor) {
        try {
            // Replaces the executor of the current default bus, creating the default first if none
            // exists; errors are swallowed.
            Field field = EventBus.getDefault().getClass().getDeclaredField("executorService");

            if (field != null) {
                field.setAccessible(true);
                field.set(EventBus.getDefault(), executor);
            }
        } catch (Exception e) {
        }
    }
}
