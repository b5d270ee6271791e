/*
 * Swaps two camera faces on the GPU. The constructor parses the mask's reference points and queues
 * the mask texture, and onInit builds a shared triangle index table and the shader program.
 * Landmarks from updateFaceModels become queued tasks that smooth the points and extrapolate extra
 * outline points. Each onDraw runs the queued tasks and, with at least two faces, writes one
 * vertex per unique key, placed on one face and textured from the other, then draws the mesh with
 * a mask lookup. setFrontCamera, setRotation or setRecording must run before the first face draw,
 * since only they create the coordinate mappers.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import com.velbeno.plugin.magicemoji.util.EncryptionUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.core.AssetMaterialLoader;
import app.core.FaceDataReceiver;
import core.FacePointUtils;
import app.core.GeometryUtil;
import app.core.IoUtils2;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import app.core.Vector2;
import app.core.Vector3;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Swaps faces by drawing a triangle mesh over each detected face and texturing it
 * from another face.
 */
public class SwapFaceFilter extends GPUImageFilter implements FaceDataReceiver {

  /**
   * Ratio for each of landmarks 19–24 and 29–34: the distance from reference point 99 to the
   * landmark's +200 partner, divided by the distance to the landmark itself. setCameraSize fills
   * it, and the camera and picture points use it to extrapolate their +200 points.
   */
  protected final HashMap<Integer, Float> isFrontCameraSet = new HashMap<>();
  protected int cameraWidth = 0;
  protected int cameraHeight = 0;

  protected int faceTexLocation = -1;
  protected int imageLocation = -1;
  protected int faceVertexLocation = -1;
  protected int maskTexture = -1;
  protected int maskTexLocation = -1;
  protected int maskLocation;
  protected int frontCameraLocation;
  protected int rotationLocation;
  protected int recordingLocation;
  /**
   * Smoothed camera landmarks per face slot, keyed by vertex index 0–100 plus the extrapolated
   * index+200 keys; each queued point task clears and rebuilds it.
   */
  protected HashMap<Integer, HashMap<Integer, Vector2>> framePoints = new HashMap<>();
  /**
   * Point and bitmap updates are queued here and run only from onDraw, so faceCount, framePoints
   * and textures change between draws, not during one.
   */
  protected RunnableQueue pointTasks = new RunnableQueue();
  protected RunnableQueue bitmapTasks = new RunnableQueue();
  protected int programId = -1;
  /**
   * Mask layout points keyed by index and divided by the mask bitmap size into 0..1; they give
   * each vertex its mask uv and give setCameraSize its ratios.
   */
  protected HashMap<Integer, Vector2> referencePoints = new HashMap<>();
  /**
   * One entry per distinct vertex, in buffer order: keys of slot 0 first, then slot 1, and so on,
   * so each face's vertices form one contiguous run.
   */
  protected List<Integer> uniquePointKeys = new ArrayList<>();

  /**
   * Maps a key to its position in uniquePointKeys, so a key that FaceIndexTable.INDICES repeats
   * reuses the same vertex.
   */
  private HashMap<Integer, Integer> indexMap = new HashMap<>();
  private List<Integer> elementIndices = new ArrayList<>();
  /**
   * Offset between face slots inside a key: key 10019 is vertex 19 of slot 1, so vertex indices
   * must stay below 10000.
   */
  protected final int faceKeyStride = 10000;
  final int maxFaceCount = 4;
  final int textureUnitCount_ = 2;
  protected FloatBuffer vertexBuffer = null;
  protected FloatBuffer texCoordBuffer = null;
  protected ShortBuffer indexBuffer = null;
  protected int faceCount = 0;
  private int faceVertexVbo, texCoordVbo, indexVbo;
  /**
   * False until the mask uvs and indices are in their GL buffers; it is reset when the face count
   * changes, so both are written again.
   */
  boolean indicesUploaded = false;
  protected boolean frontCamera;
  protected int rotation;
  protected boolean recording;
  private TextureTransform toClip;
  private TextureTransform toTexture;
  /**
   * Number of slots the index table is built for; a subclass constructor can raise it in time,
   * because the table is built in onInit.
   */
  protected int maxFaceSlots = 2;
  protected float smoothness = 1.5f;
  /**
   * Fewest faces, at 101 points each, an update needs; with fewer, faceCount goes to 0 and all
   * smoothers are reset.
   */
  protected int minFaceCount = 2;
  /**
   * One PointSmoother per slot and vertex, kept across frames so each point is smoothed against
   * its own history.
   */
  protected HashMap<Integer, HashMap<Integer, PointSmoother>> smoothers = new HashMap<>();
  protected String vertexShaderSource;
  protected String fragmentShaderSource;

