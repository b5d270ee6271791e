package app.core;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Makes an Rx scheduler that runs its work on one of the app's thread pools.
 */
public class SchedulerFactory {

    public static Scheduler create(Executor executor) {
        return Schedulers.from(executor);
    }
}
