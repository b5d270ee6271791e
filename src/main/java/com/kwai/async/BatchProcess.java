/*
 * Runs tasks concurrently through RxJava and signals once every one has finished. Each task item
 * is emitted on the shared cached thread pool, where the per-item consumer runs before the item is
 * merged. The merged stream then reports its end through one runnable.
 */
package com.kwai.async;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BatchProcess {
    @SuppressLint("CheckResult")
    public static <T> void concurrentRunTasksWithPostProcess(T[] taskList,
                                                             Consumer<T> perDeal, Runnable deliver, Runnable callback) {
        // A null array returns at once without running either runnable.
        if (taskList == null) return;

        List<Observable<T>> tasks = new ArrayList<>();
        for (T task : taskList) {
            tasks.add(Observable.just(task)
                    .subscribeOn(Schedulers.from(Async.getCacheThreadPoolExecutor()))
                    .doOnNext(perDeal));
        }
        // Per-item work already ran in doOnNext, so the subscriber's consumer does nothing.
        mergeDelayError(tasks, (task) -> {
        }, deliver, callback);
    }

    @SuppressLint("CheckResult")
    public static <T> void mergeDelayError(List<Observable<T>> taskList,
                                           Consumer<T> perDeal, Runnable deliver, Runnable callback) {
        // The callback runs only for an empty list.
        if (taskList.size() <= 0) {
            callback.run();
        } else {
            // Passing the list size as the concurrency limit subscribes to every source at once.
            // Errors are held until all sources end, and then deliver runs exactly once on either
            // error or completion.
            Observable.mergeDelayError(taskList, taskList.size())
                    .subscribe(perDeal, (error) -> deliver.run(),
                            deliver::run);
        }
    }
}
