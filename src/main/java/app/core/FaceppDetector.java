/*
 * Runs the Facepp SDK on camera frames and turns each face into a FaceDetectResult with a
 * rectangle, yaw, pitch, roll and two remapped landmark sets, which go to the detect listener.
 * Resume sets running and, on the first call or after a release or path change, loads the model,
 * on a background thread by default; later resumes only reapply the config. Each detect call reads
 * the device orientation from an OrientationSensor, picks a rotation and passes the frame to
 * detectFaces. One lock guards replacing, releasing, resetting and rotating the SDK instance.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.megvii.facepp.sdk.Facepp;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FaceppDetector implements FaceProcessor {
  /**
   * Static, so all instances share it; setModelPath compares against it to skip reloading the same
   * model.
   */
  private static String modelPath = null;
  private Facepp detector;
  private int imageWidth;
  private int imageHeight;
  private boolean debugEnabled = false;
  private int detectInterval = 60;
  private String trackingMode = null;
  // Image mode passed to Facepp.detect
  private int inputFormat;
  /**
   * initialized is true only after a successful SDK init and is cleared on failure, release or
   * path change; while loading is set, resume and detect back off.
   */
  private boolean running = false;
  private boolean initialized = false;
  private Context context;
  private boolean skipFrames = false;
  private boolean tracking = false;

  private int rotation;
  private FaceDetectCallback listener;
  private int maxFaceCount = 4;
  /**
   * Copied into the SDK config only by applyConfig, so a new value takes effect at the next load
   * or resume.
   */
  private int minFaceSize = 200;
  private boolean loading = false;
  private boolean frontCamera;
  private int cameraAngle;
  private int lastRotation = 0;
  /**
   * Needed because the model load may run on its own thread while frames and lifecycle calls
   * arrive.
   */
  private final byte[] lock = new byte[0];
  private static final String TAG = "faceppDetector";
  private OrientationSensor orientationSensor;
  private boolean asyncInit = true;
  /**
   * setTrackingMode sets this to 3 or 4, and setInputFormat resets it to 0 for format 3.
   */
  private int detectionMode = 0;

  public FaceppDetector(Context context, String modelPath) {
    this.context = context;
    orientationSensor = new OrientationSensor(context);
    // Neither call loads the model here because running is still false, so loading waits for
    // resume.
    setTrackingMode("fast");
    setModelPath(modelPath);
  }

  public FaceppDetector(Context context) {
    this(context, null);
  }

  private void loadModelAsync() {
    // The loading flag stays set until loadModel returns on the new thread.
    if (asyncInit) {
      loading = true;
      new Thread(
              new Runnable() {
                @Override
                public void run() {
                  loadModel();
                  loading = false;
                }
              })
          .start();
    } else {
      loadModel();
    }
  }

  private void loadModel() {
    if (TextUtils.isEmpty(modelPath)) {
      return;
    }
    InputStream is = null;
    // Paths starting with "assets/" are read from the app assets with that prefix removed; others
    // are opened as files. A failed open leaves the stream null and is logged.
    if (modelPath.startsWith("assets/")) {
      AssetManager assetManager = context.getAssets();
      try {
        is = assetManager.open(modelPath.replace("assets/", ""));
      } catch (IOException e) {
        e.printStackTrace();
        logError("open file failed, path = " + modelPath + ",msg = " + e.getMessage());
      }
    } else {
      try {
        is = new FileInputStream(modelPath);

      } catch (FileNotFoundException e) {
        e.printStackTrace();
        logError("open file failed, path = " + modelPath + ",msg = " + e.getMessage());
      }
    }
    String err = null;
    if (is != null) {
      // The old SDK instance is released before a new one is initialised from the whole model
      // file; only a null error sets initialized and applies the config.
      synchronized (lock) {
        if (detector != null) {
          detector.release();
        }
        detector = new Facepp();
        err = detector.init(context, IoUtils2.readAllBytes(is));
        logTag("version:" + Facepp.getVersion());
        if (err == null) {
          initialized = true;
          applyConfig();
        } else {
          detector = null;
          initialized = false;
        }
      }
    } else {
      detector = null;
      // 加载模型失败
      initialized = false;
    }
    log("facepp", "err:" + err);
  }

  private void logTag(String s) {
    log(TAG, s);
  }

  private void log(String tag, String msg) {
    if (debugEnabled) {
      Log.d(tag, ":" + msg);
    }
  }

  private void logError(String msg) {
    Logger.error(TAG, msg);
  }

  @Override
  public void setInputFormat(int width, int height, int format) {
    // Width and height are kept for the face-rectangle mapping in detectFaces. NV21 maps to mode
    // 2; any format other than 3 or 17 leaves inputFormat unchanged.
    imageWidth = width;
    imageHeight = height;
    switch (format) {
      case 3:
        inputFormat = 3;
        detectionMode = 0;
        break;
      // 17 is ImageFormat.NV21
      case 17:
        inputFormat = 2;
        break;
    }
    logTag(String.format("setInputFormat:%d,%d,%d", width, height, format));
  }

  @Override
  public void setModelPath(String modelPath) {
    // When running, pause then resume with initialized cleared makes resume reload from the new
    // path.
    if (TextUtils.isEmpty(modelPath) || modelPath.equals(FaceppDetector.modelPath)) {
      return;
    }
    FaceppDetector.modelPath = modelPath;
    if (running) {
      pause();
      initialized = false;
      resume();
    }
  }

  @Override
  public void pause() {
    AppUtils2.releaseWakeLock();
    running = false;
    // Track state is reset only if a frame was processed since the last reset.
    if (tracking) {
      synchronized (lock) {
        this.detector.resetTrack();
        tracking = false;
      }
    }
    logTag("pause");
  }

  public void setDetectionMode(int mode) {
    detectionMode = mode;
  }

  private void applyConfig() {
    Facepp.FaceppConfig config = detector.getFaceppConfig();
    config.interval = detectInterval;
    config.minFaceSize = minFaceSize;
    config.detectionMode = detectionMode;
    // Front camera: 360 - angle, so 270 gives 90; back camera: the angle itself.
    rotation = 360 - cameraAngle;
    if (!frontCamera) {
      rotation = cameraAngle;
    }
    detector.setFaceppConfig(config);
  }

  private void warmUp() {

    for (int i = 0; i < 5; i++) {
      int width = 4;
      int height = 4;
      int channel = 1;
      int inputFormat = 2;
      byte[] buff = new byte[width * height * channel];
      detector.detect(buff, width, height, inputFormat);
    }
  }

  @Override
  public void resume() {
    logTag("resume");
    // A resume while running does nothing; during a load it only sets running.
    if (running) {
      return;
    }
    running = true;
    if (loading) {
      return;
    }
    // A resume loads the model until one is loaded (again after release or a new path). Later ones
    // only reapply config.
    if (!initialized) {
      loadModelAsync();
    } else if (detector != null) {
      applyConfig();
    }
  }

  public void setAsyncInit(boolean asyncInit) {
    this.asyncInit = asyncInit;
  }

  public void restart() {
    resume();
  }

  private void applyRotation(int rotation) {
    // Only a change triggers the config write: frames at 90, 90, 180 write it twice.
    if (lastRotation == rotation) {
      return;
    }
    lastRotation = rotation;
    synchronized (lock) {
      if (running && detector != null) {
        Facepp.FaceppConfig config = detector.getFaceppConfig();
        config.rotation = rotation;
        detector.setFaceppConfig(config);
      }
    }
    logTag(String.format("setConfig:" + rotation));
  }

  private void setRoi(int right, int bottom) {
    Facepp.FaceppConfig config = detector.getFaceppConfig();
    config.roi_right = right;
    config.roi_bottom = bottom;

    detector.setFaceppConfig(config);
  }

  @Override
  public void release() {
    orientationSensor.release();
    // For format 3, release stops after unregistering the sensor and keeps the SDK instance.
    if (inputFormat == 3) {
      return;
    }
    // 用完SDK之后要release
    if (detector == null) {
      return;
    }
    synchronized (lock) {
      detector.release();
      detector = null;
      initialized = false;
      tracking = false;
    }
  }

  @Override
  public void detect(byte[] data, int imageWidth, int imageHeight) {
    // Frames that are not processed still reach the listener with null results.
    if (!running || !initialized || loading || skipFrames) {
      if (listener != null) {
        listener.onFaceDetected(data, null);
      }
      return;
    }
    int oritention = orientationSensor.orientation;
    int rotation = 0;
    // Orientation 0 uses the base rotation, 1 uses 0, 2 uses 180, 3 the complement (base 90 gives
    // 270). Format 3 then forces 0.
    switch (oritention) {
      case 0:
        rotation = this.rotation;
        break;
      case 2:
        rotation = 180;
        break;
      case 1:
        rotation = 0;
        break;
      case 3:
        rotation = 360 - this.rotation;
        break;
    }

    logTag(String.format("detect:" + inputFormat + "," + initialized + "," + cameraAngle));
    if (inputFormat == 3) {
      rotation = 0;
    }
    detectFaces(data, inputFormat, rotation, oritention, imageWidth, imageHeight);
    tracking = true;
  }

  public void detectFaces(
      byte[] data, int inputFormat, int rotation, int oritention, int imageWidth, int imageHeight) {

    long detectStartTime = System.currentTimeMillis();
    applyRotation(rotation);

    log(
        "facepp",
        "start detect:"
            + inputFormat
            + ","
            + this.imageWidth
            + "x"
            + this.imageHeight
            + ","
            + imageWidth
            + "x"
            + imageHeight);
    Facepp.Face[] faces = detector.detect(data, imageWidth, imageHeight, inputFormat);

    long cost = System.currentTimeMillis() - detectStartTime;

    log(
        "facepp",
        "detect cost:" + cost + "==roll:" + rotation + "ori:" + oritention + ","
            + (faces != null ? faces.length : 0));

    if (faces != null && faces.length > 0) {
      FaceDetectResult[] results;
      // Results are capped at maxFaceCount: 6 faces with a cap of 4 give 4 entries.
      if (faces.length < maxFaceCount) {
        results = new FaceDetectResult[faces.length];
      } else {
        results = new FaceDetectResult[maxFaceCount];
      }
      log("facepp", "face count :" + faces.length);
      if (faces.length >= 0) {
        for (int i = 0; i < faces.length && i < maxFaceCount; i++) {
          results[i] = new FaceDetectResult();
          // 获取人脸关键点
          detector.getLandmark(faces[i], LANDMARK_COUNT);
          // The landmark call above and this pose call fill the face's points and angles read
          // below.
          detector.get3DPose(faces[i]);
          Facepp.Face face = faces[i];
          Rect facerect = faces[i].rect;
          Rect rect = new Rect();
          // Uses the setInputFormat size: width 1280, height 720, SDK rect left 100, top 200,
          // 300×300 gives left 720-200-300 = 220, top 1280-100-300 = 880 (front) or 100 (back).
          rect.left = this.imageHeight - facerect.top - facerect.width();
          if (frontCamera) {
            rect.top = this.imageWidth - facerect.left - facerect.height();
          } else {
            rect.top = facerect.left;
          }
          rect.right = rect.left + facerect.width();
          rect.bottom = rect.top + facerect.height();
          results[i].faceRect = rect;
          results[i].yaw = (float) Math.toDegrees(faces[i].yaw);
          results[i].pitch = (float) Math.toDegrees(-faces[i].pitch);

          // Roll from the angle between landmark points 99 and 9
          float roll =
              (float) rotation
                  - (float)
                      Math.toDegrees(
                          Math.atan2(
                              face.points[99].x
                                  - face.points[9].x,
                              face.points[9].y
                                  - face.points[99].y));

          // Example: rotation 90 and landmark angle 0 give roll 90; front at 270 yields -90+180 =
          // 90, other front angles -90, and the back camera negates again to 90.
          if (frontCamera && cameraAngle == 270) {
            results[i].roll = -roll + 180;
          } else {
            results[i].roll = -roll;
          }

          if (!frontCamera) {
            results[i].roll = -results[i].roll;
          }
          // landmarks gets the axis swap or flip chosen below; secondaryLandmarks gets a separate
          // per-orientation remap. Format 3 copies points unchanged into both.
          results[i].landmarks = new PointF[LANDMARK_COUNT];
          results[i].secondaryLandmarks = new PointF[LANDMARK_COUNT];
          log(
              "facepp",
              "bound:"
                  + face.points[99]
                  + ","
                  + face.points[9]
                  + ","
                  + faces[i].roll);
          for (int j = 0; j < LANDMARK_COUNT; j++) {
            if (inputFormat == 3) {
              results[i].landmarks[j] = new PointF(face.points[j].x, face.points[j].y);
              results[i].secondaryLandmarks[j] = new PointF(face.points[j].x, face.points[j].y);
              continue;
            }
            float x, y;
            // imageWidth and imageHeight here are this frame's sizes. Front, orientation 1, angle
            // 90, 1280×720: point (100, 50) maps to (720-50, 1280-100) = (670, 1180).
            if (frontCamera) {
              if (oritention == 1) {
                if (cameraAngle == 90) {
                  x = imageHeight - face.points[j].y;
                  y = imageWidth - face.points[j].x;
                } else {
                  x = face.points[j].y;
                  y = face.points[j].x;
                }
                results[i]
                    .secondaryLandmarks[j] = new PointF(face.points[j].x, face.points[j].y);
              } else if (oritention == 2) {

                if (cameraAngle == 90) {
                  x = face.points[j].y;
                  y = face.points[j].x;
                } else {
                  x = imageHeight - face.points[j].y;
                  y = imageWidth - face.points[j].x;
                }
                results[i]
                    .secondaryLandmarks[j] = new PointF(imageWidth - face.points[j].x, imageHeight - face.points[j].y);
              } else if (oritention == 3) {
                x = face.points[j].x;
                y = imageWidth - face.points[j].y;
                results[i]
                    .secondaryLandmarks[j] = new PointF(face.points[j].y, imageHeight - face.points[j].x);
              } else {
                x = imageHeight - face.points[j].x;
                y = face.points[j].y;
                results[i]
                    .secondaryLandmarks[j] = new PointF(imageWidth - face.points[j].y, face.points[j].x);
              }
            } else {
              // Back, orientation 1: (100, 50) in a 1280×720 frame becomes (720-50, 100) = (670,
              // 100).
              if (oritention == 1) {
                x = imageHeight - face.points[j].y;
                y = face.points[j].x;
                results[i]
                    .secondaryLandmarks[j] = new PointF(face.points[j].x, face.points[j].y);
              } else if (oritention == 2) {
                x = face.points[j].y;
                y = imageWidth - face.points[j].x;
                results[i]
                    .secondaryLandmarks[j] = new PointF(imageWidth - face.points[j].x, imageHeight - face.points[j].y);
              } else if (oritention == 3) {
                x = imageHeight - face.points[j].x;
                y = imageWidth - face.points[j].y;
                results[i]
                    .secondaryLandmarks[j] = new PointF(imageWidth - face.points[j].y, face.points[j].x);
              } else {
                x = face.points[j].x;
                y = face.points[j].y;
                results[i]
                    .secondaryLandmarks[j] = new PointF(face.points[j].y, imageHeight - face.points[j].x);
              }
            }
            results[i].landmarks[j] = new PointF(x, y);
          }
        }
      }
      if (listener != null) {
        listener.onFaceDetected(data, results);
      }
    } else {
      if (listener != null) {
        listener.onFaceDetected(data, null);
      }
    }
  }

  @Override
  public void setFrontCamera(boolean front) {
    frontCamera = front;
    // The base rotation derived from facing updates only at the next applyConfig.
    orientationSensor.mirror = front;
  }

  @Override
  public void setDetectListener(FaceDetectCallback listener) {
    this.listener = listener;
  }

  @Override
  public void setSize(int width, int height) {
  }

  @Override
  public void setMessageListener(MessageListener messageListener) {
  }

  @Override
  public void setMaxFaceCount(int max) {
    maxFaceCount = max;
  }

  @Override
  public void setSkipFrames(boolean skip) {
    skipFrames = skip;
  }

  @Override
  public void setTrackingMode(String mode) {
    // "fast" sets detectionMode 3, "robust" 4; other strings are stored without changing it. A
    // running detector restarts so applyConfig pushes the mode.
    if (mode.equals(trackingMode)) {
      return;
    }
    trackingMode = mode;
    if ("fast".equals(mode)) {
      setDetectionMode(3);
    } else if ("robust".equals(mode)) {
      setDetectionMode(4);
    }
    if (running) {
      pause();
      resume();
    }
  }

  @Override
  public void setDetectInterval(int interval) {
    // A running detector restarts so the new interval reaches the SDK config.
    if (interval == detectInterval) {
      return;
    }
    detectInterval = interval;
    if (running) {
      pause();
      resume();
    }
  }

  @Override
  public void setMinFaceSize(int minFaceSize) {
    this.minFaceSize = minFaceSize;
  }

  @Override
  public void setCameraAngle(int angle) {
    log("facepp", "camera angle:" + angle);
    // Feeds the base rotation at the next applyConfig and picks landmark and roll branches each
    // frame.
    cameraAngle = angle;
  }
}
