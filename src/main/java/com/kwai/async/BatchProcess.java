package com.kwai.async;

import android.annotation.SuppressLint;

import io.reactivex.c.g;
import io.reactivex.f.a_2;
import io.reactivex.q;

import java.util.ArrayList;
import java.util.List;

public class BatchProcess {
    @SuppressLint("CheckResult")
    public static <T> void concurrentRunTasksWithPostProcess(T[] taskList,
                                                             g<T> perDeal, Runnable deliver, Runnable callback) {
        // A null array returns at once and callback never runs; an empty array still reaches
        // callback.
        if (taskList == null) return;

        List<q<T>> tasks = new ArrayList<>();
        for (T task : taskList) {
            // Each element becomes its own task, built with the shared cache thread pool executor
            // and perDeal.
            tasks.add(q.a(task)
                    .a(a_2.a(Async.getCacheThreadPoolExecutor()))
                    .b(perDeal));
        }
        // perDeal is already attached to each task, so results need no further handling here.
        mergeDelayError(tasks, (task) -> {
        }, deliver, callback);
    }

    @SuppressLint("CheckResult")
    public static <T> void mergeDelayError(List<q<T>> taskList,
                                           g<T> perDeal, Runnable deliver, Runnable callback) {
        // taskList must not be null. Callback runs only when the list is empty; otherwise deliver
        // runs on error or completion instead.
        if (taskList.size() <= 0) {
            callback.run();
        } else {
            q.a(taskList, taskList.size())
                    .a(perDeal, (error) -> deliver.run(),
                            deliver::run);
        }
    }
}
