/*
 * Blocking helpers for cross-thread work. runUninterruptibly reruns a task until it finishes
 * without InterruptedException, and the latch waits are built on it. postAndWait runs a Callable
 * on a Handler's thread and waits on a latch for its result or error. ThreadChecker pins use of an
 * object to one thread.
 */
package com.kwai.video.arya.utils;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
  public interface InterruptibleTask{
    void run2() throws InterruptedException;
  }
  /**
   * The task restarts from the beginning after every interrupt, so it must be safe to rerun. The
   * interrupt flag is set again at the end so callers can still see that an interrupt happened.
   */
  public static void runUninterruptibly(InterruptibleTask task) {
    boolean interrupted = false;
    while (true) {
      try {
        task.run2();
        break;
      } catch (InterruptedException e) {
        interrupted = true;
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }

  public static void awaitLatchUninterruptibly(final CountDownLatch latch) {
    runUninterruptibly(new InterruptibleTask() {
      @Override
      public void run2() throws InterruptedException {
        latch.await();
      }
    });

  }

  /**
   * Caps the total wait at timeoutMills even across interrupts by recomputing the remaining time
   * from the start. For example, with a timeout of 1000 and an interrupt at 300 ms, the next await
   * gets 700. Returns false if time runs out before the latch reaches zero.
   */
  public static boolean awaitLatchWithTimeout(final CountDownLatch latch, final long timeoutMills) {
    boolean result = false;
    boolean interrupted = false;
    long timeRemaining = timeoutMills;
    final long startTime = SystemClock.elapsedRealtime();

    while(true) {
      try {
        result = latch.await(timeRemaining, TimeUnit.MILLISECONDS);
        break;
      } catch (InterruptedException e) {
        interrupted = true;
        timeRemaining = timeoutMills - (SystemClock.elapsedRealtime() - startTime);
        // If time is already spent after an interrupt, result stays false and no further await is
        // attempted.
        if (timeRemaining <= 0) {
          break;
        }
      }
    }

    if (interrupted) {
      Thread.currentThread().interrupt();
    }

    return result;
  }


  // Ensures calls come from the thread that created it, or the first caller after detaching.
  public static class ThreadChecker {
    private Thread creatorThread;

    public ThreadChecker() {
      this.creatorThread = Thread.currentThread();
    }

    /**
     * When creatorThread is null, the current caller is adopted as owner, so the check then passes
     * for it.
     */
    public void checkThread() {
      if (creatorThread == null) {
        creatorThread = Thread.currentThread();
      }
      if (Thread.currentThread() != creatorThread) {
        throw new IllegalStateException("Wrong thread");
      }
    }

  }

  public static <V> V postAndWait(Handler handler, final Callable<V> callable) {

    // On the handler's own thread the callable runs directly, because posting and then waiting
    // would block the very thread that must run the post.
    if (handler.getLooper().getThread() == Thread.currentThread()) {
      try {
        return callable.call();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }

    // Local holder objects let the posted Runnable hand back values, since captured locals must be
    // final.
    class ResultHolder {
      public V value;
    }
    final ResultHolder holder = new ResultHolder();

    class ExceptionHolder {
      Exception error;
    }
    final ExceptionHolder errorHolder = new ExceptionHolder();
    final CountDownLatch doneLatch = new CountDownLatch(1);

    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          holder.value = callable.call();
        } catch (Exception error) {
          errorHolder.error = error;
        }
        // countDown runs whether call returned or threw an Exception. Its happens-before edge with
        // await makes the holder writes visible to the waiting thread.
        doneLatch.countDown();
      }
    });
    ThreadUtils.awaitLatchUninterruptibly(doneLatch);
    if (errorHolder.error != null) {
      RuntimeException runtimeException = new RuntimeException(errorHolder.error);
      // The callable's frames come first, followed by the waiting caller's frames, so the trace
      // shows both threads.
      runtimeException.setStackTrace(concatStackTraces(errorHolder.error.getStackTrace(), runtimeException.getStackTrace()));
      throw runtimeException;
    }
    return holder.value;
  }

  /**
   * Void wrapper over postAndWait; an exception from the runnable comes back wrapped in a
   * RuntimeException.
   */
  public static void runOnHandlerAndWait(Handler handler, final Runnable runnable) {
    postAndWait(handler, new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        runnable.run();
        return null;
      }
    });
  }

  private static StackTraceElement[] concatStackTraces(StackTraceElement[] inner, StackTraceElement[] outer) {
    StackTraceElement[] combined = new StackTraceElement[inner.length + outer.length];
    System.arraycopy(inner, 0, combined, 0, inner.length);
    System.arraycopy(outer, 0, combined, inner.length, outer.length);
    return combined;
  }
}
