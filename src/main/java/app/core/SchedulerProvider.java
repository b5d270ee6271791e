/*
 * Names the app's RxJava schedulers, each backed by a ThreadPoolManager pool or the main thread;
 * the aliases below only forward to the four base methods.
 */
package app.core;

import io.reactivex.Scheduler;

public class SchedulerProvider {
    /**
     * Work for this scheduler runs on the short pool; ProfileLoader's blocking lookup uses it.
     */
    public static Scheduler ioScheduler() {
        return SchedulerFactory.create(ThreadPoolManager.getShortPool());
    }

    /**
     * Computation work shares the long pool.
     */
    public static Scheduler computationScheduler() {
        return SchedulerFactory.create(ThreadPoolManager.getLongPool());
    }
    public static Scheduler mainScheduler() {
        return MainThreadSchedulers.get();
    }

    /**
     * Single-scheduler work goes to the urgent pool.
     */
    public static Scheduler singleScheduler() {
        return SchedulerFactory.create(ThreadPoolManager.getUrgentPool());
    }

    // The callers also ask for the same schedulers under these names.
    public static Scheduler io() {
        return ioScheduler();
    }

    public static Scheduler work() {
        return ioScheduler();
    }

    public static Scheduler workThread() {
        return ioScheduler();
    }

    public static Scheduler computation() {
        return computationScheduler();
    }

    public static Scheduler timer() {
        return computationScheduler();
    }

    public static Scheduler main() {
        return mainScheduler();
    }

    public static Scheduler mainThread() {
        return mainScheduler();
    }

    public static Scheduler single() {
        return singleScheduler();
    }
}
