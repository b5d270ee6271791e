/*
 * Defines the upload error codes -101 to -105, each paired with a message. LogUploader and
 * TokenRetryListener pass the code and message together to the caller's onError or onFailure.
 */
package com.kwai.logger.utils;

public final class KwaiLogConstant {

  public enum Error {
    NOT_INIT(-101, "Please init."),
    ZIP_FOLDER(-102, "error when zip_file"),
    NO_NETWORK(-103, "There is no valid network."),
    TOKEN_INVALID(-104, "Token is invalid."),
    FREQUENCE_EXCEED(-105, "upload task execute frequence exceed.");

    Error(int code, String msg) {
      mErrCode = code;
      mErrMsg = msg;
    }

    public int getErrCode() {
      return mErrCode;
    }

    public String getErrMsg() {
      return mErrMsg;
    }

    private final int mErrCode;
    private final String mErrMsg;
  }
}