  /**
   * pic must be non-null, because its width and height scale the uv points; its texture is only
   * queued here and is created later from onDraw.
   */
  public SwapFaceFilter(int cameraWidth, int cameraHeight,
      String vsh, String fsh, Bitmap pic, String uv) {
    vertexShaderSource = vsh;
    fragmentShaderSource = fsh;
    parseReferencePoints(uv, pic.getWidth(), pic.getHeight());
    loadMaskTexture(pic);
    this.cameraWidth = cameraWidth;
    this.cameraHeight = cameraHeight;
  }

  protected void setCameraSize(int width, int height) {
    cameraWidth = width;
    cameraHeight = height;
    // The sizes are stored before this check; both coordinate mappers divide by them.
    if (cameraHeight <= 0 || cameraWidth <= 0) {
      throw new InvalidParameterException("camera size not valid");
    }
    // Index 99 of the layout is the centre the ratios are measured from, so the uv text must
    // define 99 and each listed index and index+200.
    Vector2 c = referencePoints.get(99); // center point
    int indices[] = new int[]{
        19, 20, 21, 22, 23, 24,
        29, 30, 31, 32, 33, 34};
    for (int i = 0; i < indices.length; ++i) {
      Vector2 p1 = referencePoints.get(indices[i]);
      Vector2 p2 = referencePoints.get(indices[i] + 200);
      // Example: if point 19 is 40 units from the centre and point 219 is 60, the ratio stored for
      // 19 is 1.5.
      isFrontCameraSet.put(indices[i],
          (float) (GeometryUtil.distance(c, p2) / GeometryUtil.distance(c, p1)));
    }
    // Builds the shared index buffer for all face slots: each key is
    // vertex index + faceSlot * 10000, and repeated keys reuse the same vertex.
    int pos = 0;
    // Slot-major order keeps each slot's vertices and indices contiguous, which the per-face draw
    // count and subclass fillBuffers rely on. Example: for INDICES [0, 1, 2, 1], slot 0 adds keys
    // 0, 1, 2 at positions 0–2 with indices 0,1,2,1, and slot 1 adds 10000–10002 at positions 3–5.
    for (int faceSlot = 0; faceSlot < maxFaceSlots; ++faceSlot) {
      for (int faceVertexIndex = 0; faceVertexIndex < FaceIndexTable.INDICES.length;
          ++faceVertexIndex) {
        int vertexKey = faceKey(FaceIndexTable.INDICES[faceVertexIndex], faceSlot);
        if (indexMap.containsKey(vertexKey)) {
          elementIndices.add(indexMap.get(vertexKey));
        } else {
          elementIndices.add(pos);
          uniquePointKeys.add(vertexKey);
          indexMap.put(vertexKey, pos);
          pos++;
        }
      }
    }
    // Four floats of 4 bytes per vertex, interleaved: clip x, y, then camera texture x, y.
    vertexBuffer = ByteBuffer.allocateDirect(uniquePointKeys.size() * 4 * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    // Two floats per vertex for the mask uv, in its own buffer because it changes only with the
    // index layout.
    texCoordBuffer = ByteBuffer.allocateDirect(uniquePointKeys.size() * 4 * 2)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    // Positions are cast to short and drawn as GL_UNSIGNED_SHORT, so there can be at most 65536
    // unique vertices.
    indexBuffer = ByteBuffer.allocateDirect(elementIndices.size() * 2)
        .order(ByteOrder.nativeOrder())
        .asShortBuffer();
    indexBuffer.position(0);
    for (int i : elementIndices) {
      indexBuffer.put((short) i);
    }
  }

  /**
   * Runs when onDraw drains bitmapTasks; a null or recycled bitmap leaves maskTexture at -1.
   */
  private void loadMaskTexture(final Bitmap bitmap) {
    bitmapTasks.enqueue(new Runnable() {
      @Override
      public void run() {
        if (bitmap != null && !bitmap.isRecycled()) {
          maskTexture = OpenGlUtils.loadTexture(bitmap, -1, true);
        }
      }
    });
  }

  private void putReferencePoints(HashMap<Integer, Vector2> points) {
    referencePoints.putAll(points);
  }

  /**
   * Entries have the form index:x,y and are separated by ';'; entries that are empty after
   * removing spaces and newlines are skipped. Example: '19:256,128' on a 512x512 mask gives point
   * 19 at (0.5, 0.25). A malformed entry throws a parse or array index exception.
   */
  private void parseReferencePoints(String uv, int width, int height) {
    String[] arr = uv.split(";");
    HashMap<Integer, Vector2> points = new HashMap<>();
    for (String s : arr) {
      if (s == null || s.replaceAll(" ", "").replaceAll("\n", "").length() == 0) {
        continue;
      }
      String[] arr2 = s.split(":");
      Integer index = Integer.parseInt(arr2[0]);
      String[] arr3 = arr2[1].split(",");
      float x = Float.parseFloat(arr3[0]) / width;
      float y = Float.parseFloat(arr3[1]) / height;
      points.put(index, new Vector2(x, y));
    }
    putReferencePoints(points);
  }


  /**
   * Builds the CPU-side buffers from the stored camera size, then the GL program; a zero camera
   * size throws here.
   */
  @Override
  public void onInit() {
    super.onInit();
    setCameraSize(cameraWidth, cameraHeight);
    initProgram(vertexShaderSource, fragmentShaderSource);
  }

  /**
   * Looks up the names the shaders must declare, and GL returns -1 for any that are missing. Three
   * buffer names are then made: vertices, mask uvs and indices.
   */
  protected void initProgram(String vertexShader, String fragmentShader) {
    programId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
    faceTexLocation = GLES20.glGetAttribLocation(programId, "aFaceTex");
    maskTexLocation = GLES20.glGetAttribLocation(programId, "aMaskTex");
    faceVertexLocation = GLES20.glGetAttribLocation(programId, "aFaceVertex");
    imageLocation = GLES20.glGetUniformLocation(programId, "uImage");
    maskLocation = GLES20.glGetUniformLocation(programId, "uMask");
    frontCameraLocation = GLES20.glGetUniformLocation(programId, "isFrontCamera");
    recordingLocation = GLES20.glGetUniformLocation(programId, "isRecording");
    rotationLocation = GLES20.glGetUniformLocation(programId, "cameraRotation");
    //===== 设置vertexBuffer. ======
    int[] buffers = new int[3];
    GLES20.glGenBuffers(3, buffers, 0);
    faceVertexVbo = buffers[0];
    texCoordVbo = buffers[1];
    indexVbo = buffers[2];
  }

  protected Vector2 mapToClip(Vector2 pos) {
    return toClip.transform(pos);
  }

  protected Vector2 mapToTexture(Vector2 texPos) {
    return toTexture.transform(texPos);
  }

  /**
   * super.onDraw draws the camera frame, and the mesh is drawn over it. Tasks run before faceCount
   * is read, so a reset or new points already apply to this frame; with fewer than two faces, only
   * the frame is drawn.
   */
  @Override
  public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
      final FloatBuffer textureBuffer) {
    super.onDraw(textureId, cubeBuffer, textureBuffer);
    pointTasks.runLatest();
    bitmapTasks.runPending();
    if (faceCount >= 2) {
      drawFace(textureId);
    }
    // be a good guy
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  /**
   * Keys below 10000 belong to slot 0 and all others to slot 1. Example: key 10019 puts the vertex
   * at slot 1's point 19 and samples the camera frame at slot 0's point 19, and the reverse
   * happens for key 19.
   */
  protected void fillBuffers() {
    vertexBuffer.position(0);
    texCoordBuffer.position(0);
    for (int key : uniquePointKeys) {
      int faceSlot = (key < faceKeyStride ? 0 : 1);
      if (key >= faceKeyStride) {
        key -= faceKeyStride;
      }
      // each face is textured with the other face's points
      Vector2 vertex = mapToClip(framePoints.get(faceSlot).get(key));
      Vector2 texCoord = mapToTexture(framePoints.get((faceSlot + 1) % 2).get(key));
      vertexBuffer.put(vertex.x).put(vertex.y)
          .put(texCoord.x).put(texCoord.y);
      // Mask uvs are written only while an upload is pending; otherwise texCoordBuffer keeps its
      // last contents.
      if (!indicesUploaded) {
        Vector2 coord = referencePoints.get(key); // mask uv
        texCoordBuffer.put(coord.x).put(coord.y);
      }
    }
  }

  /**
   * Camera frame on texture unit 0 and mask on unit 1; subclasses add further units after these.
   */
  protected void bindTextures(int textureId) {
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glUniform1i(imageLocation, 0);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
    GLES20.glUniform1i(maskLocation, 1);
  }

  protected void drawFace(int textureId) {
    GLES20.glUseProgram(programId);
    GLES20.glUniform1i(rotationLocation, rotation);
    GLES20.glUniform1i(recordingLocation, recording ? 1 : 0);
    GLES20.glUniform1i(frontCameraLocation, frontCamera ? 1 : 0);
    bindTextures(textureId);
    fillBuffers();
    // Mask uvs and indices are uploaded only when indicesUploaded is false, so most frames send
    // just the vertex buffer.
    if (!indicesUploaded) {
      texCoordBuffer.position(0);
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordVbo);
      GLES20.glBufferData(
          GLES20.GL_ARRAY_BUFFER, uniquePointKeys.size() * 2 * 4,
          texCoordBuffer, GLES20.GL_STATIC_DRAW);
      indexBuffer.position(0);
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexVbo);
      GLES20.glBufferData(
          GLES20.GL_ELEMENT_ARRAY_BUFFER, elementIndices.size() * 2, indexBuffer,
          GLES20.GL_STATIC_DRAW);
      indicesUploaded = true;
    }
    vertexBuffer.position(0);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, faceVertexVbo);
    GLES20.glBufferData(
        GLES20.GL_ARRAY_BUFFER, uniquePointKeys.size() * 4 * 4,
        vertexBuffer, GLES20.GL_STATIC_DRAW);
    // Stride of 16 bytes, with the position at offset 0 and the camera texture coordinate at
    // offset 8.
    GLES20.glVertexAttribPointer(faceVertexLocation, 2, GLES20.GL_FLOAT, false, 4 * 4, 0);
    GLES20.glEnableVertexAttribArray(faceVertexLocation);
    GLES20.glVertexAttribPointer(faceTexLocation, 2, GLES20.GL_FLOAT, false, 4 * 4,
        2 * 4);
    GLES20.glEnableVertexAttribArray(faceTexLocation);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordVbo);
    GLES20.glVertexAttribPointer(maskTexLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, 0);
    GLES20.glEnableVertexAttribArray(maskTexLocation);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexVbo);
    // Draws the index runs of the first min(faceCount, maxFaceSlots) faces; e.g. 2 slots, 2400
    // indices and 3 faces draw 2 × 1200 = 2400 indices.
    GLES20.glDrawElements(
        GLES20.GL_TRIANGLES,
        Math.min(faceCount, maxFaceSlots) * (elementIndices.size() / maxFaceSlots),
        GLES20.GL_UNSIGNED_SHORT, 0);
    // Attributes and buffers are unbound so that later draws passing client-side arrays, as
    // GPUImageFilter does, are not read from these buffers.
    GLES20.glDisableVertexAttribArray(faceVertexLocation);
    GLES20.glDisableVertexAttribArray(faceTexLocation);
    GLES20.glDisableVertexAttribArray(maskTexLocation);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
  }

  /**
   * points holds 101 landmarks per face, back to back; too few points queue a reset task instead
   * of an update.
   */
  public void updateFacePoints(List<Vector2> points, List<Vector3> poses) {
    if ((points == null) || (points.size() < 101 * minFaceCount)) {
      pointTasks.enqueue(new Runnable() {
        @Override
        public void run() {
          faceCount = 0;
          for (int faceSlot : smoothers.keySet()) {
            for (PointSmoother sm : smoothers.get(faceSlot).values()) {
              sm.reset();
            }
          }
        }
      });
      return;
    }
    pointTasks.enqueue(new Runnable() {
      @Override
      public void run() {
        framePoints.clear();
        if ((points == null) || (points.size() < 101 * minFaceCount)) {
          faceCount = 0;
          return;
        }
        // Integer division drops trailing points: 250 points give 2 faces.
        int count = points.size() / 101;
        // A changed face count makes the next draw rewrite the mask uvs and indices, since
        // subclasses write mask uvs only for the current faces' vertices.
        if (faceCount != count) {
          indicesUploaded = false;
        }
        faceCount = count;
        // Faces beyond maxFaceSlots count toward faceCount but get no points.
        int countLimit = Math.min(maxFaceSlots, faceCount);
        for (int faceSlot = 0; faceSlot < countLimit; ++faceSlot) {
          if (framePoints.get(faceSlot) == null) {
            framePoints.put(faceSlot, new HashMap<Integer, Vector2>());
          }
          if (smoothers.get(faceSlot) == null) {
            smoothers.put(faceSlot, new HashMap<Integer, PointSmoother>());
          }
          for (int faceVertexIndex = 0; faceVertexIndex < 101; ++faceVertexIndex) {
            // Smoothers are created on first use for each slot and vertex and are then reused.
            PointSmoother sm = smoothers.get(faceSlot).get(faceVertexIndex);
            if (sm == null) {
              sm = new PointSmoother(smoothness);
              smoothers.get(faceSlot).put(faceVertexIndex, sm);
            }
            Vector2 pos = points.get(faceSlot * 101 + faceVertexIndex);
            // 对人脸上每一个点位做平滑处理
            framePoints.get(faceSlot).put(faceVertexIndex, sm.smooth(pos));
          }
        }
        // 按比例从中心点外推出 +200 的点位
        for (int faceSlot = 0; faceSlot < countLimit; ++faceSlot) {
          // Example: centre (100,100), point 19 at (120,100) and ratio 1.5 give point 219 at
          // (130,100); only indices with a stored ratio get a +200 partner.
          Vector2 center = new Vector2(framePoints.get(faceSlot).get(99));
          for (int faceVertexIndex = 0; faceVertexIndex < 101; ++faceVertexIndex) {
            Float ratio = isFrontCameraSet.get(faceVertexIndex);
            if (ratio != null) {
              Vector2 pos = framePoints.get(faceSlot).get(faceVertexIndex);
              framePoints.get(faceSlot)
                  .put(faceVertexIndex + 200, center.copy().addScaled(pos.copy().subtract(center), ratio));
            }
          }
        }
      }
    });
  }

  protected boolean destroyed = false;

  public boolean isDestroyed() {
    return destroyed;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The mask texture, the program and the buffers are deleted here.
    GLES20.glDeleteTextures(1, new int[]{maskTexture}, 0);
    GLES20.glDeleteProgram(programId);
    GLES20.glDeleteBuffers(3, new int[]{faceVertexVbo, texCoordVbo, indexVbo}, 0);
    destroyed = true;
  }

  private int faceKey(int vertexIndex, int faceIndex) {
    return vertexIndex + faceIndex * faceKeyStride;
  }

  @Override
  public void onSizeChanged(int width, int height) {
  }

  /**
   * Each detection's raw points are appended in detection order, so detection i becomes slot i;
   * null or empty input takes the reset path of updateFacePoints.
   */
  @Override
  public void updateFaceModels(FaceDetectResult[] faceDetect) {
    List<Vector2> facePoints;
    List<Vector3> facePoses = new ArrayList<>();
    if ((faceDetect == null) || (faceDetect.length == 0)) {
      facePoints = Collections.emptyList();
    } else {
      facePoints = new ArrayList<>();
      for (FaceDetectResult facePoint : faceDetect) {
        facePoints.addAll(FacePointUtils.getRawFacePoints(facePoint));
        facePoses.add(new Vector3(facePoint.roll, facePoint.yaw, facePoint.pitch));
      }
    }
    updateFacePoints(facePoints, facePoses);
  }

  /**
   * The mappers read cameraWidth and cameraHeight each time they transform a point, not when they
   * are created.
   */
  private void updateMappers() {
    toClip = new ClipCoordMapper();
    toTexture = new TextureCoordMapper();
  }

  @Override
  public void setFrontCamera(boolean front) {
    this.frontCamera = front;
    this.updateMappers();
  }

  @Override
  public void setRotation(int rotation) {
    this.rotation = rotation;
    this.updateMappers();
  }

  @Override
  public void setRecording(boolean recording) {
    this.recording = recording;
    this.updateMappers();
  }

  /**
   * Shader sources are read from assets and passed through EncryptionUtils.aesDecrypt, and the
   * mask bitmap and uv text come from resDir/swap/ through the loader. An IOException is printed
   * and null is returned, so callers must handle null.
   */
  public static SwapFaceFilter create(Context context, int cameraWidth, int cameraHeight,
      String resDir, MagicEmojiConfig.SwapFaceConfig config, ResourceLoader partialLoader) {
    SwapFaceFilter result = null;
    new AssetMaterialLoader(context);
    try {
      result = new SwapFaceFilter(
          cameraWidth, cameraHeight,
          EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(
              context.getAssets().open("swap_vs.glsl.ex"))),
          EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(
              context.getAssets().open("swap_fs.glsl.ex"))),
          partialLoader.loadBitmap(resDir + "/swap/" + config.mPicName),
          partialLoader.loadText(resDir + "/swap/" + config.mTexName)
      );
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Camera pixels to texture coordinates with y flipped: on a 720x1280 camera, (360, 320) maps to
   * (0.5, 0.75).
   */
  class TextureCoordMapper implements TextureTransform {
    @Override
    public Vector2 transform(Vector2 position) {
      return new Vector2(position.x / cameraWidth, 1 - position.y / cameraHeight);
    }
  }

  /**
   * Same flip, then stretched to -1..1: (360, 320) on 720x1280 becomes (0, 0.5).
   */
  class ClipCoordMapper implements TextureTransform {
    @Override
    public Vector2 transform(Vector2 position) {
      return new Vector2(
          position.x / cameraWidth * 2 - 1, (1 - position.y / cameraHeight) * 2 - 1);
    }
  }
}
