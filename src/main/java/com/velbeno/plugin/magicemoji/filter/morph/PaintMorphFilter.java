/*
 * Paints finger strokes onto the live camera frame so they stay attached to a detected face. Touch
 * events become clip-space points, and each stroke stores every point as barycentric weights
 * inside a triangle of the face mesh, so re-evaluating them against the newest face points moves
 * the paint with the face. Stroke edits go onto glQueue and face updates onto meshQueue; onDraw
 * runs meshQueue, and a face update with points drains glQueue, so stroke edits take effect only
 * once face points arrive. Each frame the camera image and the stroke triangle strip are drawn
 * into a framebuffer twice the output size, which paintRenderer then draws back to the original
 * target.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Environment;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.FileUtils;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

import com.velbeno.gifshow.magicemoji.loader.AssetBitmapLoader;
import app.core.BezierCurve;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import app.core.FaceDataReceiver;
import com.velbeno.gifshow.magicemoji.filter.morph.PaintFilter;
import app.core.FaceUtils;
import app.core.FilterFactory;
import app.core.GeometryUtil;
import app.core.IoUtils2;
import app.core.Matrix3x3;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import app.core.Triangle;
import app.core.Vector2;
import app.core.Vector3;

public class PaintMorphFilter
  extends GPUImageFilter
  implements FaceDataReceiver, PaintFilter
{
  private static final int POINT_CAPACITY = 20;
  private static final float[] VERTEX_COORDS;
  private static final float[] TEXTURE_COORDS;
  /**
   * Rotation by a quarter turn about Z; turning a unit stroke direction with it gives the
   * perpendicular used to widen the stroke, e.g. (1, 0) becomes (0, 1).
   */
  private static final Matrix3x3 QUARTER_TURN = GeometryUtil.rotationZ(1.5707963267948966D);
  /**
   * Same value that addEdge writes as the per-vertex width attribute.
   */
  private static final float STROKE_WIDTH = 3.0F;
  private static final int PAIR_SIZE = 2;
  /**
   * Builds the filter from the named PaintConfig section of the effect config; yields null when
   * create meets an IOException.
   */
  public static final FilterFactory FACTORY = new FilterFactory()
  {
    @Override
    public GPUImageFilter create(Context context, int width, int height, String resourceDir, String configName, MagicEmojiConfig config, ResourceLoader loader)
    {
      return PaintMorphFilter.create(context, width, height, resourceDir, loader, config.getConfig(configName, MagicEmojiConfig.PaintConfig.class));
    }
  };
  private final float minDistance = 0.001F;
  private final float scaleFactor = 5.0F;
  private final int anchorIndex = 98;
  /**
   * Full-screen quad positions and texture coordinates handed to paintRenderer when it draws the
   * offscreen texture.
   */
  private final FloatBuffer positionBuffer;
  private final FloatBuffer texCoordBuffer;
  /**
   * Height over width of the output; onInit replaces this default with the real ratio.
   */
  private Vector2 aspectRatio = new Vector2(1.0F, 1.3333334F);
  private float brushRadius = 0.024F;
  /**
   * Brush half-size in clip space; dividing by aspectRatio shrinks y so the brush is round on a
   * non-square frame.
   */
  private Vector2 brushSize = new Vector2(brushRadius, brushRadius).divide(aspectRatio);
  private Bitmap paintBitmap = null;
  private int width = 0;
  private int height = 0;
  private String vertexSource;
  private String fragmentSource;
  private int texture2Location;
  /**
   * Offscreen target size, kept at twice the output width and height.
   */
  private int fboWidth = 0;
  private int fboHeight = 0;
  private int fboTexture;
  /**
   * -1 means no framebuffer exists yet; ensureFramebuffer creates one only in that state.
   */
  private int framebuffer = -1;
  /**
   * -1 until drawMesh first uploads the paint bitmap.
   */
  private int paintTexture = -1;
  /**
   * Stroke edits, path loads and framebuffer resets; they run only when a face update with points
   * drains this queue.
   */
  private RunnableQueue glQueue = new RunnableQueue();
  /**
   * Face point updates, run from onDraw before the strokes are drawn.
   */
  private RunnableQueue meshQueue = new RunnableQueue();
  /**
   * Uniform setters that must run while the paint program is current, so drawMesh drains it after
   * glUseProgram.
   */
  private RunnableQueue uniformQueue = new RunnableQueue();
  /**
   * Face points in output pixels keyed by landmark index, plus the pushed-out outline copies at
   * index + 200.
   */
  private SparseArray<Vector2> meshPoints = new SparseArray();
  private List<Stroke> strokes = new ArrayList();
  // Face mesh triangles as index triples into the mesh points
  private static final int[] TRIANGLE_INDICES;
  private int vertexBuffer = -1;
  private int indexBuffer = -1;
  private int programId;
  private int meshLocation = -1;
  private int colorLocation = -1;
  private int faceVertexLocation = -1;
  // Outline points that get an outward copy at index + 200
  private final int[] brushPointIndices = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 20, 21, 22, 23, 24, 29, 30, 31, 32, 33 };
  /**
   * Texture coordinates in the paint bitmap, normalized to 0..1, keyed by the index read from the
   * anchor text.
   */
  private SparseArray<Vector2> anchorPoints = new SparseArray();
  /**
   * These five lists run in parallel with one entry per unique vertex (position, texture
   * coordinate, color, width), while lineIndices holds the strip order that refers to them.
   */
  private List<Vector2> lineStarts = new ArrayList();
  private List<Vector2> lineEnds = new ArrayList();
  private List<Vector3> lineTriangles = new ArrayList();
  private List<Float> lineWidths = new ArrayList();
  private List<Integer> lineIndices = new ArrayList();
  /**
   * Vertex count of the last upload; -1 forces drawMesh to reallocate the GPU buffers on the next
   * frame.
   */
  private int lastPointCount = -1;
  /**
   * Color given to the next stroke that starts; each stroke keeps its own copy.
   */
  private float colorR = 1.0F;
  private float colorG = 1.0F;
  private float colorB = 1.0F;
  private int brushCoordLocation;
  private GPUImageFilter paintRenderer = null;
  /**
   * Set by edits to the strokes; savePath writes nothing while it is false.
   */
  private boolean dirty = false;
  /**
   * Bytes per vertex, computed in drawMesh from the component counts below: (2 + 1 + 2 + 3) * 4 =
   * 32.
   */
  private int vertexStride;
  private int vertexBufferSize;
  /**
   * CPU-side copy of all vertices, refilled every frame and uploaded whole.
   */
  private FloatBuffer vertexData;
  private int positionComponents = 2;
  private int sizeComponents = 1;
  private int angleComponents = 2;
  private int colorComponents = 3;
  protected boolean frontCamera;
  protected int cameraRotation;
  protected boolean recording;
  /**
   * Framebuffer binding and viewport that were active before beginOffscreen, restored by
   * endOffscreen.
   */
  private int[] savedFramebuffer = new int[1];
  private int[] savedViewport = new int[4];
  /**
   * Distance between face points 95 and 96 in aspect-corrected clip space; scales the brush so
   * strokes keep their size relative to the face.
   */
  private float lengthScale = 1.0F;
  /**
   * Default save location; create overwrites it, and since the field is static the change applies
   * to every instance.
   */
  private static String PATH_FILE = Environment.getExternalStorageDirectory() + File.separator + "path.p";
  /**
   * Maps a position and texture coordinate pair to its vertex index so repeated vertices share one
   * entry.
   */
  private HashMap<PointPair, Integer> edgeIndex = new HashMap();
  
  /**
   * Keeps the paint shader sources, builds paintRenderer from the given fragment shader and parses
   * the anchor text into anchorPoints. Throws InvalidParameterException for a zero or negative
   * size; an entry lacking ':' or ',' or holding a non-number makes parsing throw. Example: with a
   * 256-pixel-wide bitmap, the entry "20:64,32" stores x = 64 / 256 = 0.25.
   */
  public PaintMorphFilter(int cameraWidth, int cameraHeight, String paintVertexSource, String paintFragmentSource, String fsaaFragmentSource, Bitmap bitmap, String anchorData)
  {
    super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    this.vertexSource = paintVertexSource;
    this.fragmentSource = paintFragmentSource;
    this.width = cameraWidth;
    this.height = cameraHeight;
    // With a 720x1280 camera the framebuffer is 1440x2560.
    this.fboWidth = (this.width * 2);
    this.fboHeight = (this.height * 2);
    this.paintRenderer = new GPUImageFilter(NO_FILTER_VERTEX_SHADER, fsaaFragmentSource);
    if ((this.height <= 0) || (this.width <= 0)) {
      throw new InvalidParameterException("camera size not valid");
    }
    this.paintBitmap = bitmap;
    // Entries look like "index:x,y" in bitmap pixels, separated by ';'
    for (String entry : anchorData.split(";"))
    {
      // Empty pieces, such as the one after a trailing ';', are skipped.
      if ((entry != null) && (entry.trim().length() != 0))
      {
        String[] parts = entry.split(":");
        int index = Integer.parseInt(parts[0]);
        String[] coords = parts[1].split(",");
        float x = Float.parseFloat(coords[0]);
        float y = Float.parseFloat(coords[1]);
        x = x / this.paintBitmap.getWidth();
        y = y / this.paintBitmap.getHeight();
        this.anchorPoints.put(index, new Vector2(x, y));
      }
    }
    // glVertexAttribPointer needs direct buffers in native byte order; position is reset to 0 so
    // reading starts at the first vertex.
    this.positionBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer) this.positionBuffer.put(VERTEX_COORDS)).position(0);
    this.texCoordBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer) this.texCoordBuffer.put(TEXTURE_COORDS)).position(0);
  }
  
  /**
   * Starts a new stroke in the current color and adds its first point, given in 0..1 view
   * coordinates; both happen later, when glQueue runs.
   */
  public void startStroke(final Vector2 point)
  {
    this.glQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        PaintMorphFilter.this.strokes.add(new PaintStroke(PaintMorphFilter.this.colorR, PaintMorphFilter.this.colorG, PaintMorphFilter.this.colorB));
        PaintMorphFilter.this.addPoint(point);
      }
    });
  }
  
  /**
   * After the finger lifts, replaces the last stroke by one sampled along a Bezier curve through
   * its points, unless no face is known or the stroke has two points or fewer.
   */
  public void endStroke()
  {
    this.glQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        if ((PaintMorphFilter.this.strokes.size() > 0) && (PaintMorphFilter.this.meshPoints.size() > 0))
        {
          Stroke lastStroke = PaintMorphFilter.this.strokes.get(PaintMorphFilter.this.strokes.size() - 1);
          List<Vector2> points = lastStroke.getTriangles();
          if (points.size() <= 2) {
            return;
          }
          if (points.size() > 0)
          {
            // Replace the stroke by points sampled along a smoothing curve
            BezierCurve curve = new BezierCurve();
            curve.addPoints(points);
            curve.build();
            // Samples spaced 1.2 / n apart give fewer samples than points: 10 points give step
            // 0.12 and t = 0, 0.12, ..., 0.96, about nine samples.
            float step = 1.0F / points.size() * 1.2F;
            PaintStroke smoothed = new PaintStroke(lastStroke.getColor().x, lastStroke.getColor().y, lastStroke.getColor().z);
            for (float t = 0.0F; t < 1.0F; t += step) {
              // Each sample goes through PaintStroke.addPoint, so samples outside the face mesh or
              // within 0.001 of the previous one are dropped.
              smoothed.addPoint(curve.evaluate(t));
            }
            PaintMorphFilter.this.strokes.set(PaintMorphFilter.this.strokes.size() - 1, smoothed);
          }
        }
      }
    });
  }
  
  /**
   * Appends a point to the last stroke when glQueue runs.
   */
  public void continueStroke(final Vector2 point)
  {
    this.glQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        PaintMorphFilter.this.addPoint(point);
      }
    });
  }
  
  /**
   * Maps a 0..1 point with y pointing down to clip space with y pointing up: (0.25, 0.25) becomes
   * (-0.5, 0.5). Does nothing when no stroke exists.
   */
  private void addPoint(Vector2 point)
  {
    if ((point == null) || (this.strokes.size() == 0)) {
      return;
    }
    Stroke lastStroke = this.strokes.get(this.strokes.size() - 1);
    lastStroke.addPoint(new Vector2(point.x * 2.0F - 1.0F, (1.0F - point.y) * 2.0F - 1.0F));
  }
  
  /**
   * Removes all strokes when glQueue runs.
   */
  @Override
  public void clearPath()
  {
    // Quick check on the calling thread; the runnable checks again because strokes may change
    // before it runs.
    if (this.strokes.size() == 0) {
      return;
    }
    this.glQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        if (PaintMorphFilter.this.strokes.size() == 0) {
          return;
        }
        PaintMorphFilter.this.strokes.clear();
        PaintMorphFilter.this.dirty = true;
      }
    });
  }
  
  public void setColorRgb(float red, float green, float blue)
  {
    this.colorR = red;
    this.colorG = green;
    this.colorB = blue;
  }
  
  /**
   * Splits a packed RGB int into 0..1 channels, ignoring alpha: 0xFF8000 gives 1.0, about 0.502
   * and 0.0.
   */
  @Override
  public void setNextPathColor(int color)
  {
    setColorRgb((color >> 16 & 0xFF) / 255.0F, (color >> 8 & 0xFF) / 255.0F, (color & 0xFF) / 255.0F);
  }
  
  /**
   * Writes every stroke as JSON to the given file on the calling thread, only when there were
   * edits; failures are logged and swallowed. Each stroke is cast to PaintStroke to reach toMap.
   */
  @Override
  public void savePath(String path)
  {
    if (!this.dirty) {
      return;
    }
    try
    {
      List<Map<String, Object>> strokeMaps = new ArrayList<>();
      for (Stroke stroke : this.strokes) {
        strokeMaps.add(((PaintStroke) stroke).toMap());
      }
      String json = new Gson().toJson(strokeMaps);
      LogUtil.INFO.log("savePath:" + json);
      FileUtils.writeText(json, new File(path));
    }
    catch (Throwable throwable)
    {
      LogUtil.ERR.log("savePath:" + throwable.getMessage());
    }
  }
  
  public void savePathToDefault()
  {
    savePath(PATH_FILE);
  }
  
  public void loadPathFromDefault()
  {
    loadPath(PATH_FILE);
  }
  
  /**
   * Replaces the strokes with those read from a JSON file when glQueue runs. Whether or not
   * reading succeeds, lastPointCount is reset so drawMesh reallocates its buffers.
   */
  @Override
  public void loadPath(final String path)
  {
    this.glQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          String json = FileUtils.readFileToString(new File(path));
          // Gson reads the untyped JSON into plain lists and maps, which parseStroke turns back
          // into vectors.
          List strokeMaps = new Gson().fromJson(json, List.class);
          List<Stroke> loaded = new ArrayList<>();
          for (Map strokeMap : (List<Map>) strokeMaps) {
            loaded.add(PaintMorphFilter.this.parseStroke(strokeMap));
          }
          // Assigned only after every stroke parsed, so a file that fails to parse leaves the
          // current strokes untouched.
          PaintMorphFilter.this.strokes = loaded;
        }
        catch (Throwable throwable)
        {
          LogUtil.ERR.log("loadPath:" + throwable.getMessage());
        }
        PaintMorphFilter.this.lastPointCount = -1;
        LogUtil.INFO.log("load path...");
      }
    });
  }
  
  /**
   * Turns touch events into stroke calls with coordinates relative to the view. Every event,
   * including ones the switch ignores, marks the path dirty, and the event is always consumed.
   */
  @Override
  public boolean handleAction(View view, MotionEvent event)
  {
    int viewWidth = view.getWidth();
    int viewHeight = view.getHeight();
    // View-relative coordinates divided by the view size give the 0..1 range that addPoint expects.
    Vector2 point = new Vector2(event.getX() / viewWidth, event.getY() / viewHeight);
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      startStroke(point);
      break;
    case MotionEvent.ACTION_UP:
      endStroke();
      break;
    case MotionEvent.ACTION_MOVE:
      continueStroke(point);
      break;
    default:
      break;
    }
    this.dirty = true;
    return true;
  }
  
  /**
   * Drops the most recent stroke when glQueue runs, with the same two-step empty check as
   * clearPath.
   */
  @Override
  public void removeLastPath()
  {
    if (this.strokes.size() == 0) {
      return;
    }
    this.glQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        if (PaintMorphFilter.this.strokes.size() == 0) {
          return;
        }
        PaintMorphFilter.this.strokes.remove(PaintMorphFilter.this.strokes.size() - 1);
        PaintMorphFilter.this.dirty = true;
      }
    });
  }
  
  /**
   * Queues a face mesh update. With points, it stores them, derives lengthScale, adds the
   * pushed-out outline copies and then drains glQueue so pending stroke edits see the new mesh;
   * with null or empty points it only clears the mesh, which stops both drawing and point capture.
   * The update reads points 95, 96 and 98, so the list must hold at least 99 points.
   */
  public void setFacePoints(final List<Vector2> points, float roll, float yaw, float pitch)
  {
    if ((points != null) && (points.size() != 0))
    {
      this.meshQueue.enqueue(new Runnable()
      {
        @Override
        public void run()
        {
          PaintMorphFilter.this.meshPoints.clear();
          for (int i = 0; i < points.size(); i++) {
            PaintMorphFilter.this.meshPoints.put(i, points.get(i));
          }
          // Both points are taken to clip space and multiplied by aspectRatio so x and y distances
          // use the same unit before measuring.
          PaintMorphFilter.this.lengthScale = ((float)(GeometryUtil.distance(PaintMorphFilter.this.toNormalized(PaintMorphFilter.this.meshPoints.get(95)).multiply(PaintMorphFilter.this.aspectRatio), PaintMorphFilter.this.toNormalized(PaintMorphFilter.this.meshPoints.get(96)).multiply(PaintMorphFilter.this.aspectRatio)) / 1.0D));
          Vector2 center = PaintMorphFilter.this.meshPoints.get(98).copy();
          int[] indices = PaintMorphFilter.this.brushPointIndices;
          for (int index : indices)
          {
            // Moves each outline point five times as far from point 98: with point 98 at (100,
            // 100), point (110, 100) becomes (150, 100). These copies at index + 200 form the
            // outer ring that TRIANGLE_INDICES refers to, so points somewhat outside the face
            // outline still fall inside a triangle.
            Vector2 pushedOut = PaintMorphFilter.this.meshPoints.get(index).copy().subtract(center).scale(5.0F).add(center);
            PaintMorphFilter.this.meshPoints.put(index + 200, pushedOut);
          }
          // Drained here rather than in onDraw, so stroke and path edits wait until a face update
          // with points has run.
          PaintMorphFilter.this.glQueue.drain();
        }
      });
      return;
    }
    this.meshQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        PaintMorphFilter.this.meshPoints.clear();
      }
    });
  }
  
  /**
   * Sets up the paint program, its attribute and sampler locations, the two GPU buffers and
   * paintRenderer at framebuffer size, then recomputes the aspect-dependent values for the current
   * output size.
   */
  @Override
  public void onInit()
  {
    super.onInit();
    this.programId = OpenGlUtils.loadProgram(this.vertexSource, this.fragmentSource);
    this.faceVertexLocation = GLES20.glGetAttribLocation(this.programId, "aFaceVertex");
    this.meshLocation = GLES20.glGetAttribLocation(this.programId, "aInMesh");
    this.texture2Location = GLES20.glGetUniformLocation(this.programId, "inputImageTexture2");
    this.brushCoordLocation = GLES20.glGetAttribLocation(this.programId, "aBrushCoord");
    this.colorLocation = GLES20.glGetAttribLocation(this.programId, "aColor");
    int[] buffers = new int[2];
    GLES20.glGenBuffers(2, buffers, 0);
    this.vertexBuffer = buffers[0];
    this.indexBuffer = buffers[1];
    if (!this.paintRenderer.isInitialized()) {
      this.paintRenderer.init();
      this.paintRenderer.onOutputSizeChanged(this.fboWidth, this.fboHeight);
    }
    // A 720x1280 output gives (1.0, 1.778), so brushSize below becomes (0.024, 0.0135).
    this.aspectRatio = new Vector2(1.0F, (float) this.height / this.width);
    // When recording, the strokes saved to PATH_FILE are queued for loading.
    if (this.recording) {
      loadPathFromDefault();
    }
    this.brushSize = new Vector2(this.brushRadius, this.brushRadius).divide(this.aspectRatio);
    // This uniform goes to the base program from getProgram, not to the paint program.
    setFloat(GLES20.glGetUniformLocation(getProgram(), "isRecording"), this.recording ? 1.0F : 0.0F);
  }
  
  /**
   * Converts pixel coordinates of the output frame to clip space with y flipped: in a 720x1280
   * output, (360, 320) becomes (0.0, 0.5).
   */
  private Vector2 toNormalized(Vector2 point)
  {
    return new Vector2(point.x / this.width * 2.0F - 1.0F, (1.0F - point.y / this.height) * 2.0F - 1.0F);
  }
  
  /**
   * Appends a strip index for the vertex, reusing the existing index when the same position and
   * texture coordinate were added before; calling it twice in a row therefore repeats an index and
   * yields degenerate triangles.
   */
  private void addEdge(Vector2 position, Vector2 texCoord, Vector3 color)
  {
    PointPair key = new PointPair(position, texCoord);
    if (this.edgeIndex.containsKey(key))
    {
      this.lineIndices.add(this.edgeIndex.get(key));
      return;
    }
    this.lineStarts.add(position);
    int index = this.lineStarts.size() - 1;
    this.lineEnds.add(texCoord);
    this.lineWidths.add(Float.valueOf(3.0F));
    this.lineIndices.add(Integer.valueOf(index));
    this.lineTriangles.add(color);
    this.edgeIndex.put(key, index);
  }
  
  /**
   * Rebuilds all vertex lists from the strokes every frame, placing each stroke point at its
   * current face-mesh position. All strokes share one triangle strip; the first and last vertex of
   * each stroke are emitted twice, so the zero-area triangles between strokes link them without
   * drawing anything.
   */
  private void updateMesh()
  {
    this.lineStarts.clear();
    this.lineEnds.clear();
    this.lineWidths.clear();
    this.lineIndices.clear();
    this.lineTriangles.clear();
    this.edgeIndex.clear();
    // Brush half-size in clip space, grown or shrunk with the face size held in lengthScale.
    Vector2 halfSize = this.brushSize.copy().scale(this.lengthScale);
    for (Stroke stroke : this.strokes)
    {
      List<Vector2> points = stroke.getTriangles();
      if (points.size() == 0) {
        continue;
      }
      if (points.size() == 1)
      {
        // A single point becomes a brush-sized quad strip around it
        Vector2 center = points.get(0);
        // Six points along the top and bottom edges give a box 2 * dx by 2 * dy centered on the
        // point, textured with anchors 20 to 27 of the paint bitmap.
        float dx = halfSize.x;
        float dy = halfSize.y;
        Vector2 upperLeft = center.copy().add(new Vector2(-dx, dy));
        Vector2 lowerLeft = center.copy().add(new Vector2(-dx, -dy));
        Vector2 upperMiddle = center.copy().add(new Vector2(0.0F, dy));
        Vector2 lowerMiddle = center.copy().add(new Vector2(0.0F, -dy));
        Vector2 upperRight = center.copy().add(new Vector2(dx, dy));
        Vector2 lowerRight = center.copy().add(new Vector2(dx, -dy));
        addEdge(lowerLeft, this.anchorPoints.get(21), stroke.getColor());
        addEdge(lowerLeft, this.anchorPoints.get(21), stroke.getColor());
        addEdge(upperLeft, this.anchorPoints.get(20), stroke.getColor());
        addEdge(lowerMiddle, this.anchorPoints.get(23), stroke.getColor());
        addEdge(upperMiddle, this.anchorPoints.get(22), stroke.getColor());
        addEdge(upperMiddle, this.anchorPoints.get(22), stroke.getColor());
        addEdge(lowerMiddle, this.anchorPoints.get(25), stroke.getColor());
        addEdge(lowerMiddle, this.anchorPoints.get(25), stroke.getColor());
        addEdge(upperMiddle, this.anchorPoints.get(24), stroke.getColor());
        addEdge(lowerRight, this.anchorPoints.get(27), stroke.getColor());
        addEdge(upperRight, this.anchorPoints.get(26), stroke.getColor());
        addEdge(upperRight, this.anchorPoints.get(26), stroke.getColor());
        continue;
      }
      if (points.size() == 2)
      {
        Vector2 start = points.get(0);
        Vector2 end = points.get(1);
        // Two points become three cross sections, at the start, the midpoint and the end, all
        // offset along the same perpendicular.
        Vector2 middle = GeometryUtil.lerp(start, end, 0.5F);
        // Multiplying by aspectRatio before normalizing measures the direction in square units;
        // multiplying the rotated result by halfSize, which was divided by that ratio, returns it
        // to clip space.
        Vector2 direction = start.copy().subtract(end).multiply(this.aspectRatio).normalize();
        Vector2 offset = QUARTER_TURN.multiply(direction).asBase().multiply(halfSize);
        Vector2 startOuter = start.copy().add(offset);
        Vector2 startInner = start.copy().subtract(offset);
        Vector2 middleOuter = middle.copy().add(offset);
        Vector2 middleInner = middle.copy().subtract(offset);
        Vector2 endOuter = end.copy().add(offset);
        Vector2 endInner = end.copy().subtract(offset);
        addEdge(startInner, this.anchorPoints.get(21), stroke.getColor());
        addEdge(startInner, this.anchorPoints.get(21), stroke.getColor());
        addEdge(startOuter, this.anchorPoints.get(20), stroke.getColor());
        addEdge(middleInner, this.anchorPoints.get(23), stroke.getColor());
        addEdge(middleOuter, this.anchorPoints.get(22), stroke.getColor());
        addEdge(endInner, this.anchorPoints.get(27), stroke.getColor());
        addEdge(endOuter, this.anchorPoints.get(26), stroke.getColor());
        addEdge(endOuter, this.anchorPoints.get(26), stroke.getColor());
        continue;
      }
      // Longer strokes get a flat start cap from the first segment, a mitred cross section at each
      // inner point and a flat end cap from the last segment.
      Vector2 first = points.get(0);
      Vector2 second = points.get(1);
      Vector2 startDirection = first.copy().subtract(second).multiply(this.aspectRatio).normalize();
      Vector2 startOffset = QUARTER_TURN.multiply(startDirection).asBase().multiply(halfSize);
      Vector2 startInner = first.copy().subtract(startOffset);
      Vector2 startOuter = first.copy().add(startOffset);
      addEdge(startOuter, this.anchorPoints.get(21), stroke.getColor());
      addEdge(startOuter, this.anchorPoints.get(21), stroke.getColor());
      addEdge(startInner, this.anchorPoints.get(20), stroke.getColor());
      // Each pass handles inner point i + 1 using both neighbours, so n points give n - 2 joints.
      for (int i = 0; i < points.size() - 2; i++)
      {
        Vector2 previous = points.get(i);
        Vector2 current = points.get(i + 1);
        Vector2 next = points.get(i + 2);
        Vector2 toPrevious = previous.copy().subtract(current).multiply(this.aspectRatio).normalize();
        Vector2 toNext = next.copy().subtract(current).multiply(this.aspectRatio).normalize();
        double cross = toPrevious.cross(toNext);
        // A dot product that slips below -1 leaves cosine at -1, and one above 1 is clamped to 1,
        // keeping acos defined.
        float cosine = -1.0F;
        float miterScale = 1.0F;
        double angle;
        // Angle of the joint, measured on the same side for both turn directions
        if (cross > 0.0D)
        {
          float dot = toPrevious.copy().flip().dot(toNext.copy());
          if (!(dot < -1.0F))
          {
            if (dot > 1.0F) {
              cosine = 1.0F;
            } else {
              cosine = dot;
            }
          }
          angle = Math.acos(cosine) + Math.PI;
        }
        else if (cross < 0.0D)
        {
          float dot = toPrevious.copy().dot(toNext.copy());
          if (!(dot < -1.0F))
          {
            if (dot > 1.0F) {
              cosine = 1.0F;
            } else {
              cosine = dot;
            }
          }
          angle = Math.acos(cosine);
        }
        else
        {
          // Collinear neighbours give angle pi, so miterScale stays 1.
          angle = Math.PI;
        }
        // Miter length, capped to avoid spikes at sharp corners
        if (angle > Math.PI) {
          miterScale = (float)(1.0D / Math.cos((angle - Math.PI) / 2.0D));
        } else if (angle < Math.PI) {
          // Sharper joints need a longer offset to keep the stroke width: a right angle gives 1 /
          // sin(pi / 4), about 1.414, which the cap below lowers to 1.2.
          miterScale = (float)(1.0D / Math.sin(angle / 2.0D));
        }
        if (miterScale > 1.2F) {
          miterScale = 1.2F;
        }
        // Rotating toNext by half the joint angle points along the bisector between the two
        // segments, so the cross section splits the turn evenly.
        Vector2 offset = GeometryUtil.rotationZ(angle / 2.0D).multiply(toNext).asBase().multiply(halfSize).scale(miterScale);
        Vector2 outer = current.copy().add(offset);
        addEdge(current.copy().subtract(offset), this.anchorPoints.get(25), stroke.getColor());
        addEdge(outer, this.anchorPoints.get(24), stroke.getColor());
      }
      Vector2 beforeLast = points.get(points.size() - 2);
      Vector2 last = points.get(points.size() - 1);
      // The end cap measures its direction forward along the last segment, whereas the start cap
      // measured it backward.
      Vector2 endDirection = last.copy().subtract(beforeLast).multiply(this.aspectRatio).normalize();
      Vector2 endOffset = QUARTER_TURN.multiply(endDirection).asBase().multiply(halfSize);
      Vector2 endOuter = last.copy().add(endOffset);
      addEdge(last.copy().subtract(endOffset), this.anchorPoints.get(27), stroke.getColor());
      addEdge(endOuter, this.anchorPoints.get(26), stroke.getColor());
      addEdge(endOuter, this.anchorPoints.get(26), stroke.getColor());
    }
  }
  
  /**
   * Uploads a bitmap as a 2D texture and generates the mipmaps that its trilinear minification
   * filter needs; the texture stays bound to the active unit.
   */
  private static int createTexture(Bitmap bitmap)
  {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
    return textures[0];
  }
  
  /**
   * Draws all strokes with the paint program onto the current framebuffer. Both GPU buffers are
   * reallocated only when the vertex count changes, while the vertex data is rewritten every
   * frame.
   */
  private void drawMesh(int textureId)
  {
    System.currentTimeMillis();
    GLES20.glUseProgram(this.programId);
    // Pending uniform setters run after glUseProgram, because glUniform affects only the current
    // program.
    this.uniformQueue.drain();
    updateMesh();
    // Texture unit 0 holds the camera frame.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glUniform1i(this.mGLUniformTexture, 0);
    // The bitmap is uploaded on the first stroke draw, from inside the GL draw call.
    if (this.paintTexture == -1) {
      this.paintTexture = createTexture(this.paintBitmap);
    }
    // GL_TEXTURE3 matches the sampler value 3 set below.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.paintTexture);
    GLES20.glUniform1i(this.texture2Location, 3);
    if (this.lastPointCount != this.lineStarts.size())
    {
      this.lastPointCount = this.lineStarts.size();
      // Two bytes per unsigned short index; shortValue keeps the low 16 bits, so indices past
      // 65535 wrap.
      ShortBuffer indexData = ByteBuffer.allocateDirect(this.lineIndices.size() * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
      for (Integer index : this.lineIndices) {
        indexData.put(index.shortValue());
      }
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBuffer);
      ((Buffer) indexData).position(0);
      GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.lineIndices.size() * 2, indexData, GLES20.GL_STATIC_DRAW);
      // Must match the put order below and the byte offsets 0, 8, 12 and 20 given to
      // glVertexAttribPointer.
      this.vertexStride = ((this.positionComponents + this.sizeComponents + this.angleComponents + this.colorComponents) * 4);
      this.vertexBufferSize = (this.lineStarts.size() * this.vertexStride);
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer);
      // Passing null only sizes the buffer; the real data is uploaded after the loop.
      GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.vertexBufferSize, null, GLES20.GL_STATIC_DRAW);
      this.vertexData = ByteBuffer.allocateDirect(this.vertexBufferSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer);
    ((Buffer) this.vertexData).position(0);
    for (int i = 0; i < this.lineStarts.size(); i++)
    {
      Vector2 position = this.lineStarts.get(i);
      float lineWidth = this.lineWidths.get(i).floatValue();
      Vector2 texCoord = this.lineEnds.get(i);
      Vector3 color = this.lineTriangles.get(i);
      this.vertexData.put(position.x).put(position.y).put(lineWidth).put(texCoord.x).put(texCoord.y).put(color.x).put(color.y).put(color.z);
    }
    ((Buffer) this.vertexData).position(0);
    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.vertexBufferSize, this.vertexData, GLES20.GL_STATIC_DRAW);
    GLES20.glVertexAttribPointer(this.faceVertexLocation, 2, GLES20.GL_FLOAT, false, this.vertexStride, 0);
    GLES20.glEnableVertexAttribArray(this.faceVertexLocation);
    GLES20.glVertexAttribPointer(this.meshLocation, 1, GLES20.GL_FLOAT, false, this.vertexStride, 8);
    GLES20.glEnableVertexAttribArray(this.meshLocation);
    GLES20.glVertexAttribPointer(this.brushCoordLocation, 2, GLES20.GL_FLOAT, false, this.vertexStride, 12);
    GLES20.glEnableVertexAttribArray(this.brushCoordLocation);
    GLES20.glVertexAttribPointer(this.colorLocation, 3, GLES20.GL_FLOAT, false, this.vertexStride, 20);
    GLES20.glEnableVertexAttribArray(this.colorLocation);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBuffer);
    // The repeated vertices at stroke ends produce the degenerate triangles that keep separate
    // strokes apart within this single draw.
    GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, this.lineIndices.size(), GLES20.GL_UNSIGNED_SHORT, 0);
    GLES20.glDisableVertexAttribArray(this.faceVertexLocation);
    GLES20.glDisableVertexAttribArray(this.meshLocation);
    GLES20.glDisableVertexAttribArray(this.brushCoordLocation);
    GLES20.glDisableVertexAttribArray(this.colorLocation);
    // Unbinding is needed before paintRenderer.onDraw, which passes its vertex data as client-side
    // buffers.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
  }
  
  /**
   * Renders camera and strokes into the offscreen framebuffer, then draws that texture to the
   * previously bound target through paintRenderer. The face update runs between the camera pass
   * and the stroke pass so drawMesh uses the newest mesh; without strokes or a face only the
   * camera frame passes through.
   */
  @Override
  public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer)
  {
    if (!isInitialized()) {
      return;
    }
    beginOffscreen();
    super.onDraw(textureId, cubeBuffer, textureBuffer);
    this.meshQueue.runLatest();
    // Skipping the stroke pass also leaves queued uniform setters pending until strokes and a face
    // both exist.
    if ((this.strokes.size() > 0) && (this.meshPoints.size() > 0)) {
      drawMesh(textureId);
    }
    endOffscreen();
    // Draws with the stored full-screen quad, not with the caller's buffers.
    this.paintRenderer.onDraw(this.fboTexture, this.positionBuffer, this.texCoordBuffer);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }
  
  /**
   * Uses only the first face, storing its roll as 180 minus the detected roll. With no faces, the
   * points from FaceUtils.getFacePoints(null) are passed on, and an empty or null list clears the
   * mesh.
   */
  @Override
  public void setFaces(FaceDetectResult[] faces)
  {
    float roll = 0.0F;
    List<Vector2> points;
    float yaw;
    float pitch;
    if ((faces != null) && (faces.length != 0))
    {
      points = FaceUtils.getRawFacePoints(faces[0]);
      roll = 180.0F - faces[0].roll;
      yaw = faces[0].yaw;
      pitch = faces[0].pitch;
    }
    else
    {
      points = FaceUtils.getFacePoints(null);
      pitch = 0.0F;
      yaw = 0.0F;
    }
    setFacePoints(points, roll, yaw, pitch);
  }
  
  /**
   * Records the facing and queues the isFrontCamera uniform for the paint program; it is set on
   * the next drawMesh.
   */
  @Override
  public void setCameraFacing(boolean isFrontCamera)
  {
    this.frontCamera = isFrontCamera;
    this.uniformQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(PaintMorphFilter.this.programId, "isFrontCamera"), PaintMorphFilter.this.frontCamera ? 1 : 0);
      }
    });
  }
  
  /**
   * Same pattern as setCameraFacing, for the cameraRotation uniform.
   */
  @Override
  public void setCameraRotation(int rotation)
  {
    this.cameraRotation = rotation;
    this.uniformQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(PaintMorphFilter.this.programId, "cameraRotation"), PaintMorphFilter.this.cameraRotation);
      }
    });
  }
  
  /**
   * Same pattern, for isRecording; onInit also reads this flag to decide whether to load the saved
   * path.
   */
  @Override
  public void setRecordingState(boolean isRecording)
  {
    this.recording = isRecording;
    this.uniformQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(PaintMorphFilter.this.programId, "isRecording"), PaintMorphFilter.this.recording ? 1 : 0);
      }
    });
  }
  
  /**
   * Inverse of PaintStroke.toMap: rebuilds color, barycentric weights and triangle index triples
   * from the "color", "bary" and "triIdx" keys. A missing list key throws when iterated, which
   * loadPath catches.
   */
  private PaintStroke parseStroke(Map<String, Object> strokeMap)
  {
    List barycentricMaps = (List) strokeMap.get("bary");
    List indexMaps = (List) strokeMap.get("triIdx");
    Vector3 color = Vector3.fromMap((Map) strokeMap.get("color"));
    PaintStroke stroke = new PaintStroke(color.x, color.y, color.z);
    // Both lists are replaced so the stroke holds exactly the loaded entries in order, keeping
    // weight i paired with triangle i.
    stroke.barycentrics = new ArrayList<>();
    stroke.triangleIndices = new LinkedList<>();
    for (Map entry : (List<Map>) barycentricMaps) {
      stroke.barycentrics.add(Vector3.fromMap(entry));
    }
    for (Map entry : (List<Map>) indexMaps) {
      stroke.triangleIndices.add(Vector3.fromMap(entry));
    }
    return stroke;
  }
  
  /**
   * Releases the GL objects and recycles the bitmap; the GL calls need the filter's context to be
   * current.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    GLES20.glDeleteTextures(1, new int[] { this.paintTexture }, 0);
    if ((this.paintBitmap != null) && (!this.paintBitmap.isRecycled())) {
      this.paintBitmap.recycle();
    }
    this.paintTexture = -1;
    GLES20.glDeleteTextures(1, new int[] { this.fboTexture }, 0);
    GLES20.glDeleteFramebuffers(1, new int[] { this.framebuffer }, 0);
    GLES20.glDeleteBuffers(2, new int[] { this.vertexBuffer, this.indexBuffer }, 0);
    GLES20.glDeleteProgram(this.programId);
    this.paintRenderer.destroy();
  }
  
  /**
   * Queues a rebuild of the offscreen target for the new size; the new width and height also
   * change toNormalized, so pixel face points are read against the new output size.
   */
  @Override
  public void onOutputSizeChanged(final int outputWidth, final int outputHeight)
  {
    super.onOutputSizeChanged(outputWidth, outputHeight);
    LogUtil.INFO.log("onOutputSizeChanged:" + outputWidth + "," + outputHeight);
    this.glQueue.enqueue(new Runnable()
    {
      @Override
      public void run()
      {
        // Only an existing framebuffer is deleted; -1 marks none.
        if (PaintMorphFilter.this.framebuffer >= 0)
        {
          GLES20.glDeleteTextures(1, new int[] { PaintMorphFilter.this.fboTexture }, 0);
          GLES20.glDeleteFramebuffers(1, new int[] { PaintMorphFilter.this.framebuffer }, 0);
        }
        PaintMorphFilter.this.fboTexture = -1;
        PaintMorphFilter.this.framebuffer = -1;
        PaintMorphFilter.this.width = outputWidth;
        PaintMorphFilter.this.height = outputHeight;
        PaintMorphFilter.this.fboWidth = (PaintMorphFilter.this.width * 2);
        PaintMorphFilter.this.fboHeight = (PaintMorphFilter.this.height * 2);
        // beginOffscreen would also create it on the next frame; creating it here leaves the new
        // framebuffer bound.
        PaintMorphFilter.this.ensureFramebuffer();
      }
    });
  }
  
  /**
   * Creates the color texture and framebuffer at fboWidth by fboHeight when none exists, leaving
   * the new framebuffer bound.
   */
  private void ensureFramebuffer()
  {
    if (this.framebuffer == -1)
    {
      int[] framebuffers = new int[1];
      int[] textures = new int[1];
      GLES20.glGenFramebuffers(1, framebuffers, 0);
      GLES20.glGenTextures(1, textures, 0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
      // Null data only allocates storage, and linear filtering avoids per-frame mipmaps.
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.fboWidth, this.fboHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
      this.framebuffer = framebuffers[0];
      this.fboTexture = textures[0];
      LogUtil.INFO.log("init fbo size:" + this.fboWidth + "x" + this.fboHeight + "->" + this.framebuffer + "," + this.fboTexture);
    }
  }
  
  /**
   * Redirects drawing to the offscreen framebuffer at its doubled size and clears it.
   */
  private void beginOffscreen()
  {
    // The framebuffer and viewport are saved so endOffscreen can return to whatever target was
    // active.
    GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, IntBuffer.wrap(this.savedFramebuffer));
    GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, IntBuffer.wrap(this.savedViewport));
    // Creates the target on first use.
    ensureFramebuffer();
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer);
    GLES20.glViewport(0, 0, this.fboWidth, this.fboHeight);
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    // Cleared to transparent black.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
  }
  
  /**
   * Restores the target and viewport saved by beginOffscreen; each beginOffscreen needs this call
   * before drawing elsewhere.
   */
  private void endOffscreen()
  {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.savedFramebuffer[0]);
    GLES20.glViewport(this.savedViewport[0], this.savedViewport[1], this.savedViewport[2], this.savedViewport[3]);
  }
  
  /**
   * Resolves resources for the given config: decrypts the three shader assets, loads the paint
   * bitmap and its ".tex" anchor text from resourceDir/paint, and builds the filter. Also points
   * the shared PATH_FILE into resourceDir. Returns null when reading throws IOException.
   */
  public static PaintMorphFilter create(Context context, int cameraWidth, int cameraHeight, String resourceDir, ResourceLoader loader, MagicEmojiConfig.PaintConfig config)
  {
    PATH_FILE = resourceDir + "/path.p";
    new AssetBitmapLoader(context);
    PaintMorphFilter filter;
    try
    {
      filter = new PaintMorphFilter(cameraWidth, cameraHeight, EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(context.getAssets().open("paint_vs.glsl.ex"))), EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(context.getAssets().open("paint_fs.glsl.ex"))), EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(context.getAssets().open("fsaa_fs.glsl.ex"))), loader.loadBitmap(resourceDir + "/paint/" + config.mFileName + ".png"), loader.loadText(resourceDir + "/paint/" + config.mFileName + ".tex"));
    }
    catch (IOException exception)
    {
      exception.printStackTrace();
      filter = null;
    }
    return filter;
  }
  
  /**
   * Preview size is not used; sizes come from the constructor and onOutputSizeChanged.
   */
  @Override
  public void setTextureSize(int previewWidth, int previewHeight) {}
  
  static
  {
    // Four corners of a full-screen triangle strip in clip space, with matching 0..1 texture
    // coordinates below.
    VERTEX_COORDS = new float[] { -1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F };
    TEXTURE_COORDS = new float[] { 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F };
    // Read three at a time by PaintStroke.addPoint and getTriangles; values of 200 and up name the
    // pushed-out outline copies made in setFacePoints.
    TRIANGLE_INDICES = new int[] { 97, 24, 29, 23, 24, 29, 23, 29, 30, 19, 20, 0, 33, 34, 18, 19, 20, 28, 20, 21, 28,
        21, 28, 27, 21, 27, 22, 22, 27, 26, 22, 23, 26, 26, 25, 23, 23, 24, 25, 29, 30, 38, 30, 31, 38, 31, 38, 37,
        31, 32, 37, 32, 37, 36, 32, 33, 36, 36, 35, 33, 33, 34, 35, 0, 1, 39, 0, 19, 39, 19, 28, 39, 28, 39, 40, 28,
        40, 27, 27, 40, 41, 27, 41, 26, 26, 41, 42, 26, 42, 25, 25, 42, 43, 25, 43, 24, 24, 43, 44, 24, 44, 45, 24,
        45, 63, 24, 63, 97, 97, 74, 29, 29, 51, 74, 51, 52, 29, 29, 52, 53, 29, 53, 38, 38, 53, 54, 38, 54, 37, 37,
        54, 55, 37, 55, 36, 36, 55, 56, 36, 56, 35, 35, 56, 57, 35, 57, 34, 34, 57, 18, 17, 18, 57, 1, 39, 2, 2, 39,
        50, 2, 50, 49, 2, 49, 48, 48, 47, 65, 47, 46, 65, 46, 45, 64, 64, 65, 47, 2, 65, 48, 45, 64, 63, 46, 64, 65,
        58, 57, 17, 58, 16, 17, 59, 58, 16, 60, 59, 16, 60, 16, 72, 60, 61, 72, 61, 62, 72, 62, 72, 73, 51, 62, 73,
        51, 73, 74, 63, 97, 64, 97, 74, 73, 64, 73, 97, 64, 73, 98, 64, 65, 98, 72, 73, 98, 65, 98, 99, 72, 98, 99,
        99, 71, 72, 99, 70, 71, 99, 69, 70, 99, 68, 69, 99, 67, 68, 99, 66, 67, 99, 65, 66, 65, 2, 3, 65, 3, 66, 66,
        3, 4, 66, 4, 67, 67, 4, 75, 67, 75, 76, 67, 76, 77, 67, 68, 77, 68, 77, 78, 68, 69, 78, 78, 79, 69, 69, 70,
        79, 79, 80, 70, 70, 80, 81, 70, 81, 14, 70, 71, 14, 14, 15, 71, 71, 72, 15, 15, 16, 72, 4, 5, 75, 5, 6, 75,
        75, 86, 6, 6, 7, 86, 85, 86, 7, 7, 8, 85, 84, 85, 8, 8, 9, 84, 83, 84, 9, 83, 9, 10, 82, 83, 10, 82, 10, 11,
        81, 82, 11, 11, 12, 81, 12, 13, 81, 13, 14, 81, 75, 76, 87, 76, 87, 88, 76, 88, 77, 77, 88, 78, 78, 88, 89,
        78, 89, 79, 79, 89, 90, 79, 90, 80, 80, 90, 91, 80, 91, 81, 91, 81, 82, 91, 82, 92, 82, 92, 83, 92, 83, 93,
        83, 93, 84, 93, 84, 94, 84, 94, 85, 94, 85, 86, 94, 86, 87, 86, 87, 75, 39, 40, 50, 40, 41, 50, 49, 50, 41,
        41, 42, 49, 49, 48, 42, 42, 43, 48, 48, 47, 43, 43, 44, 47, 47, 46, 44, 44, 45, 46, 51, 52, 62, 52, 62, 53,
        53, 62, 61, 61, 54, 53, 54, 61, 60, 60, 54, 55, 55, 60, 59, 59, 55, 56, 56, 59, 58, 56, 57, 58, 23, 30, 223,
        30, 223, 230, 30, 31, 230, 31, 230, 231, 31, 32, 231, 232, 231, 232, 32, 33, 232, 33, 232, 233, 33, 18, 233,
        18, 233, 218, 18, 17, 218, 17, 218, 217, 17, 16, 217, 16, 217, 216, 16, 15, 216, 15, 216, 215, 15, 14, 215,
        14, 215, 214, 14, 13, 214, 14, 214, 213, 14, 13, 214, 13, 214, 213, 13, 12, 213, 12, 213, 212, 12, 11, 212,
        11, 212, 211, 11, 10, 211, 10, 211, 210, 10, 9, 210, 9, 210, 209, 9, 8, 209, 8, 209, 208, 8, 7, 208, 7, 208,
        207, 7, 6, 207, 6, 207, 206, 6, 5, 206, 5, 206, 205, 5, 4, 205, 4, 205, 204, 4, 3, 204, 3, 204, 203, 3, 2,
        203, 2, 203, 202, 2, 1, 202, 1, 202, 201, 1, 0, 201, 0, 201, 200, 0, 20, 200, 20, 200, 220, 20, 21, 220, 21,
        220, 221, 21, 22, 221, 22, 221, 222, 22, 23, 222, 23, 222, 223, 87, 88, 94, 88, 89, 94, 89, 94, 93, 89, 90,
        93, 90, 93, 92, 90, 91, 92 };
  }
  
  /**
   * Keeps each point as barycentric weights plus the index triple of the face-mesh triangle
   * holding it; the two lists stay index-aligned, so getTriangles can rebuild positions on the
   * current face.
   */
  private class PaintStroke
    implements PaintMorphFilter.Stroke
  {
    private List<Vector3> barycentrics = null;
    private Vector3 color = null;
    /**
     * Triangle vertices as they were when the last point was stored, used by addPoint to reject
     * near-duplicates.
     */
    private Triangle lastTriangle = null;
    private LinkedList<Vector3> triangleIndices = new LinkedList();
    
    PaintStroke(float red, float green, float blue)
    {
      this.barycentrics = new LinkedList();
      setColorValues(red, green, blue);
    }
    
    /**
     * Serializes to the "bary", "triIdx" and "color" keys that parseStroke reads back.
     */
    Map<String, Object> toMap()
    {
      List<Object> barycentricMaps = new ArrayList<>();
      if (this.barycentrics != null)
      {
        for (Vector3 barycentric : this.barycentrics) {
          barycentricMaps.add(barycentric.toMap());
        }
      }
      List<Object> indexMaps = new ArrayList<>();
      if (this.triangleIndices != null)
      {
        for (Vector3 triangleIndex : this.triangleIndices) {
          indexMaps.add(triangleIndex.toMap());
        }
      }
      Map<String, Object> map = new HashMap<>();
      map.put("bary", barycentricMaps);
      map.put("triIdx", indexMaps);
      map.put("color", this.color.toMap());
      return map;
    }
    
    private void setColorValues(float red, float green, float blue)
    {
      this.color = new Vector3();
      this.color.x = red;
      this.color.y = green;
      this.color.z = blue;
    }
    
    @Override
    public Vector3 getColor()
    {
      return this.color;
    }
    
    /**
     * Stores a clip-space point in the first listed triangle that contains it. Nothing is stored
     * when the point lies within 0.001 of the previous stored point, when no face is known, or
     * when no triangle contains it.
     */
    @Override
    public void addPoint(Vector2 point)
    {
      if ((this.barycentrics.size() > 0) && (this.lastTriangle != null)
          && (GeometryUtil.distance(point, GeometryUtil.fromBarycentric(this.barycentrics.get(this.barycentrics.size() - 1), this.lastTriangle.first, this.lastTriangle.second, this.lastTriangle.third)) < 0.001F)) {
        return;
      }
      if (PaintMorphFilter.this.meshPoints.size() == 0) {
        return;
      }
      // Store the point relative to the face mesh triangle that contains it
      for (int i = 0; i <= PaintMorphFilter.TRIANGLE_INDICES.length - 3; i += 3)
      {
        int firstIndex = PaintMorphFilter.TRIANGLE_INDICES[i];
        int secondIndex = PaintMorphFilter.TRIANGLE_INDICES[(i + 1)];
        int thirdIndex = PaintMorphFilter.TRIANGLE_INDICES[(i + 2)];
        Vector2 firstVertex = PaintMorphFilter.this.toNormalized(PaintMorphFilter.this.meshPoints.get(firstIndex));
        Vector2 secondVertex = PaintMorphFilter.this.toNormalized(PaintMorphFilter.this.meshPoints.get(secondIndex));
        Vector2 thirdVertex = PaintMorphFilter.this.toNormalized(PaintMorphFilter.this.meshPoints.get(thirdIndex));
        if (GeometryUtil.isInsideTriangle(point, firstVertex, secondVertex, thirdVertex))
        {
          this.barycentrics.add(GeometryUtil.barycentric(point, firstVertex, secondVertex, thirdVertex));
          this.triangleIndices.add(new Vector3(firstIndex, secondIndex, thirdIndex));
          this.lastTriangle = new Triangle(firstVertex, secondVertex, thirdVertex);
          break;
        }
      }
    }
    
    /**
     * Rebuilds every stored point from its weights and the current positions of its triangle, so
     * the result follows the face; empty when no face is known.
     */
    @Override
    public List<Vector2> getTriangles()
    {
      List<Vector2> points = new ArrayList<>();
      if (PaintMorphFilter.this.meshPoints.size() == 0) {
        return Collections.emptyList();
      }
      for (int i = 0; i < this.triangleIndices.size(); i++)
      {
        int firstIndex = (int) this.triangleIndices.get(i).x;
        int secondIndex = (int) this.triangleIndices.get(i).y;
        int thirdIndex = (int) this.triangleIndices.get(i).z;
        Vector2 firstVertex = PaintMorphFilter.this.toNormalized(PaintMorphFilter.this.meshPoints.get(firstIndex));
        Vector2 secondVertex = PaintMorphFilter.this.toNormalized(PaintMorphFilter.this.meshPoints.get(secondIndex));
        Vector2 thirdVertex = PaintMorphFilter.this.toNormalized(PaintMorphFilter.this.meshPoints.get(thirdIndex));
        points.add(GeometryUtil.fromBarycentric(this.barycentrics.get(i), firstVertex, secondVertex, thirdVertex));
      }
      return points;
    }
  }
  
  /**
   * Key for edgeIndex; two pairs are equal when both vectors are equal by Vector2.equals.
   */
  private class PointPair
  {
    private Vector2 first;
    private Vector2 second;
    
    PointPair(Vector2 first, Vector2 second)
    {
      this.first = first;
      this.second = second;
    }
    
    @Override
    public boolean equals(Object other)
    {
      boolean result = true;
      if (this == other) {
        return true;
      }
      if ((other != null) && (getClass() == other.getClass()))
      {
        PointPair pair = (PointPair) other;
        if (this.first != null ? !this.first.equals(pair.first) : pair.first != null) {
          result = false;
        } else if (this.second != null ? !this.second.equals(pair.second) : pair.second != null) {
          result = false;
        }
        return result;
      }
      return false;
    }
    
    @Override
    public int hashCode()
    {
      // Combines both hashes the same way equals compares them, so equal pairs hash alike.
      return (this.first != null ? this.first.hashCode() : 0) * 31 + (this.second != null ? this.second.hashCode() : 0);
    }
  }
  
  /**
   * Implemented by PaintStroke; getTriangles yields one position per stored point.
   */
  private static abstract interface Stroke
  {
    public abstract List<Vector2> getTriangles();
    
    public abstract void addPoint(Vector2 point);
    
    public abstract Vector3 getColor();
  }
}
