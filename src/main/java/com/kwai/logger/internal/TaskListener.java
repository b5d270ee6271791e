package com.kwai.logger.internal;

import java.util.List;

/**
 * Receives the upload tasks of a config push.
 */
public interface TaskListener {
  void onTasks(List tasks);
}
