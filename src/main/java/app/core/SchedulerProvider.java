package app.core;

import io.reactivex.Scheduler;

/**
 * Maps scheduler roles onto the app's pools: I/O to the short pool, computation to the long pool,
 * and single to the urgent pool.
 */
public class SchedulerProvider {
    public static Scheduler ioScheduler() {
        return SchedulerFactory.create(ThreadPoolManager.getShortPool());
    }

    public static Scheduler computationScheduler() {
        return SchedulerFactory.create(ThreadPoolManager.getLongPool());
    }
    public static Scheduler mainScheduler() {
        return MainThreadSchedulers.get();
    }

    public static Scheduler singleScheduler() {
        return SchedulerFactory.create(ThreadPoolManager.getUrgentPool());
    }
}
