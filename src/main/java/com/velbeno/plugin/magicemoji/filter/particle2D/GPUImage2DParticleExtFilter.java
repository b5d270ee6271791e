/*
 * Draws a 2D particle effect through a native CGE2DParticleFilterWrapper, which is built from a
 * JSON config and a resource folder. The filter feeds the wrapper face, pose, gesture, touch,
 * audio and time input. The wrapper is created in onInit. Face and touch input are queued with
 * runOnDraw so they reach it before the next draw, while pose and gesture input are passed
 * straight through once the wrapper exists. Effect time is the group's current timestamp minus the
 * activation time, and both reset and setGroupStartTime move that activation time.
 */
package com.velbeno.plugin.magicemoji.filter.particle2D;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.audio.IAudioProvider;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureObserver;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.data.pose.IPoseObserver;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.data.time.ITimeObserver;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;
import com.velbeno.plugin.magicemoji.filter.cache.GPUImageCacheManager;
import com.velbeno.plugin.magicemoji.filter.cache.IRequestCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGE2DParticleFilterWrapper;

public class GPUImage2DParticleExtFilter extends GPUImageFilter implements View.OnTouchListener, ResetableFilter, FaceFilter, IGestureObserver, IPoseObserver, ITimeObserver, IRequestCache {

  /**
   * Reads the sub-filter's raw config entry by key and builds the resource path as
   * folderPath/subFilterKey, e.g. "/fx" and "p1" give "/fx/p1". A missing key makes toString throw
   * a NullPointerException.
   */
  public static final FilterCreator CREATOR = new FilterCreator() {
    @Override
    public GPUImageFilter create(Context context, int inputWidth, int inputHeight, String
        folderPath, String subFilterKey, MagicEmojiConfig config, SourceLoader sourceLoader) {
      String configJson = config.getOriginalData().get(subFilterKey).toString();
      return new GPUImage2DParticleExtFilter(configJson, folderPath + "/" + subFilterKey);
    }
  };


  /**
   * Activation timestamp in ms, subtracted from mGroupCurrentTime to get the effect's elapsed
   * time.
   */
  private long mActiveTime;

  /**
   * Kept so a manager set before onInit can still be handed to the wrapper once the wrapper is
   * created.
   */
  private GPUImageCacheManager mCacheManager;


  CGE2DParticleFilterWrapper mFilterWrapper;
  FloatBuffer mFaceDataBuffer;
  /**
   * Output width divided by height, passed to render; it stays 1.0 until the output size is known.
   */
  private float mRatio = 1.0f;
  private long mGroupCurrentTime;
  boolean mIsFrontCamera = true;
  private String mConfigJson;
  private String mResPath;

  public GPUImage2DParticleExtFilter(String configJson, String resPath) {
    mConfigJson = configJson;
    mResPath = resPath;
    // holds the normalized face points as x,y pairs
    mFaceDataBuffer = ByteBuffer.allocateDirect(808).order(ByteOrder.nativeOrder()).asFloatBuffer();
  }

