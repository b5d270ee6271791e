/*
 * Wraps a native 2D particle renderer as a GPU image filter and feeds it each camera frame with
 * timing, face landmarks and attitude, pose, first-hand gesture and single-pointer touch input.
 * The wrapper is created only in onInit, from the config text and resource folder given to the
 * constructor. Face and touch updates are queued with runOnDraw so they reach the wrapper on the
 * draw thread, while pose and gestures are passed on the calling thread. The elapsed time sent to
 * the effect is currentTime minus resetTime, which onRange, onTick and reset maintain.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.data.gesture.GestureListener;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGE2DParticleFilterWrapper;

public class ParticleFilter extends GPUImageFilter
    implements View.OnTouchListener, Resettable, GestureListener,
    FaceDataReceiver, PoseListener, TimeListener, CacheManagerAware {
  private CGE2DParticleFilterWrapper filter;
  private String filterConfig;
  private String resourcePath;
  private boolean mirrored = true;
  private long resetTime;
  private long currentTime;

  public ParticleFilter(String config, String path) {
    this.filterConfig = config;
    this.resourcePath = path;

    // 202 floats: an x and a y for each face landmark
    faceBuffer = ByteBuffer.allocateDirect(808).order(ByteOrder.nativeOrder()).asFloatBuffer();
  }

  @Override
  public void onInit() {
    super.onInit();
    // The filter stays null until onInit runs. setFaces, setPose, setCacheManager and
    // onGestureEvent check for that.
    filter = new CGE2DParticleFilterWrapper(filterConfig, resourcePath);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    // A cache manager that arrived before onInit was only stored, so it is applied here; later
    // ones are applied in setCacheManager.
    if (cacheProvider != null) {
      filter.setCacheManager(cacheProvider.getWrapper());
    }
  }

  @Override
  public void onOutputSizeChanged(final int width, final int height) {
    super.onOutputSizeChanged(width, height);
    // Passed to every render call; a 720 by 1280 output gives 0.5625.
    aspectRatio = (float) width / (float) height;
  }

  @Override
  public void onDraw(int textureId,final FloatBuffer cubeBufffer,
                     final FloatBuffer textureBuffer) {
    super.onDraw(textureId, cubeBufffer, textureBuffer);

    AudioSource audioSource = FilterProviderCache.find(this, AudioSource.class);
    // The audio time sent is the source's channel count divided by 1000, or 0 when no AudioSource
    // is found for this filter.
    float audio = (audioSource != null ? audioSource.getChannelCount()  : 0.0f);
    filter.updateAudioTime(audio / 1000.0f);

    filter.updateCurrentTime((currentTime - resetTime) / 1000.0f);
    filter.render(getOutputWidth(), getOutputHeight(), aspectRatio, textureId);
  }

  @Override
  public void reset() {
    // Clears the wrapper's particles and makes currentTime the new zero, so the next draw sends an
    // elapsed time of 0; onInit must have run first.
    filter.clear();
    resetTime = currentTime;
  }

  private float aspectRatio = 1.0f;

  private FloatBuffer faceBuffer;

  @Override
  public void setFaces(final FaceDetectResult[] faces) {
    if (filter == null || !filter.needFace()) return;
    runOnDraw(new Runnable() {
      @Override
      public void run() {
        if (faces != null && faces.length > 0) {
          filter.updateFaceCount(faces.length);
          for (int faceIndex = 0; faceIndex < faces.length; ++faceIndex) {
            FaceDetectResult face = faces[faceIndex];
            PointF[] pts = face.landmarks;
            // Every face is written into the same buffer from position 0, so each updateFace call
            // must use the data before the next face overwrites it. The 202 floats allow at most
            // 101 landmarks per face before put overflows.
            faceBuffer.position(0);
            for (int i = 0; i < pts.length; ++i) {
              // When not mirrored, landmarks are read through AnimationFilter.indexMap instead of
              // in order.
              PointF pt = pts[mirrored ? i : AnimationFilter.indexMap[i]];
              faceBuffer.put(pt.x / getOutputWidth());
              // Coordinates become 0 to 1 with y flipped: (360, 320) on a 720 by 1280 output is
              // stored as 0.5 and 0.75.
              faceBuffer.put(1.0f - pt.y / getOutputHeight());
            }
            // Roll, yaw and pitch are converted from degrees to radians before sending.
            filter.updateFaceAttitude(faceIndex, (float) Math.toRadians(face.roll), (float) Math.toRadians(face.yaw), (float) Math.toRadians(face.pitch));
            filter.updateFace(faceIndex, faceBuffer);
          }
        } else {
          // No faces, or a null array, reports a face count of 0.
          filter.updateFaceCount(0);
        }
      }
    });
  }

  @Override
  public void onMirrorChanged(boolean mirrored) {
    this.mirrored = mirrored;
  }

  @Override
  public void setPose(PoseSource.PoseData pose) {
    if (filter != null) {
      filter.updatePose(pose.buffer, pose.allVisible);
    }
  }

  @Override
  public void setCacheManager(CacheManager cache) {
    cacheProvider = cache;
    if (filter != null && cacheProvider != null) {
      filter.setCacheManager(cacheProvider.getWrapper());
    }
  }

  private CacheManager cacheProvider;

  @Override
  public void onGesturesUpdated(List<IGestureProvider.HandGestureResult> results, int count) {
    // The first hand's gesture drives the particles.
    IGestureProvider.HandGestureResult result = results == null || results.isEmpty() ? null : results.get(0);
    if (filter == null || result == null) return;
    filter.updateGesture(result.gesture.result, result.gesture.location[0], result.gesture.location[1],
            result.gesture.ratio, result.gesture.startTime, result.gesture.endTime);
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    // Only the first pointer's events are handled; any other pointer returns false.
    int id = event.getPointerId(event.getActionIndex());
    if (id != 0) {
      return false;
    }
    final int width = v.getWidth();
    final int height = v.getHeight();

    final int action = event.getAction();
    final PointF point = new PointF();
    // Maps view pixels to -1 to 1 with y pointing up: the top-left corner becomes (-1, 1) and the
    // center becomes (0, 0).
    point.x = event.getX() / width * 2 - 1.0f;
    point.y = 1 - event.getY() / height * 2;

    runOnDraw(new Runnable() {
      @Override
      public void run() {
        switch (action) {
          case MotionEvent.ACTION_DOWN:
            filter.onTouchBegin(point);
            break;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_POINTER_UP:
            filter.onTouchEnd(point);
            break;
          case MotionEvent.ACTION_MOVE:
            filter.onTouchMove(point);
            break;
        }
      }
    });

    return true;
  }

  @Override
  public void onTargetSizeChanged(int outputWidth, int outputHeight) {
  }

  @Override
  public void onTick(long currentTimeMicroSecond) {
    // Each tick becomes the new zero point for the elapsed time sent in onDraw.
    resetTime = currentTimeMicroSecond;
  }

  @Override
  public void onRange(long leftMillisecond, long rightMicroSecond) {
    // Only the right edge is kept; it is the time compared against resetTime.
    currentTime = rightMicroSecond;
  }

  public void onPlaybackChanged(boolean playing) {
  }

  @Override
  public void onRotationChanged(int orientationEnumValue) {
  }

  public static final FilterFactory FACTORY = new FilterFactory() {
    @Override
    public GPUImageFilter create(Context context, int width, int height, String configPath,
                             String unzipPath, MagicEmojiConfig sticker, ResourceLoader loader) {
      // The config text is the sticker's original data entry keyed by unzipPath, and resources
      // resolve under configPath/unzipPath.
      String entry = sticker.getOriginalData().get(unzipPath).toString();
      return new ParticleFilter(entry, configPath + "/" + unzipPath);
    }
  };
}
