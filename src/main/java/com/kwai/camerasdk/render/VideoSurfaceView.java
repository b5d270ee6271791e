/*
 * A SurfaceView that passes its surface lifecycle and incoming video frames to a RenderThread that
 * can be swapped. It registers itself as its own SurfaceHolder callback. On creation it hands the
 * Surface over for an EGL surface and can redraw the saved last frame; on a change it resizes; on
 * destruction it releases the EGL surface. The current Surface, size and display layout are
 * cached, so a render thread set later is brought up to the same state.
 */
package com.kwai.camerasdk.render;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.utils.CameraSDKSoLoader;
import com.kwai.camerasdk.video.VideoFrame;

public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
  private static final String TAG = "VideoSurfaceView";
  /**
   * Serializes the calls into renderThread made by the surface callbacks, release, renderFrame and
   * the callback setter.
   */
  private final Object lock = new Object();
  private RenderThread renderThread;
  /**
   * Cached so it can be applied again to any render thread set later.
   */
  private DisplayLayout displayLayout = DisplayLayout.FIX_WIDTH_HEIGHT;
  /**
   * Non-null only between surfaceCreated and surfaceDestroyed. setRenderThread uses it to decide
   * whether an EGL surface can be created at once.
   */
  private Surface surface;
  private int viewWidth;
  private int viewHeight;
  /**
   * Volatile because it is written by the caller and read in the surfaceCreated callback.
   */
  private volatile boolean needDrawLastFrame = true;

  static {
    // Runs once when the class loads, before any constructor, so the native library is in place
    // before any rendering call.
    CameraSDKSoLoader.loadNative();
  }

  public VideoSurfaceView(Context context) {
    super(context);

    // Without this registration no render thread would ever receive a Surface, a size or a destroy
    // notice.
    getHolder().addCallback(this);
  }

  public VideoSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);

    getHolder().addCallback(this);
  }

  public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    getHolder().addCallback(this);
  }

  public void setDisplayLayout(DisplayLayout displayLayout) {
    // Stored even with no render thread, so setRenderThread applies it later.
    this.displayLayout = displayLayout;

    if (renderThread != null) {
      renderThread.setDisplayLayout(displayLayout);
    }
  }

  public void needDrawLastFrameWhenSurfaceCreated(boolean needDrawLastFrame) {
    // Read only in surfaceCreated, so it takes effect at the next surface creation.
    this.needDrawLastFrame = needDrawLastFrame;
  }

  /**
   * NOTE: 使用一个新的RenderThread之前，之前的需要先release
   */
  public void setRenderThread(RenderThread renderThread) {
    this.renderThread = renderThread;

    // If the surface already exists, the new thread gets an EGL surface and the last size now;
    // otherwise surfaceCreated and surfaceChanged do it later. Passing null only clears the field.
    if (surface != null && this.renderThread != null) {
      this.renderThread.createEglSurface(surface);
      this.renderThread.resize(viewWidth, viewHeight);
    }
    if (this.renderThread != null) {
      this.renderThread.setDisplayLayout(displayLayout);
    }
    if (this.renderThread != null) {
      // Saving the last frame is what lets a later surfaceCreated call drawLastFrame.
      this.renderThread.enableSaveLastFrame();
    }
  }

  public void release() {
    synchronized (lock) {
      if (renderThread != null) {
        // The reference is kept after release, so a new thread has to be installed through
        // setRenderThread.
        renderThread.release();
      }
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {
    // Cached before taking the lock so setRenderThread can build an EGL surface from it later.
    surface = surfaceHolder.getSurface();
    synchronized (lock) {
      if (renderThread != null) {
        renderThread.createEglSurface(surface);
        if (needDrawLastFrame) {
          // Shows the saved frame on the new surface before the next frame arrives.
          renderThread.drawLastFrame();
        }
      }
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    Log.d(TAG, "surface changed: " + format + "size: " + width + "x" + height);
    synchronized (lock) {
      if (renderThread != null) {
        renderThread.resize(width, height);
      }
    }
    // Cached for threads set later. For example, if the surface reports 1080x1920 before any
    // thread exists, setRenderThread later calls resize(1080, 1920).
    viewWidth = width;
    viewHeight = height;
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    synchronized (lock) {
      if (renderThread != null) {
        // Runs before the Surface is torn down, while it is still valid for EGL.
        renderThread.releaseEglSurface();
      }
    }
    // Cleared so a later setRenderThread does not build an EGL surface on a destroyed Surface.
    surface = null;
  }

  public void renderFrame(VideoFrame frame) {
    synchronized (lock) {
      if (renderThread != null) {
        // With no render thread set, the frame is dropped.
        renderThread.onFrameAvailable(frame);
      }
    }
  }

  public void setOnNextFrameRenderedCallback(Runnable callback) {
    // A null callback is ignored, so it cannot clear a callback that is already pending.
    if (callback == null) {
      return;
    }

    synchronized (lock) {
      if (renderThread != null) {
        renderThread.setOnNextFrameRenderedCallback(callback);
      }
    }
  }

  public DisplayLayout getDisplayLayout() {
    return displayLayout;
  }

  public interface Renderer {
    void resizeView(int width, int height);

    /**
     * @param layout #{@link DisplayLayout}
     */
    void setDisplayLayout(DisplayLayout layout);

    boolean renderFrame(VideoFrame frame);

    void release();
  }
}
