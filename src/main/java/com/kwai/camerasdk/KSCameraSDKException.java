/*
 * Exception types the camera SDK throws, all unchecked through RuntimeException; each nested
 * subclass builds its message by putting a fixed prefix before the text it is given, or uses a
 * fixed message.
 */
package com.kwai.camerasdk;

public abstract class KSCameraSDKException extends RuntimeException {
  public KSCameraSDKException(String msg) {
    super(msg);
  }

  public static class InvalidDataException extends KSCameraSDKException {
    public InvalidDataException(String msg) {
      super("FileNotFoundException: " + msg);
    }
  }

  public static class CreateCaptureRequestFailedException
      extends KSCameraSDKException {
    public CreateCaptureRequestFailedException(String msg) {
      super("CreateCaptureRequest failed: " + msg);
    }
  }

  public static class SetCaptureRequestFailedException extends KSCameraSDKException {
    public SetCaptureRequestFailedException(String msg) {
      super("SetCaptureRequest failed: " + msg);
    }
  }

  public static class InvalidActivityException extends KSCameraSDKException {
    public InvalidActivityException() {
      super("Invalid Activity");
    }
  }

  public static class NoPermissionException extends KSCameraSDKException {
    public NoPermissionException() {
      super("No Permission");
    }
  }

  /**
   * Inside this outer class the simple name IllegalStateException means this nested type, not
   * java.lang.IllegalStateException, so code here must qualify the standard one.
   */
  public static class IllegalStateException extends KSCameraSDKException {
    public IllegalStateException() {
      super("IllegalStateException");
    }

    public IllegalStateException(String msg) {
      super("IllegalStateException: " + msg);
    }
  }
}
