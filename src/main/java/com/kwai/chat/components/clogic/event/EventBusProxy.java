/*
 * Wraps GreenRobot EventBus's default instance in null-checked static calls. Call init before
 * anything else uses EventBus.getDefault(), because installDefaultEventBus throws once a default
 * exists; that failure is only logged as a warning. register and unregister check isRegistered
 * first, so repeated calls do nothing. Two setters use reflection to replace the default bus or
 * its executor and silently ignore any failure.
 */
package com.kwai.chat.components.clogic.event;

import com.kwai.chat.components.mylogger.MyLog;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class EventBusProxy {
    public static final int PRIORITY_HIGH = 100;
    public static final int PRIORITY_LOW = -100;
    public static final int PRIORITY_MAX = Integer.MAX_VALUE;
    public static final int PRIORITY_MIN = Integer.MIN_VALUE;
    public static final int PRIORITY_NORMAL = 0;

    public EventBusProxy() {
    }

    /**
     * The boolean is passed to logNoSubscriberMessages. Only this variant sets an executor and
     * registers the exception logger.
     */
    public static void init(SubscriberInfoIndex subscriberInfoi, ExecutorService executorsErvice, boolean executeCallbacksOnUiThreadWhenNoUiThread) {
        try {
            EventBus.builder().addIndex(subscriberInfoi).logNoSubscriberMessages(executeCallbacksOnUiThreadWhenNoUiThread).executorService(executorsErvice).installDefaultEventBus();
            // EventBus posts a SubscriberExceptionEvent when a subscriber throws, and this handler
            // logs its message.
            register(new EventBusProxy.MyEventBusExceptionHandler());
        } catch (EventBusException e) {
            MyLog.w(e.getMessage());
        }

    }

    public static void init(SubscriberInfoIndex subscriberInfoIndex) {
        try {
            EventBus.builder().addIndex(subscriberInfoIndex).installDefaultEventBus();
        } catch (EventBusException e) {
            MyLog.w(e.getMessage());
        }

    }

    public static void register(Object subscriber) {
        if (subscriber != null) {
            // Skipping subscribers that are already registered avoids EventBus's exception for
            // registering twice. Other failures, such as a class with no @Subscribe methods, are
            // caught and logged.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                try {
                    EventBus.getDefault().register(subscriber);
                } catch (EventBusException e) {
                    MyLog.e(e.getMessage());
                }
            }

        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }

        }
    }

    public static void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    public static void postSticky(Object event) {
        if (event != null) {
            EventBus.getDefault().postSticky(event);
        }
    }

    public static void removeSticky(Object event) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    public static <T> T getStickyEvent(Class<T> eventType) {
        return EventBus.getDefault().getStickyEvent(eventType);
    }

    /**
     * EventBus only allows cancelling from a POSTING-mode subscriber while that event is being
     * delivered.
     */
    public static void cancelEvent(Object event) {
        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Deprecated
    public static void setDefaultEventBus(EventBus eventBus) {
        try {
            // Writes the static defaultInstance field directly, so no builder checks apply. Any
            // reflection failure is swallowed.
            Class klass = Class.forName("org.greenrobot.eventbus.EventBus");
            Field field = klass.getDeclaredField("defaultInstance");
            if (field != null) {
                field.setAccessible(true);
                field.set((Object) null, eventBus);
            }
        } catch (Exception e) {
        }

    }

    public static void setExecutorService(ExecutorService executorService) {
        try {
            // Looks the field up on the runtime class of the current default and writes it on that
            // instance. Any exception is ignored.
            Field field = EventBus.getDefault().getClass().getDeclaredField("executorService");
            if (field != null) {
                field.setAccessible(true);
                field.set(EventBus.getDefault(), executorService);
            }
        } catch (Exception e) {
        }

    }

    public static class MyEventBusExceptionHandler {
        /**
         * Package-private, so it is created only here, from the init overload that takes an
         * executor.
         */
        MyEventBusExceptionHandler() {
        }

        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            MyLog.e("EBEH " + event.throwable.getMessage());
        }
    }
}
