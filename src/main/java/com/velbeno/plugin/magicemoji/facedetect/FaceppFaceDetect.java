/*
 * Wraps a Facepp detector behind the FaceDetect interface. It loads model bytes from an asset or
 * file path and initialises the SDK, on a background thread by default. For each camera frame it
 * runs detection and turns the faces into FaceData: rotated and normalised rects, pose angles and
 * 101 landmarks mapped for device orientation and camera facing, all handed to the callback.
 * resume() starts initialisation or reapplies the config, and pause() resets tracking; changing
 * the model path, mode or interval restarts a running detector through pause() and resume().
 * Creating, configuring, resetting and releasing mFacepp is guarded by mFaceppLock, while
 * mResumed, mFaceppInited and mPendingResume decide whether a frame is detected at all.
 */
package com.velbeno.plugin.magicemoji.facedetect;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.megvii.facepp.sdk.Facepp;
import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.util.FELogger;
import com.velbeno.plugin.magicemoji.util.IOUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FaceppFaceDetect implements FaceDetect {
  private static final String TAG = "faceppDetector";
  public static String sSavedTrackDataFilePath = null;
  private boolean mDebug = false;
  private Context mContext;
  private boolean mIsFrontCamera;
  private int mCameraRotation;
  private int mDetectRotation;
  private int mCameraWidth;
  private int mCameraHeight;
  private int mImageFormat;
  private String mDetectMode = null;
  private boolean mResumed = false;
  private boolean mFaceppInited = false;
  private boolean mDisableDetect = false;
  private boolean mNeedReset = false;
  private int mMaxFaceCount = 4;
  private int mDetectInterval = 60;
  private Facepp mFacepp;
  private String mTrackDataFilePath;
  private FaceDetectCallback mFaceDetectCallback;
  private int mMinFace = 100;
  private EarDetector mEarDetector;
  /**
   * True while a background initialisation runs; resume() and detect() both return early until it
   * is cleared.
   */
  boolean mPendingResume = false;
  private SensorEventUtil mSensorUtil;
  private int mLastRotationConfig = 0;

  /**
   * Zero-length array used only as a monitor around creating, configuring, resetting and releasing
   * mFacepp.
   */
  private final byte[] mFaceppLock = new byte[0];
  private boolean mUseAsyncMode = true;

  /**
   * In async mode mPendingResume is raised before the thread starts, so frames that arrive during
   * model loading pass through undetected; in sync mode the calling thread blocks until init
   * finishes.
   */
  private void initFacepp() {
    if (mUseAsyncMode) {
      mPendingResume = true;
      new Thread(new Runnable(){
        @Override
        public void run(){
          asyncInitFacepp();
          mPendingResume = false;
        }
      }).start();
    } else {
      asyncInitFacepp();
    }
  }

  /**
   * Returns without changing state when no path is set, so a detector built with the one-argument
   * constructor stays uninitialised until setTrackDataFilePath supplies a path.
   */
  final void asyncInitFacepp() {
    if (TextUtils.isEmpty(mTrackDataFilePath)) {
      return;
    }

    InputStream ins = null;
    // Paths prefixed with "assets/" are read from the app's assets with the prefix stripped; any
    // other path is opened as a plain file.
    if (mTrackDataFilePath.startsWith("assets/") ) {
      AssetManager mAssetManager = mContext.getAssets();
      try {
        ins = mAssetManager.open(mTrackDataFilePath.replace("assets/", ""));
      } catch (IOException e) {
        e.printStackTrace();
        logError("open file failed, path = " + mTrackDataFilePath + ",msg = " + e.getMessage());
      }
    } else {
      try {
        ins = new FileInputStream(mTrackDataFilePath);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        logError("open file failed, path = " + mTrackDataFilePath + ",msg = " + e.getMessage());
      }
    }

    String err = null;
    // If neither open succeeded, the detector is marked uninitialised and detect() keeps reporting
    // no faces.
    if (ins != null) {
      synchronized (mFaceppLock) {
        // The whole model is read into memory and initialised while holding the lock, so a release
        // under the same lock cannot interleave with it.
        mFacepp = new Facepp();
        byte[] buff = IOUtils.inputStreamToBytes(ins);
        // A failed init releases mFacepp and leaves the detector uninitialised.
        err = mFacepp.init(mContext, buff);
        log("version:" + Facepp.getVersion());
        if (err != null) {
          logError("facepp init failed, err = " + err);
          mFacepp.release();
          mFacepp = null;
          mFaceppInited = false;
        } else {
          mFaceppInited = true;
          // On success the cached interval, minimum face size, detection mode and rotation are
          // applied at once.
          configFacepp();
        }
      }
    } else {
      mFacepp = null;
      mFaceppInited = false;
    }
    log("facepp", "err:" + err);
  }

  /**
   * mResumed is still false here, so setTrackDataFilePath only records the path; no model is
   * loaded until resume().
   */
  public FaceppFaceDetect(Context context, String trackDataFilePath) {
    mContext = context;
    mSensorUtil = new SensorEventUtil(context);
    setMode("fast");
    setTrackDataFilePath(trackDataFilePath);
    mEarDetector = new EarDetectorImpl(context);
  }

  public FaceppFaceDetect(Context context) {
    this(context, null);
  }

  private void log(String s) {
    log(TAG, s);
  }

  private void log(String tag, String s) {
    if (mDebug) {
      Log.d(tag, ":" + s);
    }
  }

  private void logError(String s) {
    FELogger.e(TAG, s);
  }

  @Override
  public void setInputDataFormat(int width, int height, int format) {
    mCameraWidth = width;
    mCameraHeight = height;
    // Maps the caller's format code to the image mode given to Facepp.detect: 17 becomes 2, and 3
    // becomes 3 and also sets detection mode 0, which reaches the SDK only at the next
    // configFacepp; other codes leave mImageFormat as it was (0 if never set).
    switch (format) {
      case 17:
        mImageFormat = 2;
        break;
      case 3:
        mImageFormat = 3;
        setMode(0);
        break;
      default:
        break;
    }
    log(String.format("setInputFormat:%d,%d,%d", width, height, format));
  }

  @Override
  public void setTrackDataFilePath(String filePath) {
    // Empty paths and the current path are ignored; when running, the old instance is released
    // under the lock, and resume() reloads from the new path because mFaceppInited is now false.
    if (!TextUtils.isEmpty(filePath) && !filePath.equals(mTrackDataFilePath)) {
      mTrackDataFilePath = filePath;
      if (mResumed) {
        pause();
        synchronized (mFaceppLock) {
          if (mFacepp != null) {
            mFacepp.release();
            mFacepp = null;
          }
          mFaceppInited = false;
        }
        resume();
      }
    }
  }

  @Override
  public void pause() {
    ConUtil.releaseWakeLock();

    mResumed = false;
    // Each detected frame sets mNeedReset, so tracking is reset once per pause and the next resume
    // starts tracking afresh.
    if (mNeedReset) {
      synchronized (mFaceppLock) {
        mFacepp.resetTrack();
        mNeedReset = false;
      }
    }
    log("pause");
  }

  public void setMode(int newMode) {
    mCurrentMode = newMode;
  }


  /**
   * Field initialisers run before the constructor body, so this 0 does not overwrite the 3 set by
   * the constructor's setMode("fast").
   */
  private int mCurrentMode = 0;

  /**
   * mDetectRotation is 360 - mCameraRotation for the front camera and mCameraRotation for the back
   * one, e.g. front at 270 gives 90; facing and rotation set later take effect only at the next
   * init or resume.
   */
  private void configFacepp() {
    Facepp.FaceppConfig faceppConfig = mFacepp.getFaceppConfig();
    faceppConfig.interval = mDetectInterval;
    faceppConfig.minFaceSize = mMinFace;
    faceppConfig.detectionMode = mCurrentMode;
    mDetectRotation = 360 - mCameraRotation;
    if (!mIsFrontCamera) {
      mDetectRotation = mCameraRotation;
    }
    mFacepp.setFaceppConfig(faceppConfig);
  }

  private void detectFakeFrame() {
    for(int i = 0; i < 5; i ++) {
      byte[] fake = new byte[16];
      mFacepp.detect(fake, 4, 4, 2);
    }
  }

  @Override
  public void resume() {
    log("resume");
    // While an async init is pending, only the flag is set; that init applies the config itself
    // when it succeeds.
    if (mResumed) {
      return;
    }
    mResumed = true;
    if (mPendingResume) {
      return;
    }

    // The first resume loads the model; later resumes only reapply the cached config, which is how
    // setMode and setDetectInterval take effect.
    if (!mFaceppInited) {
      initFacepp();
    } else if(mFacepp != null) {
      configFacepp();
    }
  }

  public void setUseAsyncMode(boolean async) {
    mUseAsyncMode = async;
  }

  public void resumeAsPic() {
    resume();
  }

  /**
   * Called for every frame with its roll; the last value is cached, so a run of frames at 90
   * rewrites the SDK config once.
   */
  private void setConfig(int rotation) {
    if (mLastRotationConfig == rotation) {
      return;
    }
    mLastRotationConfig = rotation;
    synchronized (mFaceppLock) {
      if (mResumed && mFacepp != null) {
        Facepp.FaceppConfig config = mFacepp.getFaceppConfig();
        config.rotation = rotation;
        mFacepp.setFaceppConfig(config);
      }
    }
    log(String.format("setConfig:"+ rotation));
  }

  private void setConfig(int roi_right, int roi_bottom) {
    Facepp.FaceppConfig config = mFacepp.getFaceppConfig();
    config.roi_right = roi_right;
    config.roi_bottom = roi_bottom;
    mFacepp.setFaceppConfig(config);
  }

  @Override
  public void destroy() {
    // The sensor listener is unregistered even when no model was ever loaded.
    if (mFacepp != null) {
      synchronized (mFaceppLock) {
        mFacepp.release();
        mFacepp = null;
      }
    }
    mSensorUtil.release();
  }


  @Override
  public void detect(byte[] nv21Data, int imageWidth, int imageHeight) {
    // Frames that cannot be detected still reach the callback with null faces, so the consumer
    // keeps receiving frames.
    if (!mResumed || !mFaceppInited || mPendingResume || mDisableDetect) {
      if (mFaceDetectCallback != null) {
        mFaceDetectCallback.onFacePoints(nv21Data, null);
      }
      return;
    }
    // Maps the sensor code to the roll: 0 uses mDetectRotation, 1 uses 0, 2 uses 180 and 3 uses
    // 360 minus mDetectRotation, e.g. 90 gives 270.
    int deviceRotation = mSensorUtil.orientation;
    int rotation;
    switch (deviceRotation) {
      case 0: {
        rotation = mDetectRotation;
        break;
      }
      case 1: {
        rotation = 0;
        break;
      }
      case 2: {
        rotation = 180;
        break;
      }
      case 3: {
        rotation = 360 - mDetectRotation;
        break;
      }
      default: {
        rotation = 0;
        break;
      }
    }
    log(String.format("detect:" + mImageFormat + "," + mFaceppInited + "," +
        mCameraRotation ));
    // Image mode 3 is always detected with roll 0, whatever the device orientation.
    detect(nv21Data, mImageFormat, mImageFormat == 3 ? 0 : rotation , deviceRotation,
        imageWidth, imageHeight);
    mNeedReset = true;
  }

  /**
   * Runs detection on the caller's thread; getLandmark and get3DPose are called for each face
   * before its points, yaw and pitch are read.
   */
  public void detect(byte[] data, int imageMode, int roll, int orientation, int imageWidth, int imageHeight)
  {
    long time = System.currentTimeMillis();
    setConfig(roll);
    log("facepp", "start detect:" + imageMode + "," + mCameraWidth + "x" + mCameraHeight + "," + imageWidth + "x" + imageHeight);
    Facepp.Face[] faces = mFacepp.detect(data, imageWidth, imageHeight, imageMode);
    log("facepp", "detect cost:" + (System.currentTimeMillis() - time) + "==roll:" + roll + "ori:" + orientation + "," + faces.length);

    if (faces != null && faces.length > 0) {
      FaceData[] fMatrixes = new FaceData[faces.length];
      log("facepp", "face count :" + faces.length);
      if (faces.length >= 0) {
        for (int i = 0; i < faces.length; i++) {
          fMatrixes[i] = new FaceData();
          // 101 landmarks are requested, matching the 101-entry point arrays filled below.
          mFacepp.getLandmark(faces[i], 101);
          mFacepp.get3DPose(faces[i]);

          Facepp.Face face = faces[i];
          Rect oriRect = faces[i].rect;
          //rotate 90 degree
          Rect rect = new Rect();
          // E.g. camera 1280x720 and oriRect left 100, top 200, 300x300: left = 720-200-300 = 220,
          // top = 1280-100-300 = 880 for the front camera or 100 for the back, and right and
          // bottom add 300.
          rect.left = mCameraHeight - oriRect.top - oriRect.width();
          if (mIsFrontCamera) {
            rect.top = mCameraWidth - oriRect.left - oriRect.height();
          } else {
            rect.top = oriRect.left;
          }
          rect.right = rect.left + oriRect.width();
          rect.bottom = rect.top + oriRect.height();

          fMatrixes[i].mTrackId = face.trackID;
          fMatrixes[i].mRect = rect;
          fMatrixes[i].mOriginRect = oriRect;
          RectF nRect = new RectF();
          // Normalised by the frame size given to detect, not the camera size, e.g. left 100 in a
          // 1280-wide frame gives 0.078.
          nRect.left = oriRect.left / (float)imageWidth;
          nRect.top = oriRect.top / (float)imageHeight;
          nRect.right = oriRect.right / (float)imageWidth;
          nRect.bottom = oriRect.bottom / (float)imageHeight;
          fMatrixes[i].mNormalizedOriginRect = nRect;

          fMatrixes[i].mYaw = (float)Math.toDegrees(faces[i].yaw);
          // Both angles are converted from radians; pitch is negated while yaw keeps the SDK sign.
          fMatrixes[i].mPitch = (float)Math.toDegrees(-faces[i].pitch);
          final float xBound = face.points[99].x - face.points[9].x;
          final float yBound = face.points[9].y -face.points[99].y;
          // Angle of the vector from landmark 9 to 99 measured from the y axis, subtracted from
          // the roll: e.g. roll 90 with xBound 0 and yBound positive gives temp 90, so mRotation
          // is -90, or 90 for a front camera at 270 or for any back camera.
          final float temp= (roll ) - (float) Math.toDegrees(Math.atan2(xBound, yBound));
          if (mIsFrontCamera && mCameraRotation == 270) {
            fMatrixes[i].mRotation = -temp + 180;
          } else {
            fMatrixes[i].mRotation = -temp;
          }

          if (!mIsFrontCamera) {
            fMatrixes[i].mRotation = -fMatrixes[i].mRotation;
          }
          fMatrixes[i].mPoints = new PointF[101];
          fMatrixes[i].mRawPoints = new PointF[101];
          fMatrixes[i].mNormalizedRawPoints = new PointF[101];
          log("facepp", "bound:" + face.points[99] + "," + face.points[9]+"," + faces[i].roll);

          for (int j = 0; j < 101; j++) {
            // Mode 3 keeps points as reported and leaves mNormalizedRawPoints entries null, since
            // only the other branch fills them.
            if (imageMode == 3) {
              fMatrixes[i].mPoints[j] = new PointF(face.points[j].x, face.points[j].y);
              fMatrixes[i].mRawPoints[j] = new PointF(face.points[j].x, face.points[j].y);
            } else {

              // mPoints and mRawPoints get separate axis swaps and flips chosen by camera facing
              // and orientation code, e.g. in a 720-high frame point (100, 50) at back-camera
              // orientation 1 gives mPoints (670, 100) and mRawPoints (100, 50).
              if (!mIsFrontCamera) {
                float x = 0, y = 0;
                //back camera
                if (orientation == 1) {
                  x = imageHeight - face.points[j].y;
                  y = face.points[j].x;
                  fMatrixes[i].mRawPoints[j] = new PointF(face.points[j].x, face.points[j].y);
                } else if (orientation == 2) {
                  x = face.points[j].y;
                  y = imageWidth - face.points[j].x;
                  fMatrixes[i].mRawPoints[j] = new PointF(imageWidth - face.points[j].x, imageHeight - face.points[j].y);
                } else if (orientation == 3) {
                  x = imageHeight - face.points[j].x;
                  y = imageWidth - face.points[j].y;
                  fMatrixes[i].mRawPoints[j] = new PointF(imageWidth - face.points[j].y, face.points[j].x);
                } else {
                  x = face.points[j].x;
                  y = face.points[j].y;
                  fMatrixes[i].mRawPoints[j] = new PointF(face.points[j].y, imageHeight - face.points[j].x);
                }
                fMatrixes[i].mPoints[j] = new PointF(x, y);
              } else {
                float x = 0, y = 0;
                if (orientation == 1) {
                  // For the front camera, rotation 90 flips both axes at orientation 1, while
                  // other rotations only swap them.
                  if (mCameraRotation == 90) {
                    x = imageHeight - face.points[j].y;
                    y = imageWidth - face.points[j].x;
                  } else {
                    x = face.points[j].y;
                    y = face.points[j].x;
                  }
                  fMatrixes[i].mRawPoints[j] = new PointF(face.points[j].x, face.points[j].y);
                } else if (orientation == 2) {
                  if (mCameraRotation == 90) {
                    x = face.points[j].y;
                    y = face.points[j].x;
                  } else {
                    x = imageHeight - face.points[j].y;
                    y = imageWidth - face.points[j].x;
                  }
                  fMatrixes[i].mRawPoints[j] = new PointF(imageWidth - face.points[j].x, imageHeight - face.points[j].y);
                } else if (orientation == 3) {
                  x = face.points[j].x;
                  y = imageWidth - face.points[j].y;
                  fMatrixes[i].mRawPoints[j] = new PointF(face.points[j].y, imageHeight - face.points[j].x);
                } else {
                  x = imageHeight - face.points[j].x;
                  y = face.points[j].y;
                  fMatrixes[i].mRawPoints[j] = new PointF(imageWidth - face.points[j].y, face.points[j].x);
                }
                fMatrixes[i].mPoints[j] = new PointF(x, y);
              }

              PointF rawPoint = fMatrixes[i].mRawPoints[j];
              // E.g. raw x 360 in a 720-wide frame gives 0.5.
              fMatrixes[i].mNormalizedRawPoints[j] = new PointF(rawPoint.x/imageWidth, rawPoint.y/imageHeight);
            }
          }
        }
        // Ear detection is off by default and, when enabled, adds to the same FaceData array
        // before the callback.
        if (!mDisableEarDetect && mEarDetector != null) {
          mEarDetector.detectEarLandmark(fMatrixes, data, imageWidth, imageHeight);
        }
      }
      if (mFaceDetectCallback != null) {
        mFaceDetectCallback.onFacePoints(data, fMatrixes);
      }
    } else {
      if (mFaceDetectCallback != null) {
        mFaceDetectCallback.onFacePoints(data, null);
      }
    }
  }

  /**
   * Detection rotation picks up the new facing only at the next configFacepp.
   */
  @Override
  public void setCameraFacing(boolean front) {
    mIsFrontCamera = front;
    mSensorUtil.isFrontCamera = front;
    mEarDetector.setCameraFacing(front);
  }

  @Override
  public void setOnModelCheckFailedListener(FaceDetect.OnModelCheckFailedListener listener) {
  }

  @Override
  public void setCallback(FaceDetectCallback cb) {
    mFaceDetectCallback = cb;
  }

  @Override
  public void setCameraRotation(int degree) {
    log("facepp", "camera angle:" + degree);
    // The per-frame rect and rotation math reads this directly, while mDetectRotation is derived
    // from it only at the next configFacepp.
    mCameraRotation = degree;
  }

  @Override
  public void setFaceBeautify(int beautyLevel, int beautyType) {
  }

  @Override
  public void setMaxFaceCount(int count) {
    mMaxFaceCount = count;
  }

  @Override
  public void setDisableFaceDetect(boolean disable) {
    mDisableDetect = disable;
  }

  /**
   * Names other than "fast" (3) and "robust" (4) are remembered but leave the detection mode
   * unchanged; a change restarts a running detector so configFacepp applies it.
   */
  @Override
  public void setMode(String mode) {
    if (mode.equals(mDetectMode)) {
      return;
    }
    mDetectMode = mode;
    if ("fast".equals(mode)) {
      setMode(3);
    } else if ("robust".equals(mode)) {
      setMode(4);
    }
    if (mResumed) {
      pause();
      resume();
    }
  }

  @Override
  public void setDetectInterval(int interval) {
    // A new interval is applied through pause and resume, which also resets tracking if frames
    // were detected.
    if (interval == mDetectInterval) {
      return;
    }
    mDetectInterval = interval;
    if (mResumed) {
      pause();
      resume();
    }
  }

  @Override
  public void setMinFace(int minFaces) {
    // Reaches the SDK only at the next configFacepp.
    mMinFace = minFaces;
  }

  private boolean mDisableEarDetect = true;
  @Override
  public void setDisableEarDetect(boolean disable) {
    mDisableEarDetect = disable;
  }
}
