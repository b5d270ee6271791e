package com.kwai.logger.upload;

/**
 * value is the sleep in milliseconds after about 500 KB. FileRequestBody never pauses for
 * NO_LIMIT.
 */
public enum UploadSpeedLimit {
  /**
   * 不限制上传速度
   */
  NO_LIMIT(0),

  LIMIT_NORMAL_S(1000),

  LIMIT_SLOW_S(2000),
  ;

  /**
   * 限速时每上传约 500KB 就让线程沉睡 value 毫秒
   */
  int value;

  UploadSpeedLimit(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
