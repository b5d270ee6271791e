/*
 * Turns asynchronous packet work into a blocking call: a subclass's execute() starts the work and
 * completes this future with a PacketData or an exception, while the caller blocks in getResult.
 * Waiting refuses the main thread and always cancels the task afterwards.
 */
package com.kwai.chat.kwailink.client;

import android.os.Looper;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class SyncPacketTask extends FutureTask<PacketData> {


    public SyncPacketTask() {
        // The result is delivered through set()/setException(); this callable never runs.
        super(new Callable<PacketData>() {
            public PacketData call() throws Exception {
                return compute();
            }

            public PacketData compute() throws Exception {
                throw new IllegalStateException("this should never be called");
            }
        });
    }


    /**
     * Must lead to set() or setException() being called, possibly from another thread; otherwise
     * an untimed getResult waits forever.
     */
    public abstract void execute();

    /**
     * Returns this so calls chain, e.g. task.start().getResult(5, TimeUnit.SECONDS).
     */
    public final SyncPacketTask start() {
        execute();
        return this;
    }

    private void checkNotMainThread() {
        Looper large = Looper.myLooper();
        if (large != null && large == KwaiLinkGlobal.getContext().getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    private PacketData waitResult(long timeOut, TimeUnit unit) throws InterruptedException, ExecutionException, CancellationException, TimeoutException {
        try {
            // Zero or negative means no limit; 5 with SECONDS throws TimeoutException after five
            // seconds.
            if (timeOut > 0) {
                return get(timeOut, unit);
            } else {
                return get();
            }
        } catch (CancellationException e) {
            throw e;
        } catch (TimeoutException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            throw e;
        } finally {
            // After a timeout or interrupt this cancels the task so a late result is ignored; once
            // completed it has no effect.
            cancel(true);
        }

    }

    private PacketData awaitResult(long seconds, TimeUnit unit) throws InterruptedException, ExecutionException, CancellationException, TimeoutException {
        // A finished task returns at once, so the main-thread check applies only when get would
        // block.
        if (!isDone()) {
            checkNotMainThread();
        }
        return waitResult(seconds, unit);

    }

    public PacketData getResult(long timeOut, TimeUnit unit) throws InterruptedException, ExecutionException, CancellationException, TimeoutException {
        return awaitResult(timeOut, unit);

    }
}
