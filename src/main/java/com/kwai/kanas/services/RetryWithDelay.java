/*
 * Builds a retryWhen handler. Each upstream error is paired with an attempt number from 1 to
 * maxRetries + 1. Within the limit it waits delay × multiplier^n before resubscribing. Past the
 * limit it fails with the error wrapped.
 */
package com.kwai.kanas.services;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay {
    public static Function<Observable<? extends Throwable>, Observable<?>> retryWithDelay(
            final int maxRetries, final long delay, final long multiplier, final TimeUnit timeUnit) {
        return errors -> buildRetry(maxRetries, delay, multiplier, timeUnit, errors);
    }

    private static Observable buildRetry(
            final int maxRetries,
            final long delay,
            final long multiplier,
            final TimeUnit timeUnit,
            Observable<? extends Throwable> errors) {
        return errors
                .zipWith(Observable.range(1, maxRetries + 1),
                        (BiFunction<Throwable, Integer, Integer>) (e, retryCount) -> checkRetryCount(maxRetries, e, retryCount))
                .flatMap(retryCount -> delayFor(delay, multiplier, timeUnit, retryCount));
    }

    private static Integer checkRetryCount(int maxRetries, Throwable throwable, Integer retryCount)
            throws Exception {
        // With maxRetries 3, the fourth error gets count 4 and ends the retries with this wrapped
        // exception.
        if (retryCount > maxRetries) {
            throw new Exception(throwable);
        }
        return retryCount;
    }

    private static ObservableSource delayFor(long delay,
            final long multiplier,
            final TimeUnit timeUnit,
            Integer retryCount) {
        // With delay 2 and multiplier 2, the waits are 4, 8 and 16 units for retries 1, 2 and 3.
        return Observable.timer(
                delay * (long) Math.pow(multiplier, retryCount), timeUnit);
    }
}
