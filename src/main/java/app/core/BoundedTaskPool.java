/*
 * Runs Runnables on a given Executor while capping how many are in flight at once. Tasks wait in a
 * pending ring and move to a running ring when a slot is free; both rings are circular doubly
 * linked lists of QueuedTask, and the rings, runningCount and the links are changed under lock.
 * enqueue adds a task and calls promote(null) to fill a slot. Each finished task calls
 * promote(itself) from the executor thread, which frees its slot and starts at most one pending
 * task. After shutdown nothing new is queued, promoted or run.
 */
package app.core;

import java.util.concurrent.Executor;

/**
 * 自定义线程池调度器，支持根据一定的规则调度Task。
 */
@SuppressWarnings({"ConstantConditions", "unused"})
public class BoundedTaskPool {
    public static final int DEFAULT_POOL_SIZE = 4;

    /**
     * 线程对象的锁
     */
    private final Object lock = new Object();
    /**
     * 最大可并行运行的线程数量
     */
    private final int maxConcurrent;
    /**
     * 正在运行中的线程数量
     */
    private int runningCount = 0;
    /**
     * 执行Task的Executor
     */
    private final Executor executor;
    /**
     * 表示线程池是否可用状态
     */
    private volatile boolean open = true;

    // Head of the ring of tasks waiting for a slot, null when empty; the head is the next task
    // that promote starts.
    private QueuedTask pending;
    // Ring of promoted tasks, with the newest added at the back; promote keeps its size equal to
    // runningCount.
    private QueuedTask running;

    /**
     * 为防止线程溢出，添加线程的并发数量
     *
     * @param maxConcurrent 可并行的线程数量。
     * @param executor      执行task的线程对象。
     */
    public BoundedTaskPool(int maxConcurrent, Executor executor) {
        // Zero or a negative value falls back to DEFAULT_POOL_SIZE, so the cap is always at least
        // 1.
        this.maxConcurrent = maxConcurrent > 0 ? maxConcurrent : DEFAULT_POOL_SIZE;
        this.executor = executor;
    }

    /**
     * 将{@code Runnable}加到队列的头部，并启动队列。如果队列以关闭，则返回为{@code null}。
     */
    public TaskHandle submit(Runnable task) {
        // Queues at the front, so the most recently submitted pending task starts first; returns
        // null once the pool is shut down.
        return enqueue(task, true);
    }

    /**
     * 将Task添加到队列中
     *
     * @param task    当前的子线程Task
     * @param atFront 是否添加到队列的头部
     */
    public TaskHandle enqueue(Runnable task, boolean atFront) {
        QueuedTask queuedTask = null;

        // open is checked again under lock so that no pending task is added after a concurrent
        // shutdown; startNext runs only after the lock is released.
        if (open) {
            synchronized (lock) {
                if (open) {
                    queuedTask = new QueuedTask(task);
                    pending = queuedTask.insertInto(pending, atFront);
                }
            }

            if (queuedTask != null) {
                startNext();
            }
        }

        return queuedTask;
    }

    /**
     * 关闭整体队列
     */
    public void shutdown() {
        // Drops every pending task. Running tasks finish, but their promote call sees the pool
        // closed and starts nothing, and tasks already handed to the executor skip their run.
        synchronized (lock) {
            open = false;
            pending = null;
        }
    }

    /**
     * 校验运行中队列的状态
     */
    public void cancelAll() {
        // Walks the running ring once and compares its length with runningCount. Every check,
        // including those in checkState, runs only when assertionsOff is false, and the static
        // initializer sets it to true.
        synchronized (lock) {
            int count = 0;
            if (running != null) {
                QueuedTask task = running;
                do {
                    task.checkState(true);
                    count++;
                    task = task.getNext();
                } while (task != running);
            }
            //noinspection ConstantConditions
            if (!assertionsOff) {
                if (runningCount != count) {
                    throw new AssertionError();
                }
            }
        }
    }

    /**
     * 启动队列，队列只允许一定数量的线程同时运行。
     */
    private void startNext() {
        promote(null);
    }

    // Example with a cap of 2 and three queued tasks A, B, C: the first two calls move A and B to
    // running. C waits until A's finally calls promote(A), which unlinks A, drops runningCount to
    // 1 and starts C.
    private void promote(QueuedTask task) {
        if (open) {
            // 只允许一个task被promote，并且只有一个线程被换出的情况。
            QueuedTask desc = null;
            synchronized (lock) {
                if (open) {
                    // 如果Task在当前运行的线程中，则表示当前线程资源已经被释放，运行中的线程数量少一
                    if (task != null) {
                        running = task.unlink(running);
                        runningCount--;
                    }

                    // 如果线程池中有线程资源可用，则从待运行中取出一个线程
                    if (runningCount < maxConcurrent) {
                        // 只有在线程数量没有超过指定的数量时才进行下一个线程的调度，则决定是否可以执行当前的线程。
                        desc = pending;
                        if (desc != null) {
                            pending = desc.unlink(pending);
                            running = desc.insertInto(running, false);
                            runningCount++;

                            desc.setRunning(true);
                        }
                    }
                }
            }

            // 运行调度的线程
            if (desc != null) {
                // Called outside the lock, so the lock is not held while the Executor accepts the
                // task.
                execute(desc);
            }
        }
    }

