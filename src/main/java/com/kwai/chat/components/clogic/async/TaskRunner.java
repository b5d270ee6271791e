/*
 * Runs one SerialExecutor task on the executor's thread and skips its Runnable after shutdown. The
 * finally block calls dispatch, so the slot is freed and the next task starts even if the Runnable
 * throws.
 */
package com.kwai.chat.components.clogic.async;

class TaskRunner implements Runnable {
    final SerialExecutor executor;
    final SerialExecutor.TaskNode node;

    TaskRunner(SerialExecutor executor, SerialExecutor.TaskNode node) {
        this.executor = executor;
        this.node = node;
    }

    @Override
    public void run() {
        try {
            if (this.executor.running) {
                this.node.getRunnable().run();
            }
            return;
        } finally {
            this.executor.dispatch(this.node);
        }
    }
}
