/*
 * Wraps the greenrobot EventBus default instance. install configures it once, and the other
 * methods make register, unregister, post and sticky calls tolerant of null arguments and of
 * repeated registration.
 */
package com.kwai.chat.components.clogic.event;

import com.kwai.chat.components.log.Logger;

import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class EventBusUtils {

    /**
     * @param index    支持编译生成EventBusIndex，取消自省，用预生成的类替代，增加性能。
     * @param executor ExecutorService
     */
    public static void install(SubscriberInfoIndex index, ExecutorService executor, boolean logNoPub) {
        try {
            // installDefaultEventBus throws EventBusException if a default bus already exists, so
            // a second install only logs a warning and skips registering the error subscriber.
            EventBus.builder()
                    .addIndex(index)
                    .logNoSubscriberMessages(logNoPub)
                    .executorService(executor)
                    .installDefaultEventBus();

            register(new EventErrorSubscriber());
        } catch (EventBusException e) {
            Logger.warn(e.getMessage());
        }
    }


    public static void register(Object object) {
        // EventBus rejects registering the same object twice, hence the check first.
        if (object != null && !EventBus.getDefault().isRegistered(object)) {
            try {
                EventBus.getDefault().register(object);
            } catch (EventBusException e) {
                // EventBus also throws when the object has no @Subscribe methods; that is logged
                // instead of propagated.
                Logger.error(e.getMessage());
            }
        }
    }

    public static void unregister(Object object) {
        if (object != null && EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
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


    public static <T> T getSticky(Class<T> eventType) {
        // Returns null when no sticky event of that type has been posted.
        return EventBus.getDefault().getStickyEvent(eventType);
    }

    /**
     * Logs the exception that EventBus posts as a SubscriberExceptionEvent when a subscriber
     * method throws.
     */
    public static class EventErrorSubscriber {
        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            Logger.error("EBEH " + event.throwable.getMessage());
        }
    }
}
