package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by FpsRange and its builder. Unset fields read as 0.
 */
public interface FpsRangeOrBuilder extends
        MessageLiteOrBuilder {

  /**
   * <code>int32 min = 1;</code>
   */
  int getMin();

  /**
   * <code>int32 max = 2;</code>
   */
  int getMax();
}
