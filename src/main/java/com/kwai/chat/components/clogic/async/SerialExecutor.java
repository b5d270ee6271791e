/*
 * Caps how many submitted Runnables run at once on an outside Executor and holds the rest in a
 * waiting list. enqueue links a TaskNode into the waiting list under the lock. dispatch then moves
 * the head into the active list and submits a TaskRunner while fewer than maxThreads tasks are
 * active. When a task finishes, TaskRunner calls dispatch with its node, which frees the slot and
 * starts the next waiting task. After shutdown nothing new is accepted or started.
 */
package com.kwai.chat.components.clogic.async;

import java.util.concurrent.Executor;

/**
 * 任务队列单元，限制同时执行的任务数(基于外部提供的线程池接口)
 *
 * @see Executor
 */
public class SerialExecutor {
    /**
     * 保护线程安全
     */
    private final Object lock = new Object();

    private final int maxThreads;
    /**
     * 等待队列
     */
    private TaskNode queue;

    /**
     * 正在执行队列
     */
    private TaskNode active;

    private final Executor executor;
    private int activeCount = 0;
    volatile boolean running = true;

    /**
     * @param maxThreads 允许同时存在的线程数
     * @param executor   线程池
     */
    public SerialExecutor(int maxThreads, Executor executor) {
        // A zero or negative limit falls back to four concurrent tasks.
        this.maxThreads = maxThreads <= 0 ? 4 : maxThreads;
        this.executor = executor;
    }

    public TaskHandle execute(Runnable runnable) {
        // Puts the task ahead of every waiting one, so tasks submitted here while all slots are
        // busy start newest first.
        return enqueue(runnable, true);
    }

    /**
     * @param runnable 任务
     * @param atFront  是否为最高优先级
     * @return 不再执行返回null
     */
    public TaskHandle enqueue(Runnable runnable, boolean atFront) {
        if (!running) {
            return null;
        }
        TaskNode node;
        synchronized (lock) {
            if (!running) {
                return null;
            }
            node = new TaskNode(runnable);
            queue = node.addToList(queue, atFront);
        }
        // Called outside the lock; it starts the task at once only if a slot is free.
        scheduleNext();
        return node;
    }

    public void shutdown() {
        synchronized (lock) {
            running = false;
            // Waiting tasks are dropped; tasks already handed to the executor skip their Runnable
            // because TaskRunner checks running.
            queue = null;
        }
    }

    private void scheduleNext() {
        dispatch(null);
    }

    void dispatch(TaskNode oldNode) {
        if (!running) {
            return;
        }
        TaskNode node = null;
        synchronized (lock) {
            if (!running) {
                return;
            }
            if (oldNode != null) {
                // A finished task gives back its slot before the limit check, so a waiting task
                // can take it in the same call.
                active = oldNode.removeFromList(active);
                activeCount--;
            }
            if (activeCount < maxThreads) {
                node = queue;
                if (node != null) {
                    queue = node.removeFromList(queue);
                    active = node.addToList(active, false);
                    activeCount++;
                    node.setStarted(true);
                }
            }
        }
        if (node != null) {
            // Submitted after the lock is released, so an executor that runs tasks inline can call
            // back into dispatch.
            runOnExecutor(node);
        }
    }

    private void runOnExecutor(TaskNode node) {
        if (!running) {
            return;
        }
        executor.execute(new TaskRunner(this, node));
    }

    class TaskNode implements TaskHandle {
        private TaskNode prev;
        private TaskNode next;
        private final Runnable runnable;
        private boolean started;
        private static final boolean assertionsOff = true;

        TaskNode(Runnable runnable) {
            this.runnable = runnable;
        }

        Runnable getRunnable() {
            return runnable;
        }

        void setStarted(boolean started) {
            this.started = started;
        }

        /**
         * Links into a circular doubly linked list right after the head, and removal order follows
         * prev links from the head. Example: head A, then B with atFront false gives A then B;
         * adding C with atFront true returns C as the head, giving C, A, B.
         */
        TaskNode addToList(TaskNode list, boolean atFront) {
            if (!assertionsOff && prev != null) {
                throw new AssertionError();
            }
            if (!assertionsOff && next != null) {
                throw new AssertionError();
            }

            TaskNode head = list;
            if (head == null) {
                next = this;
                prev = this;
                head = this;
            } else {
                prev = head;
                next = head.next;
                prev.next = this;
                next.prev = this;
            }
            return atFront ? this : head;
        }

        TaskNode removeFromList(TaskNode list) {
            if (!assertionsOff && prev == null) {
                throw new AssertionError();
            }
            if (!assertionsOff && next == null) {
                throw new AssertionError();
            }
            TaskNode head = list;
            // Removing the head makes its prev the new head, or empties the list if it was alone.
            if (head == this) {
                if (prev == this) {
                    head = null;
                } else {
                    head = prev;
                }
            }
            prev.next = next;
            next.prev = prev;
            next = null;
            prev = null;
            return head;
        }
    }

    /**
     * Opaque handle to a queued task; enqueue returns null instead once the executor is shut down.
     */
    public interface TaskHandle {
    }
}
