/*
 * Freezes the picture: when the filter appears or disappears, the next draw renders the incoming
 * frame once into an offscreen framebuffer, and each draw after that shows that stored texture
 * instead of the live input. The same events arm a one-shot latch, so the next face array passed
 * to setFaces is kept and returned by getFaces, pairing the stored frame with the faces seen
 * around it. onOutputSizeChanged sizes the framebuffer and onDestroy frees it.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.ToggleableFilter;
import com.velbeno.gifshow.magicemoji.facedetect.FaceInterceptor;
import com.velbeno.gifshow.magicemoji.filter.FaceFilterGroup;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.morph.FrameBufferHelper;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageScreenShotFilter extends GPUImageFilter implements ToggleableFilter,
    FaceInterceptor, FaceFilter {

  public static final FilterCreator CREATOR = new FilterCreator() {
    @Override
    public GPUImageFilter create(
        Context context, int texWidth, int texHeight,
        String dirPath, String dirName, final MagicEmojiConfig config, SourceLoader sourceLoader) {
      return new GPUImageScreenShotFilter();
    }
  };

  /**
   * Set by the appear and disappear events and cleared by onDraw after one capture, so each event
   * captures a single frame.
   */
  private boolean mCaptureFlag;
  /**
   * While true, the next setFaces call stores its array and clears this flag, so later face
   * updates don't overwrite the saved set.
   */
  private boolean mSetFaceFlag;
  private FrameBufferHelper fboSwitcher;
  private FaceData[] mSaveFaces;
  private int mOutputWidth;
  private int mOutputHeight;

  @Override
  public void onInit() {
    super.onInit();
    mCaptureFlag = false;
    mSetFaceFlag = false;

  }

  @Override
  public void onOutputSizeChanged(final int width, final int height) {
    super.onOutputSizeChanged(width, height);
    // A size change drops the old buffer so that the one created below matches the new output. The
    // same size with an existing buffer keeps it, along with its captured frame.
    if ((mOutputWidth != width || mOutputHeight != height) && fboSwitcher != null) {
      fboSwitcher.release();
      fboSwitcher = null;
    }
    if(fboSwitcher == null) {
      fboSwitcher = new FrameBufferHelper(width, height, false);
    }
    mOutputHeight = height;
    mOutputWidth = width;
  }

  @Override
  public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
    if(fboSwitcher == null) {
      onInit();
    }
    // Capture the current frame into the temp FBO once, then keep drawing the captured frame
    if (mCaptureFlag) {
      fboSwitcher.saveScreenState();
      fboSwitcher.bindTempFbo();
      super.onDraw(textureId, cubeBuffer, textureBuffer);
      fboSwitcher.bindScreenFboAndClear();
      // Clearing here makes the capture one-shot; later draws reuse the stored texture.
      mCaptureFlag = false;
    }

    // Draws the stored texture rather than textureId, so the output stays frozen between captures.
    super.onDraw(fboSwitcher.getTexture(), cubeBuffer, textureBuffer);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(fboSwitcher != null) {
      fboSwitcher.release();
      fboSwitcher = null;
    }
  }

  @Override
  public void setTextureSize(int width, int height) {
  }

  @Override
  public void setCameraFacing(boolean frontFacing) {
  }

  @Override
  public void setCameraRotation(int rotation) {
  }

  @Override
  public void setRecordingState(boolean recordingState) {

  }

  @Override
  public void onFilterAppear(FaceFilterGroup group) {
    mCaptureFlag = true;
    mSetFaceFlag = true;
  }

  @Override
  public void onFilterDisappear(FaceFilterGroup group) {
    // Faces are cleared before the latch is re-armed, so getFaces returns null until the next
    // setFaces call.
    mSaveFaces = null;
    mSetFaceFlag = true;
    mCaptureFlag = true;
  }

  public static GPUImageScreenShotFilter create() {
    return new GPUImageScreenShotFilter();
  }

  @Override
  public void setFaces(FaceData[] faces) {
    if (mSetFaceFlag) {
      mSaveFaces = faces;
      mSetFaceFlag = false;
    }

  }

  @Override
  public FaceData[] getFaces() {
    return mSaveFaces;
  }

}
