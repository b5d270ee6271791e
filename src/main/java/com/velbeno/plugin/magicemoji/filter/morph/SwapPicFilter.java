/*
 * Replaces each camera face with the face in a still picture. setPicture queues a task that feeds
 * the bitmap's pixels to the landmark detector. The detector's listener passes the result to the
 * caller's callback and hands the first face's landmarks to updatePicture, which extrapolates +200
 * points and uploads the picture texture. Each draw renders the camera frame through baseFilter
 * and runs queued tasks. Once a face, the picture and its texture are ready, it places the mesh on
 * up to four camera faces and samples the picture at matching points.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import com.velbeno.plugin.magicemoji.util.EncryptionUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.core.AssetMaterialLoader;
import app.core.FaceDetectCallback;
import app.core.FaceImageSource;
import app.core.FaceppDetector;
import app.core.IoUtils2;
import core.LandmarkDetector;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import app.core.Vector2;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

public class SwapPicFilter extends SwapFaceFilter implements FaceImageSource {
  /**
   * Draws the plain camera frame, since this onDraw skips super.onDraw and its two-face
   * requirement.
   */
  GPUImageFilter baseFilter = new GPUImageFilter();
  private Bitmap currentBitmap = null;
  private HashMap<Integer, Vector2> facePoints = new HashMap<>();
  private int picTexture = -1;
  private Bitmap pendingBitmap = null;
  private int pictureLocation = -1;
  private LandmarkDetector renderer;
  private FaceDetectCallback pendingCallback;
  private String resourceDir;
  private MagicEmojiConfig.SwapPicConfig picConfig;

  /**
   * context must be an Activity for the detector. Raising maxFaceSlots and lowering minFaceCount
   * to one after super returns still takes effect, because both are first read in onInit and
   * updateFacePoints.
   */
  public SwapPicFilter(Context context, int cameraWidth, int cameraHeight,
      String vertexShader, String fragmentShader, Bitmap mask, String uv) {
    super(cameraWidth, cameraHeight, vertexShader, fragmentShader, mask, uv);
    maxFaceSlots = 4;
    minFaceCount = 1;
    renderer = new FaceppDetector((Activity) context);
    renderer.setDetectListener(new FaceDetectCallback() {
      @Override
      public void onFaceDetected(byte[] data, FaceDetectResult[] detected) {
        // The pending callback is cleared before it is called, so one detection reaches it at most
        // once; the detector is paused until the next setPicture resumes it.
        FaceDetectCallback temp = pendingCallback;
        pendingCallback = null;
        renderer.pause();
        if (temp != null) {
          temp.onFaceDetected(data, detected);
        }
        // With no face found, currentBitmap stays as it was and the bitmap stays pending.
        // Landmarks of all faces are concatenated, but updatePicture keeps only the first 101,
        // which belong to the first face.
        if (detected != null && detected.length > 0) {
          List<PointF> points = new ArrayList<>();
          for (FaceDetectResult f : detected) {
            points.addAll(Arrays.asList(f.secondaryLandmarks));
          }
          currentBitmap = pendingBitmap;
          pendingBitmap = null;
          updatePicture(currentBitmap, toFacePoints(points));
        }
      }
    });
  }

  /**
   * A null list gives an empty one, which updatePicture then rejects as a picture without a face.
   */
  public List<Vector2> toFacePoints(List<PointF> secondaryLandmarks) {
    if (secondaryLandmarks != null) {
      List<Vector2> points = new ArrayList<>();
      for (PointF landmark : secondaryLandmarks) {
        points.add(new Vector2(landmark.x, landmark.y));
      }
      return points;
    } else {
      return Collections.emptyList();
    }
  }

  @Override
  public void setPicture(final Bitmap bitmap, final FaceDetectCallback callback) {
    // A null or recycled bitmap is ignored, and the callback is not called.
    if (bitmap == null || bitmap.isRecycled()) {
      return;
    }
    bitmapTasks.enqueue(new Runnable() {
      @Override
      public void run() {
        pendingBitmap = bitmap;
        pendingCallback = callback; // delay setting callback
        // Sized for 4 bytes per pixel; copyPixelsToBuffer needs room for the bitmap's whole pixel
        // data.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        // 注意 buffer 的格式
        bitmap.copyPixelsToBuffer(buffer);
        buffer.position(0);
        // 设置宽高为 bitmap 的宽高
        renderer.setInputFormat(bitmap.getWidth(), bitmap.getHeight(), 3);
        // 设置离线 (同步) 检测
        ((FaceppDetector) renderer).setAsyncInit(false);
        renderer.resume();
        renderer.detect(buffer.array(), bitmap.getWidth(), bitmap.getHeight());
      }
    });
  }

  @Override
  public Bitmap getCurrentBitmap() {
    return currentBitmap;
  }

  /**
   * Each item uses resourceDir/swap_pic/<name>.jpg and resourceDir/swap_pic_icons/<name>.png;
   * picConfig and resourceDir are set only by createPicture.
   */
  @Override
  public List<FaceImage> getPicItems() {
    List<FaceImage> items = new ArrayList<>(picConfig.mFileNames.size());
    for (String p : picConfig.mFileNames) {
      items.add(new FaceImage(p,
          new File(resourceDir + "/swap_pic/" + p + ".jpg"),
          new File(resourceDir + "/swap_pic_icons/" + p + ".png")));
    }
    return items;
  }

  /**
   * Makes GL calls, so it must run where the GL context is current. Points are in bitmap pixels.
   */
  public void updatePicture(Bitmap bmp, List<Vector2> points) {
    if (bmp == null || bmp.isRecycled()) {
      LogUtil.INFO.log("bad bitmap");
      return;
    }
    // points is secondary landmarks from FaceppDetector
    if (points.size() < 101) {
      LogUtil.INFO.log("this picture has no face");
      return;
    }
    currentBitmap = bmp;
    facePoints.clear();
    for (int i = 0; i < 101; ++i) {
      facePoints.put(i, points.get(i));
    }
    // 0..100 are the picture's face points; i + 200 are extrapolated from them
    // the same way as the camera face points.
    Vector2 center = new Vector2(facePoints.get(99));
    for (int i = 0; i < 101; ++i) {
      Float ratio = isFrontCameraSet.get(i);
      if (ratio != null) {
        Vector2 pos = facePoints.get(i);
        facePoints.put(i + 200, center.copy().addScaled(pos.copy().subtract(center), ratio));
      }
    }
    // The previous picture texture is deleted before the new one loads, so only one is held.
    if (picTexture != -1) {
      GLES20.glDeleteTextures(1, new int[]{picTexture}, 0);
    }
    picTexture = OpenGlUtils.loadTexture(currentBitmap, -1, false);
    LogUtil.INFO.log("update pic:" + picTexture + ", facePoints:" + facePoints.size());
  }

  @Override
  public void onInit() {
    super.onInit();
    super.initProgram(vertexShaderSource, fragmentShaderSource);
    baseFilter.onInit();
    pictureLocation = GLES20.glGetUniformLocation(programId, "uPicture");
  }

  @Override
  protected void fillBuffers() {
    vertexBuffer.position(0);
    texCoordBuffer.position(0);
    // Only the vertex runs of the first faceCount slots are filled, which relies on the slot-major
    // order of uniquePointKeys.
    int upper = faceCount * (uniquePointKeys.size() / maxFaceSlots);
    for (int index = 0; index < upper; ++index) {
      int keyGlobal = uniquePointKeys.get(index);
      // keyGlobal = key + faceSlot * 10000
      int faceSlot = 0;
      // Finds the slot whose key range holds keyGlobal: 20019 lies in [20000, 30000), so it is
      // slot 2, point 19.
      while (faceSlot < maxFaceSlots &&
          !(keyGlobal >= faceSlot * faceKeyStride && keyGlobal < (faceSlot + 1) * faceKeyStride)) {
        ++faceSlot;
      }
      if (faceSlot >= maxFaceSlots) {
        faceSlot = 0;
      }
      int key = keyGlobal - faceSlot * faceKeyStride;
      Vector2 vertex = mapToClip(framePoints.get(faceSlot).get(key));
      // 找到对应的图片上的点
      Vector2 txy = toPictureCoords(facePoints.get(key));
      // Every camera face samples the same picture face, at the same vertex key.
      vertexBuffer.put(vertex.x).put(vertex.y).put(txy.x).put(txy.y);
      if (!indicesUploaded) {
        Vector2 coord = referencePoints.get(key);
        texCoordBuffer.put(coord.x).put(coord.y);
      }
    }
  }

  /**
   * Drawing needs at least one camera face, a bitmap with at least 101 stored points and a loaded
   * picture texture.
   */
  @Override
  public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
    baseFilter.onDraw(textureId, cubeBuffer, textureBuffer);
    pointTasks.runLatest();
    bitmapTasks.runPending();
    if (faceCount >= 1 && currentBitmap != null
        && facePoints.size() >= 101
        && picTexture >= 0) {
      drawFace(textureId);
    }
    // be a good guy
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  /**
   * The picture goes on texture unit 2, after the camera frame and the mask.
   */
  @Override
  protected void bindTextures(int textureId) {
    super.bindTextures(textureId);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, picTexture);
    GLES20.glUniform1i(pictureLocation, 2);
  }

  /**
   * Divides by the bitmap size without flipping y: (400, 150) on an 800x600 picture gives (0.5,
   * 0.25).
   */
  protected Vector2 toPictureCoords(Vector2 coord) {
    Vector2 ret = new Vector2();
    ret.x = coord.x / currentBitmap.getWidth();
    ret.y = coord.y / currentBitmap.getHeight();
    return ret;
  }

  /**
   * Besides the parent's resources, frees the picture texture, the base filter and the detector.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    GLES20.glDeleteTextures(1, new int[]{picTexture}, 0);
    baseFilter.destroy();
    renderer.release();
  }

  /**
   * Like SwapFaceFilter.create, but uses resDir/swap_pic/ and its own shader assets, and also
   * records resDir and config for getPicItems. Returns null on IOException.
   */
  public static SwapPicFilter createPicture(
      Context context,
      int cameraWidth, int cameraHeight,
      String resDir,
      ResourceLoader r,
      MagicEmojiConfig.SwapPicConfig config) {
    new AssetMaterialLoader(context);
    SwapPicFilter result = null;
    try {
      result = new SwapPicFilter(
          context,
          cameraWidth, cameraHeight,
          EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(
              context.getAssets().open("swap_pic_vs.glsl.ex"))),
          EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(
              context.getAssets().open("swap_pic_fs.glsl.ex"))),
          r.loadBitmap(resDir + "/swap_pic/" + config.mPicName),
          r.loadText(resDir + "/swap_pic/" + config.mTexName)
      );
      result.resourceDir = resDir;
      result.picConfig = config;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public boolean usesPicture() {
    return true;
  }
}
