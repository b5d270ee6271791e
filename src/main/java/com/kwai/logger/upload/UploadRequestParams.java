/*
 * Upload request fields: doUpload zips mFileFolder, records mExtraInfo on failure and hands the
 * whole object to FileTransfer.
 */
package com.kwai.logger.upload;

/**
 * Upload request params
 */

public class UploadRequestParams {
  public String mAppId;
  public String mSys;
  public String mUid;
  public String mDid;
  public String mDeviceMod;
  public String mAppVersion;
  public String mSid;
  public String mToken;
  public String mFileFolder;
  public String mExtraInfo;
}
