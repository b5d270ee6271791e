/*
 * Holds the upload speed limit that FileRequestBody reads while writing.
 */
package com.kwai.logger.upload;

public class SpeedLimitHolder {
  private UploadSpeedLimit speedLimit;

  public UploadSpeedLimit getSpeedLimit() {
    return speedLimit;
  }
}
