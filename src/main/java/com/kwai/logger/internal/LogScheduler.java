package com.kwai.logger.internal;

import com.kwai.logger.model.ObiwanConfig;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Queue of upload tasks: one runs at a time, the next starts when the running one finishes. A task
 * id already queued or done is not queued again.
 */
public final class LogScheduler {
  private static final LogScheduler INSTANCE = new LogScheduler();

  private final ArrayDeque<ObiwanConfig.Task> queue = new ArrayDeque<>();
  private final Set<String> seen = new HashSet<>();
  private TaskHandler handler;
  private boolean running;

  public interface TaskHandler {
    void handle(ObiwanConfig.Task task);
  }

  private LogScheduler() {
  }

  public static LogScheduler getInstance() {
    return INSTANCE;
  }

  public void setTaskHandler(TaskHandler handler) {
    synchronized (this) {
      this.handler = handler;
    }
    runNext();
  }

  public void enqueueTasks(Collection<ObiwanConfig.Task> tasks) {
    if (tasks == null) {
      return;
    }
    synchronized (this) {
      for (ObiwanConfig.Task task : tasks) {
        if (task != null && task.taskId != null && seen.add(task.taskId)) {
          queue.add(task);
        }
      }
    }
    runNext();
  }

  /** Called by the handler when it starts the upload of a task. */
  public synchronized void prepareUpload() {
    running = true;
  }

  public void onUploadFinished() {
    synchronized (this) {
      running = false;
    }
    runNext();
  }

  public synchronized int pendingCount() {
    return queue.size();
  }

  private void runNext() {
    ObiwanConfig.Task next;
    TaskHandler current;
    synchronized (this) {
      if (running || handler == null || queue.isEmpty()) {
        return;
      }
      next = queue.poll();
      current = handler;
      running = true;
    }
    current.handle(next);
  }
}
