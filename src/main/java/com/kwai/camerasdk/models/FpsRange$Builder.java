package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite;

public final class FpsRange$Builder extends
        GeneratedMessageLite.Builder<
        FpsRange, FpsRange$Builder> implements
        FpsRangeOrBuilder {
  /**
   * Starts on the shared, frozen default. Every setter calls copyOnWrite first, so writes go to a
   * private copy and never to the default.
   */
  FpsRange$Builder() {
    super(FpsRange.DEFAULT_INSTANCE);
  }


  /**
   * <code>int32 min = 1;</code>
   */
  @Override
  public int getMin() {
    return instance.getMin();
  }
  /**
   * <code>int32 min = 1;</code>
   */
  public FpsRange$Builder setMin(int value) {
    copyOnWrite();
    instance.setMin(value);
    return this;
  }
  /**
   * <code>int32 min = 1;</code>
   */
  public FpsRange$Builder clearMin() {
    copyOnWrite();
    instance.clearMin();
    return this;
  }

  /**
   * <code>int32 max = 2;</code>
   */
  @Override
  public int getMax() {
    return instance.getMax();
  }
  /**
   * <code>int32 max = 2;</code>
   */
  public FpsRange$Builder setMax(int value) {
    copyOnWrite();
    instance.setMax(value);
    return this;
  }
  /**
   * <code>int32 max = 2;</code>
   */
  public FpsRange$Builder clearMax() {
    copyOnWrite();
    instance.clearMax();
    return this;
  }
}