    /**
     * 启动线程
     *
     * @param task 当前的task内容，在线程池中是否有可用的线程资源，全部取决于Executor的调用。
     */
    private void execute(final QueuedTask task) {
        // 通过Executor将当前的task运行在指定的线程中
        if (open) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (open) {
                            task.getTask().run();
                        }
                    } finally {
                        // Runs in finally so that a task that throws still releases its slot and
                        // lets the next pending task start.
                        promote(task);
                    }
                }
            });
        }
    }

    public interface TaskHandle {
        boolean cancel();

        boolean isRunning();

        void dispose();
    }

    // A node in at most one ring at a time, and also the handle returned to callers; next and prev
    // are null only while it is in no ring.
    private class QueuedTask implements TaskHandle {
        private final Runnable task;
        private QueuedTask prev;
        private QueuedTask next;
        private boolean running;

        QueuedTask(Runnable task) {
            this.task = task;
        }

        /**
         * Removes a task that is still waiting in pending and returns true; a running task or one
         * already unlinked returns false.
         */
        public boolean cancel() {
            synchronized (lock) {
                if (!isRunning() && next != null) {
                    BoundedTaskPool.this.pending = unlink(BoundedTaskPool.this.pending);
                    return true;
                }
            }

            return false;
        }

        @Override
        public void dispose() {
            // Moves a waiting task to the head of pending so it is the next one started; running
            // or unlinked tasks are left alone.
            synchronized (lock) {
                if (!isRunning() && next != null) {
                    BoundedTaskPool.this.pending = unlink(BoundedTaskPool.this.pending);
                    BoundedTaskPool.this.pending = insertInto(BoundedTaskPool.this.pending, true);
                }
            }
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        Runnable getTask() {
            return task;
        }

        QueuedTask getNext() {
            return next;
        }

        /**
         * Links this node just before the head, which is the tail of the ring. Returning this
         * makes it the new head; returning the old head leaves it last. Example: in ring A,B with
         * head A, adding C gives the order C,A,B at the front or A,B,C at the back.
         */
        QueuedTask insertInto(QueuedTask queue, boolean atFront) {
            //noinspection ConstantConditions
            if (!assertionsOff) {
                if (next != null) {
                    throw new AssertionError();
                }
            }

            //noinspection ConstantConditions
            if (!assertionsOff) {
                if (prev != null) {
                    throw new AssertionError();
                }
            }

            if (queue == null) {
                queue = prev = next = this;
            } else {
                next = queue;
                prev = queue.prev;
                prev.next = next.prev = this;
            }

            return atFront ? this : queue;
        }

        /**
         * Returns the new head: the successor if this node was the head, or null if it was the
         * only node. Its links are cleared so the node can be inserted again.
         */
        QueuedTask unlink(QueuedTask queue) {
            //noinspection ConstantConditions
            if (!assertionsOff) {
                if (next == null) {
                    throw new AssertionError();
                }
            }

            //noinspection ConstantConditions
            if (!assertionsOff) {
                if (prev == null) {
                    throw new AssertionError();
                }
            }

            if (queue == this) {
                queue = (next == this ? null : next);
            }

            next.prev = prev;
            prev.next = next;

            prev = null;
            next = null;

            return queue;
        }

        void setRunning(boolean running) {
            this.running = running;
        }

        /**
         * Checks that both neighbours point back to this node and that the running flag matches
         * the expected state.
         */
        void checkState(boolean running) {
            //noinspection ConstantConditions,PointlessBooleanExpression
            if (!assertionsOff) {
                if (prev.next != this) {
                    throw new AssertionError();
                }
            }

            //noinspection ConstantConditions,PointlessBooleanExpression
            if (!assertionsOff) {
                if (next.prev != this) {
                    throw new AssertionError();
                }
            }

            //noinspection ConstantConditions,PointlessBooleanExpression
            if (!assertionsOff) {
                if (isRunning() != running) {
                    throw new AssertionError();
                }
            }
        }
    }

    private final static boolean assertionsOff;

    static {
        assertionsOff = true;
    }
}