  @Override
  public void onInit() {
    super.onInit();
    // Until this runs mFilterWrapper is null, and setFaces, setPose and setGesture skip their
    // updates.
    mFilterWrapper = new CGE2DParticleFilterWrapper(mConfigJson, mResPath);
    // Unbinds any array buffer left bound, so the client-side vertex arrays in the base class are
    // read from memory and not as offsets into a buffer object.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    if (mCacheManager != null) {
      mFilterWrapper.setCacheManager(mCacheManager.getCGECacheManager());
    }
  }

  @Override
  public void onOutputSizeChanged(int width, int height) {
    super.onOutputSizeChanged(width, height);
    // The float cast avoids integer division; for example, 720x1280 gives 0.5625.
    mRatio = (float) width / height;
  }

  @Override
  public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    // The base draw runs first, so the particles are rendered after the input frame.
    super.onDraw(textureId, cubeBuffer, textureBuffer);
    IAudioProvider audioProvider = DataCenter.getDataProvider(this, IAudioProvider.class);
    // Audio position in ms, or 0 when no provider is registered; it is converted to seconds below.
    float audioTimeMs = audioProvider != null ? audioProvider.getCurrentPosition() : 0.0f;

    mFilterWrapper.updateAudioTime(audioTimeMs / 1000.0f);
    // For example, a current time of 5500 ms and an active time of 3000 ms give 2.5 s.
    mFilterWrapper.updateCurrentTime((mGroupCurrentTime - mActiveTime) / 1000.0f);
    mFilterWrapper.render(getOutputWidth(), getOutputHeight(), mRatio, textureId);
  }

  @Override
  public void reset() {
    // Clears the live particles and restarts the effect clock at zero from the latest group time.
    mFilterWrapper.clear();
    mActiveTime = mGroupCurrentTime;
  }

  @Override
  public void setFaces(final FaceData[] faces) {
    // Returns before queuing, so faces that arrive before onInit, or for an effect that needs no
    // face, are dropped.
    if (mFilterWrapper == null || !mFilterWrapper.needFace())
      return;
    runOnDraw(new Runnable() {
      @Override
      public void run() {
        if (faces != null && faces.length > 0) {
          mFilterWrapper.updateFaceCount(faces.length);
          for (int i = 0; i < faces.length; ++i) {
            FaceData faceData = faces[i];
            // One buffer is rewound and refilled for each face, and updateFace receives it before
            // the next face overwrites it.
            mFaceDataBuffer.position(0);
            for (int j = 0; j < faceData.mPoints.length; ++j) {
              // With the rear camera, points are read in AnimationFilter.frameOrder order instead
              // of their own order.
              int index = mIsFrontCamera ? j : AnimationFilter.frameOrder[j];
              PointF p = faceData.mPoints[index];
              // X is divided by the width and y is flipped so the origin sits at the bottom, e.g.
              // (360, 320) in 720x1280 becomes (0.5, 0.75).
              mFaceDataBuffer.put(p.x / getOutputWidth());
              mFaceDataBuffer.put(1.0f - p.y / getOutputHeight());
            }
            mFilterWrapper.updateFaceAttitude(i, (float) Math.toRadians(faceData.mRotation),
                    (float) Math.toRadians(faceData.mYaw),
                    (float) Math.toRadians(faceData.mPitch));
            mFilterWrapper.updateFace(i, mFaceDataBuffer);
          }
        } else {
          // A null or empty face array sets the face count to zero.
          mFilterWrapper.updateFaceCount(0);
        }
      }
    });
  }

  @Override
  public void setCameraFacing(boolean front) {
    mIsFrontCamera = front;
  }

  @Override
  public void setCameraRotation(int rotation) {

  }

  @Override
  public void setPose(IPoseProvider.Pose pose) {
    // Passed on the caller's thread, not queued with runOnDraw.
    if (mFilterWrapper != null)
      mFilterWrapper.updatePose(pose.bufferData, pose.isBodyValid);
  }

  @Override
  public void setRecordingState(boolean active) {

  }

  @Override
  public void setCacheManager(GPUImageCacheManager manager) {
    mCacheManager = manager;
    if (mFilterWrapper != null && mCacheManager != null) {
      mFilterWrapper.setCacheManager(mCacheManager.getCGECacheManager());
    }
  }


  /**
   * 设置手势识别结果
   *
   * @param gestureResults 手势
   */
  @Override
  public void setGesture(List<IGestureProvider.GestureStruct> gestureResults, int gestureRatio) {
    // Only the first gesture is used, and an empty list throws IndexOutOfBoundsException.
    IGestureProvider.GestureStruct gesture = gestureResults.get(0);
    if (mFilterWrapper != null && gesture != null) {
      mFilterWrapper.updateGesture(gesture.gesture.result, gesture.gesture.location[0],
              gesture.gesture.location[1], gesture.gesture.ratio,
              gesture.gesture.startTime,
              gesture.gesture.endTime);
    }
  }

  @Override
  public void setTextureSize(int textureWidth, int textureHeight) {

  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int index = event.getActionIndex();
    // Only pointer id 0 drives the effect; other pointers return false and are not consumed.
    if (event.getPointerId(index) != 0) return false;
    int w = v.getWidth(), h = v.getHeight();
    final int action = event.getAction();
    final PointF point = new PointF();
    // Maps view pixels to -1..1 with y pointing up, e.g. the view centre gives (0, 0) and the
    // top-left corner gives (-1, 1).
    point.x = (event.getX() / w) * 2.0f - 1.0f;
    point.y = 1.0f - (event.getY() / h) * 2.0f;
    runOnDraw(new Runnable() {
      @Override
      public void run() {
        // Actions outside these cases, such as ACTION_POINTER_DOWN, are ignored.
        switch (action) {
          case MotionEvent.ACTION_DOWN:
            mFilterWrapper.onTouchBegin(point);
            break;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_POINTER_UP:
          case MotionEvent.ACTION_CANCEL:
            mFilterWrapper.onTouchEnd(point);
            break;
          case MotionEvent.ACTION_MOVE:
            mFilterWrapper.onTouchMove(point);
            break;
        }
      }
    });
    return true;
  }

  @Override
  public void setGroupStartTime(long activeTime) {
    mActiveTime = activeTime;
  }

  @Override
  public void setGroupCurrentTimeStamp(long startTimeMs, long currentTimeMs) {
    // Stores only the current timestamp; onDraw subtracts mActiveTime from it.
    mGroupCurrentTime = currentTimeMs;
  }
}
