package com.kwai.logger.upload;

/**
 * What one log upload sends: who and what device it is from, the folder to pack, and why.
 */
public class UploadParams {
  public String userId;
  public String networkName;
  public String channel;
  public String sessionId;
  public String osVersion;
  public String brand;
  public String deviceId;
  public String androidId;
  public String appVersion;
  public String tag;
  public String message;
  /** Folder whose logs are packed. */
  public String logDir;
  public String extraInfo;
  /** Form fields and cookies of the upload request. */
  public String sid;
  public String token;
  public String did;
  public String uid;
  public String sys;
  public String mod;
  public String appVer;
}
