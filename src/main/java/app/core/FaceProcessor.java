/*
 * Common contract for frame-based face processors: configure input, camera and detection limits,
 * feed frames to detect, and drive pause, resume and release.
 */
package app.core;

public interface FaceProcessor {
  static final int DEFAULT_MAX_FACES = 4;
  /**
   * FaceppDetector requests this many landmarks per face and sizes its landmark arrays with it.
   */
  static final int LANDMARK_COUNT = 101;

  void pause();

  void setCameraAngle(int angle);

  void setSize(int width, int height);

  void setInputFormat(int width, int height, int format);

  void setModelPath(String modelPath);

  void setDetectListener(FaceDetectCallback detectListener);

  void setMessageListener(MessageListener messageListener);

  void setFrontCamera(boolean front);

  void detect(byte[] bytes, int width, int height);

  void resume();

  void setMaxFaceCount(int max);

  void setTrackingMode(String mode);

  void setSkipFrames(boolean skip);

  void release();

  void setDetectInterval(int interval);

  void setMinFaceSize(int size);

  public interface MessageListener {
    public void onMessage(String message);
  }
}
