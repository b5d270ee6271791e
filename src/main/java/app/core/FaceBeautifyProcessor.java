/*
 * Forwards camera-frame, configuration and lifecycle calls to two components built from the same
 * activity: a FaceppDetector that finds faces and reports them to the detect listener, and a
 * SpotlightTracker. Detection settings such as face count, interval, tracking mode and skip-frames
 * go only to the detector. Frame format, camera facing and angle, minimum face size, the message
 * listener and pause and release reach both. The beautify strategy decides what resume and setSize
 * do with the tracker.
 */
package app.core;

import android.app.Activity;

import com.velbeno.gifshow.magicemoji.model.BeautifyStrategy;

public class FaceBeautifyProcessor implements FaceProcessor {
  private SpotlightTracker arcBeautifier;
  private FaceppDetector faceDetector;
  /**
   * Starts as ARC_BEAUTIFY and nothing in this class reassigns it, so the ARC branches in resume
   * and setSize are the ones taken.
   */
  private BeautifyStrategy beautifyStrategy = BeautifyStrategy.ARC_BEAUTIFY;

  public FaceBeautifyProcessor(Activity activity, String modelPath) {
    arcBeautifier = new SpotlightTracker(activity);
    faceDetector = new FaceppDetector(activity, modelPath);
  }

  public FaceBeautifyProcessor(Activity activity) {
    // With a null path the detector loads no model, since FaceppDetector.setModelPath ignores
    // empty paths; a later setModelPath call supplies one.
    this(activity, null);
  }

  @Override
  public void setInputFormat(int width, int height, int format) {
    faceDetector.setInputFormat(width, height, format);
    arcBeautifier.setInputFormat(width, height, format);
  }

  @Override
  public void setModelPath(String modePath) {
    faceDetector.setModelPath(modePath);
  }

  @Override
  public void pause() {
    faceDetector.pause();
    arcBeautifier.pause();
  }

  @Override
  public void resume() {
    if (beautifyStrategy == BeautifyStrategy.ARC_BEAUTIFY) {
      this.arcBeautifier.resume();
    }
    faceDetector.resume();
  }

  @Override
  public void release() {
    arcBeautifier.release();
    faceDetector.release();
  }

  @Override
  public void detect(byte[] data, int width, int height) {
    faceDetector.detect(data, width, height);
    this.arcBeautifier.detect(data, width, height);
  }

  @Override
  public void setFrontCamera(boolean front) {
    faceDetector.setFrontCamera(front);
    arcBeautifier.setFrontCamera(front);
  }

  @Override
  public void setCameraAngle(int angle) {
    faceDetector.setCameraAngle(angle);
    arcBeautifier.setCameraAngle(angle);
  }

  @Override
  public void setDetectListener(FaceDetectCallback detectListener) {
    faceDetector.setDetectListener(detectListener);
  }

  @Override
  public void setSize(int width, int height) {

    if (beautifyStrategy == BeautifyStrategy.ARC_BEAUTIFY) {
      arcBeautifier.setSize(width, height);
    } else {
      // Any other strategy pauses the tracker instead of resizing it.
      arcBeautifier.pause();
    }
  }

  @Override
  public void setMaxFaceCount(int max) {

    faceDetector.setMaxFaceCount(max);
  }

  @Override
  public void setSkipFrames(boolean skipFrames) {
    faceDetector.setSkipFrames(skipFrames);
  }

  @Override
  public void setTrackingMode(String mode) {

    faceDetector.setTrackingMode(mode);
  }

  @Override
  public void setDetectInterval(int interval) {
    faceDetector.setDetectInterval(interval);
  }

  @Override
  public void setMinFaceSize(int size) {
    arcBeautifier.setMinFaceSize(size);
    faceDetector.setMinFaceSize(size);
  }

  @Override
  public void setMessageListener(MessageListener messageListener) {
    arcBeautifier.setMessageListener(messageListener);
    faceDetector.setMessageListener(messageListener);
  }
}
