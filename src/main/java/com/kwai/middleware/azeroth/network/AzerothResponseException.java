/*
 * Wraps a failed AzerothResponse as an IOException. It copies the response's error code and
 * message into final fields, so callers can read them without the response, and getMessage returns
 * the copied message.
 */
package com.kwai.middleware.azeroth.network;

import java.io.IOException;

public class AzerothResponseException extends IOException {
  private static final long serialVersionUID = 2327299233749210969L;

  public final transient AzerothResponse<?> mResponse;
  public final int mErrorCode;
  public final String mErrorMessage;

  public AzerothResponseException(AzerothResponse<?> response) {
    super(response.getErrorMessage());
    this.mResponse = response;
    this.mErrorCode = response.getErrorCode();
    this.mErrorMessage = response.getErrorMessage();
  }

  @Override
  public String getMessage() {
    return mErrorMessage;
  }
}
