package com.kwai.camerasdk.models;

/**
 * Read-only view implemented by both Stats and its Builder, so reading code can accept either. The
 * Builder's list getters return unmodifiable views.
 */
public interface StatsOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  java.util.List<SessionStats>
  getSessionsList();
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  SessionStats getSessions(int index);
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  int getSessionsCount();

  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  java.util.List<String>
  getCameraActionsList();
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  int getCameraActionsCount();
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  String getCameraActions(int index);
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  com.google.protobuf.ByteString
  getCameraActionsBytes(int index);
}
