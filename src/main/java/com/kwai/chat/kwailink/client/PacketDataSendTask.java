/*
 * Wraps one packet send in a FutureTask completed from outside rather than by running it:
 * doSendWork performs the send when start() is called, whoever receives the outcome finishes the
 * task through set or setException, and getResult waits in FutureTask.get, rejecting main-thread
 * waits on an unfinished task, then cancels it.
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

public abstract class PacketDataSendTask extends FutureTask<PacketData> {

    /**
     * Never run, since the task is completed from outside; this only satisfies the FutureTask
     * constructor.
     */
    private static final Callable<PacketData> PACKET_DATA_BASE_CALLABLE = new Callable<PacketData>() {

        @Override
        public PacketData call() throws Exception {
            throw new IllegalStateException("this should never be called");
        }
    };

    public PacketDataSendTask() {
        super(PACKET_DATA_BASE_CALLABLE);
    }

    public abstract void doSendWork();

    // the send listener hands the outcome in from outside the task
    @Override
    public void set(PacketData packetData) {
        super.set(packetData);
    }

    /**
     * Widened to public like set; callers waiting in getResult then get an ExecutionException
     * wrapping t.
     */
    @Override
    public void setException(Throwable t) {
        super.setException(t);
    }

    public final PacketDataSendTask start() {
        doSendWork();
        return this;
    }

    private void ensureNotOnMainThread() {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == KwaiLinkGlobal.getContext().getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    private PacketData getTaskResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
        CancellationException, TimeoutException {
        try {
            // Zero or less waits without limit: getResult(0, SECONDS) blocks until completion,
            // while getResult(5, SECONDS) throws TimeoutException after five seconds.
            return timeout <= 0 ? get() : get(timeout, unit);
        } catch (CancellationException e) {
            throw e;
        } catch (TimeoutException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            throw e;
        } finally {
            // Runs on every exit; after a timeout or interrupt it cancels the pending task so a
            // late set is ignored.
            cancel(true /* Interrupt if running. */);
        }
    }

    private PacketData internalGetResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
        CancellationException, TimeoutException {
        // A finished task returns without blocking, so only a wait that could block is rejected on
        // the main thread.
        if (!isDone()) {
            ensureNotOnMainThread();
        }
        return getTaskResult(timeout, unit);
    }

    public PacketData getResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
        CancellationException, TimeoutException {
        return internalGetResult(timeout, unit);
    }
}
