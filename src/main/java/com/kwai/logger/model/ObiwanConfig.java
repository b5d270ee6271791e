package com.kwai.logger.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "obiwan" config topic: log settings and the upload tasks the server asks for.
 */
public class ObiwanConfig {
  @SerializedName("config")
  public Config config;
  @SerializedName("action")
  public Action action;

  public static class Config {
    /** Seconds between checks for new tasks. */
    @SerializedName("checkInterval")
    public long checkInterval = 600;
    /** Seconds before a failed task is tried again. */
    @SerializedName("retryDelay")
    public long retryDelay = 60;
  }

  public static class Action {
    @SerializedName("tasks")
    public List<Task> taskList;
  }

  public static class Task {
    @SerializedName("taskId")
    public String taskId;
    @SerializedName("extraInfo")
    public String extraInfo;
  }
}
