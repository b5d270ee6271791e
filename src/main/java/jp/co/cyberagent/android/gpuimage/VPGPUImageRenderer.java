package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.color.ColorConverter;
import jp.co.cyberagent.android.gpuimage.color.ColorDecoderWrapper;
import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

import app.core.CameraInterface;
import app.core.TextureUtil;

public class VPGPUImageRenderer extends GPUImageRenderer
{
	//调试专用
	public final static boolean DEBUG = false;
	static final String LOG_TAG = "VPGPUImage";
	private String getLogTag()
	{
		return LOG_TAG + "(" + this + ")";
	}

	public interface FrameDrawnListener
	{
		void onFrameDrawn();
	}

	private CameraInterface camera;

	private boolean mFrameReady = true;
	private boolean destroyed = false;

	private boolean mSkipUnrequestedFrames = false;

	private Camera.PreviewCallback mPreviewCallback = null;
	private FrameDrawnListener mFrameDrawnListener = null;

	private boolean mUseOffscreenReading = false;


	private ColorDecoderWrapper mDecoder = new ColorDecoderWrapper();
	private GPUImageFilter mOffScreenFilter = new GPUImageFilter();

	private FrameBufferObject mCameraFrameBuffer = null;
	private FrameBufferObject mOffScreenFrameBuffer = null;
	private FrameBufferObject mOffScreenReadingFrameBuffer = null;


	private int mRequestedWidth = 0;
	private int mRequestedHeight = 0;

	private boolean mSizeRequestPending = false;

	private boolean mSurfaceRefreshPending = false;

	private Camera mPreviewCamera = null;
	byte[] frameLock = new byte[0];


	private float mScale = 0f;

	private long mLastTimestamp = 0L;

	private Runnable pendingStartTask = null;


	private ByteBuffer mPreviewBuffer = null;
	Runnable pendingPreviewTask = null;

	private ColorConverter mNV21Converter = null;
	int mPreviewTextureId = -1;


	public VPGPUImageRenderer(GPUImageFilter filter)
	{
		super(filter);
	}

	@Override
	protected void finalize()
	{
		boolean hasResource;
		hasResource=false;
		// This only logs. mOffScreenFilter and mDecoder are nulled only by the task queued in destroy(),
		// so without destroy() both are reported.
		if (mCameraFrameBuffer != null)
		{
			Log.e(getLogTag(), "mCameraFrameBuffer 资源未释放！！！");
			hasResource = true;
		}
		if (mOffScreenFrameBuffer != null)
		{
			Log.e(getLogTag(), "mOffScreenFrameBuffer 资源未释放！！！");
			hasResource = true;
		}
		if (mOffScreenReadingFrameBuffer != null)
		{
			Log.e(getLogTag(), "mOffScreenReadingFrameBuffer 资源未释放！！！");
			hasResource = true;
		}
		if (mOffScreenFilter != null)
		{
			Log.e(getLogTag(), "mOffScreenFilter 资源未释放！！！");
			hasResource = true;
		}
		if(mDecoder!=null){
			Log.e(getLogTag(), "mDecoder 资源未释放！！！");
			hasResource = true;
		}

		if(hasResource == false)
			Log.e(getLogTag(), "finalize 资源已正常释放");
	}

	public VPGPUImageRenderer()
	{
		this(null);
	}

	public void setSkipUnrequestedFrames(boolean skip)
	{
		mSkipUnrequestedFrames = skip;
	}

	public void setPreviewCallback(Camera.PreviewCallback cb)
	{
		mPreviewCallback = cb;
	}

	public void setFrameDrawnListener(FrameDrawnListener listener)
	{
		mFrameDrawnListener = listener;
	}

	public void requestOffscreenSize(final int width, final int height)
	{
		Log.d(getLogTag(), "请求离屏尺寸: " + width + "," + height);
		putNamedTask("ChangeOffsetFrameSize", new Runnable()
		{
			@Override
			public void run()
			{
				// Sizes that are not positive, and sizes that did not change, are ignored. Any
				// other size releases all framebuffers so they are rebuilt at the new size.
				if (!(width > 0 && height > 0) || (mRequestedWidth == width && mRequestedHeight == height))
				{

					Log.d(getLogTag(), "无变更离屏尺寸需求: " + width + "," + height + " 当前:" + mRequestedWidth + "," + mRequestedHeight);
					return;
				}

				mRequestedWidth = width;
				mRequestedHeight = height;
				releaseFrameBuffers();


				Log.e(getLogTag(), "变更离屏尺寸 " + mRequestedWidth + "," + mRequestedHeight);
				outputWidth = mRequestedWidth;
				outputHeight = mRequestedHeight;

				adjustImageScaling();

				if (filter != null)
				{
					GLES20.glUseProgram(filter.getProgram());
					filter.onOutputSizeChanged(outputWidth, outputHeight);
				}
			}
		});
		// This is set as soon as the request is queued, even if the task later ignores it. With
		// mSkipUnrequestedFrames, preview frames pass only after this.
		mSizeRequestPending = true;
	}

	private boolean hasRequestedSize()
	{
		return !(mRequestedWidth == 0 || mRequestedHeight == 0);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		int newWidth, newHeight;

		if (!hasRequestedSize())
		{
			newWidth = width;
			newHeight = height;
		}
		else
		{
			Log.d(LOG_TAG, "变更视图尺寸 " + width + "," + height + " => " + mRequestedWidth + "," + mRequestedHeight);
			newWidth = mRequestedWidth;
			newHeight = mRequestedHeight;
		}
		outputWidth = newWidth;
		outputHeight = newHeight;
		// The viewport uses the real surface size, while the filter output uses the requested size
		// when one is set.
		GLES20.glViewport(0, 0, width, height);


		if (filter != null)
		{
			GLES20.glUseProgram(filter.getProgram());
			filter.onOutputSizeChanged(newWidth, newHeight);
		}
		adjustImageScaling();

		synchronized (lock)
		{
			lock.notifyAll();
		}
	}

	@Override
	public void destroy()
	{
		Log.d(getLogTag(), "destroy请求");
		// This is set first so onPreviewFrame and onDrawFrame stop using resources that the queued
		// task below releases.
		destroyed = true;

		super.destroy();

		releaseSurfaceTexture();

		runOnDraw(new Runnable()
		{
			@Override
			public void run()
			{
				releaseFrameBuffers();

				if (mOffScreenFilter != null)
				{
					mOffScreenFilter.destroy();
					mOffScreenFilter = null;
					Log.d(getLogTag(), "mOffScreenFilter 资源释放！");
				}

				if (mDecoder != null)
				{
					mDecoder.destroy();
					mDecoder = null;
					Log.d(getLogTag(), "mDecoder 资源释放！");
				}
				Log.e(getLogTag(),"destroy");
			}
		});
	}

	@Override
	protected void runAllNamedTasks()
	{
		synchronized (namedTasks)
		{
			runNamedTask("setupSurfaceTexture");
			runNamedTask("DestroyOffScreenBuffer");
			runNamedTask("ChangeOffsetFrameSize");
		}

		super.runAllNamedTasks();
	}

	public void processFrame()
	{
		runQueue(preDrawTasks);
		runAllNamedTasks();
		runQueue(postDrawTasks);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		runQueue(preDrawTasks);
		runAllNamedTasks();

		boolean updateSurface = true;

		boolean hideTexture = false;
		if (mFrameReady && !destroyed)
		{
			// There is no texture yet, or no offscreen size has been requested. Draw the source
			// straight to a full-screen quad instead.
			if (textureId == -1 || !hasRequestedSize())
			{
				hideTexture = true;
			}
			else
			{
				renderFrame();
				// Each uploaded frame is rendered to the offscreen buffer once. Later draws reuse
				// that buffer until the next upload sets mFrameReady.
				mFrameReady = false;
			}
		}

		if (hideTexture)
		{
			float[] randomCoords = new float[]{
					-1.0f, 1.0f,
					1.0f, 1.0f,
					-1.0f, -1.0f,
					1.0f, -1.0f
			};
			if (textureId != -1)
				filter.onDraw(textureId, TextureUtil.toFloatBuffer(randomCoords), textureBuffer);
			else
				updateSurface = false;
		}
		else
		{
			// Draws nothing when the offscreen buffer has not been created yet. In that case
			// updateSurface stays false.
			if (mOffScreenFrameBuffer != null && mOffScreenFrameBuffer.getTextureId() != 0)
				mOffScreenFilter.onDraw(mOffScreenFrameBuffer.getTextureId(), cubeBuffer, flippedTextureBuffer);
			else
				updateSurface = false;
		}

		runQueue(postDrawTasks);

		//当前帧渲染完毕,刷新SurfaceTexture,获取下一帧相机内容
		if (surfaceTexture != null && updateSurface)
			surfaceTexture.updateTexImage();
	}

	public void redrawCurrent()
	{
		// Throws only when e is 0.
		if (textureId == 0)
		{
			throw new RuntimeException("未设置有效的渲染纹理！");
		}

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		runQueue(preDrawTasks);
		runAllNamedTasks();

		renderFrame();

		runQueue(postDrawTasks);
	}

	public int getOutputTextureId()
	{
		// Call this only after renderFrame has created the buffer. Both fields are null before
		// that and after releaseFrameBuffers.
		if (mUseOffscreenReading)
			return mOffScreenReadingFrameBuffer.getTextureId();
		else
			return mOffScreenFrameBuffer.getTextureId();
	}


	private void renderFrame()
	{
		if (!hasRequestedSize())
			throw new RuntimeException("未设置离屏缓冲区尺寸！");
		VPOpenGlUtils.pushFramebuffer();

		if (mOffScreenFrameBuffer == null)
		{
			// This is created lazily at the requested size. It is rebuilt only after
			// releaseFrameBuffers.
			mOffScreenFrameBuffer = new FrameBufferObject(mRequestedWidth, mRequestedHeight, TextureOptions.createDefault(), false);
			mOffScreenFrameBuffer.initialize();
		}

		if (!mOffScreenFilter.isInitialized())
			mOffScreenFilter.init();

		if (mOffScreenFrameBuffer != null)
		{
			mOffScreenFrameBuffer.bindFramebuffer();
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			//先清数据
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

			if (filter != null)
			{
				//也调用父类的渲染，确保输出到离屏缓冲区中
				filter.onDraw(textureId, vertexBuffer, textureBuffer);
			}
		}


		if (mUseOffscreenReading)
		{
			if (mOffScreenReadingFrameBuffer == null)
			{
				// The reading buffer uses the source size l and m, not the requested size.
				mOffScreenReadingFrameBuffer = new FrameBufferObject(imageWidth, imageHeight, TextureOptions.createDefault(), false);
				mOffScreenReadingFrameBuffer.initialize();
			}

			mOffScreenReadingFrameBuffer.bindFramebuffer();
			// This is the inverse rotation: 90 gives 270, and 0 gives 360.
			Rotation r = Rotation.fromInt(360 - getRotation().asInt());
			FloatBuffer textureBuffer = TextureUtil.createTextureBuffer(Rotation.NORMAL, false, true);
			textureBuffer = TextureUtil.transformTextureBuffer(textureBuffer, Rotation.NORMAL, isFlippedHorizontally(), isFlippedVertically());
			textureBuffer = TextureUtil.transformTextureBuffer(textureBuffer, isFlippedVertically() ? getRotation() : r, false, true);
			mOffScreenFilter.onDraw(mOffScreenFrameBuffer.getTextureId(), vertexBuffer, textureBuffer);
		}

		if (mFrameDrawnListener != null)
		{
			mFrameDrawnListener.onFrameDrawn();
		}

		VPOpenGlUtils.popFramebuffer();
	}

	public void setUseOffscreenReading(boolean enabled)
	{
		mUseOffscreenReading = enabled;
	}

	protected int uploadBufferToTexture(ByteBuffer buffer, int width, int height, VPGPUImageColorFormat.InputFormat format)
	{
		if (mDecoder == null)
			return 0;

		int targetWidth, targetHeight;
		if (hasRequestedSize())
		{
			// The camera framebuffer is sized once, at the target known on first use. Later input
			// sizes do not resize it until releaseFrameBuffers.
			targetWidth = mRequestedWidth;
			targetHeight = mRequestedHeight;
		}
		else
		{
			targetWidth = width;
			targetHeight = height;
		}

		VPOpenGlUtils.pushFramebuffer();

		if (mCameraFrameBuffer == null)
		{
			System.out.println("GL_RENDERER=" + GLES20.glGetString(GLES20.GL_RENDERER) + ",GL_VENDOR=" + GLES20.glGetString(GLES20.GL_VENDOR) + ",GL_VERSION=" + GLES20.glGetString(GLES20.GL_VERSION));
			mCameraFrameBuffer = new FrameBufferObject(targetWidth, targetHeight, TextureOptions.createDefault(), false);
			mCameraFrameBuffer.initialize();
		}

		mDecoder.uploadFrame(buffer, width, height, format);
		mDecoder.render(mCameraFrameBuffer, cubeBuffer, super.textureBuffer);

		VPOpenGlUtils.popFramebuffer();

		return mCameraFrameBuffer.getTextureId();
	}

	public void startCameraPreview(CameraInterface camera, Runnable whenCameraStarted)
	{
		// A new SurfaceTexture replaces f on every call, even when camera is null.
		if (surfaceTexture != null)
			surfaceTexture.release();
		surfaceTexture = new SurfaceTexture(0);

		if (camera != null)
		{
			try
			{
				camera.stopPreview();
				camera.setPreviewTexture(surfaceTexture);
				camera.setPreviewCallback(this);
				synchronized (frameLock)
				{
					mSurfaceRefreshPending = true;
					mFrameReady = false;
					// Setting e to -1 makes onDrawFrame skip drawing and leave the SurfaceTexture
					// alone until the first new frame is uploaded.
					textureId = -1;

					pendingStartTask = whenCameraStarted;
				}
				// This is set before startPreview so the first preview callback can read the
				// preview size.
				this.camera = camera;
				camera.startPreview();
			}
			catch (Exception e)
			{
				// A failure is only printed, and the state set above stays as it is.
				e.printStackTrace();
			}
		}
		else System.out.println("camera fail");
	}

	public void releaseSurfaceTexture()
	{
		putNamedTask("setupSurfaceTexture", null);
		putNamedTask("onPreviewFrame", null);
		surfaceTexture = null;
	}

	public void setTransformMatrix(float[] mat)
	{
		// Valid only before destroy(), because mDecoder is nulled there.
		mDecoder.setColorMatrix(mat);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		if (destroyed)
			return;
		if (data == null)
			return;

		if (mSkipUnrequestedFrames && !mSizeRequestPending)
			return;

		CameraInterface previewSource = this.camera;
		if(previewSource == null)
			return;

		CameraInterface.Size2 camSize = previewSource.getPreviewSize();
		if(camSize == null)
			return;

		final int width = camSize.width;
		final int height = camSize.height;
		// Preview frames are accepted only at width*height*3/2 bytes, 12 bits per pixel as in
		// NV21. For example, 640x480 gives 640*480*4*3/8 = 460800. Frames of any other length are
		// dropped without notice.
		final int frameSize = width * height * 4 * 3 / 8;
		if (frameSize != data.length)
			return;

		synchronized (frameLock)
		{
			//这里判断是否在刷新SurfaceTexture,在刷新则直接丢弃旧的相机会调
			if (mSurfaceRefreshPending && mPreviewCamera != null && mPreviewCamera == camera)
				return;
			mPreviewCamera = camera;
			mSurfaceRefreshPending = false;

			// The start task is handed on once, so it runs on the queued side just before the
			// first frame after startCameraPreview is uploaded.
			if (pendingStartTask != null)
			{
				pendingPreviewTask = pendingStartTask;
				pendingStartTask = null;
			}
		}


		if (mPreviewCallback != null)
			mPreviewCallback.onPreviewFrame(data, camera);

		// The direct buffer is reallocated only when the frame length changes. The queued task
		// reads this shared buffer when it runs.
		synchronized (frameLock)
		{
			if (mPreviewBuffer == null || mPreviewBuffer.limit() != data.length)
				mPreviewBuffer = ByteBuffer.allocateDirect(data.length);

			((Buffer) mPreviewBuffer).position(0);
			mPreviewBuffer.put(data);
		}


		final long timestamp = System.currentTimeMillis();
		// This is queued under the same key that releaseSurfaceTexture passes null for.
		putNamedTask("onPreviewFrame", new Runnable()
		{
			@Override
			public void run()
			{
				if (pendingPreviewTask != null)
				{
					pendingPreviewTask.run();
					pendingPreviewTask = null;
				}
				//相机获得时间戳
				if(filter != null)
					filter.setCurrentFrameTimeMillis(timestamp);

				// Width and height are compared and updated together, and adjustImageScaling()
				// recomputes the coordinates.
				if (imageWidth != width || imageHeight != height)
				{
					imageWidth = width;
					imageHeight = height;
					adjustImageScaling();
				}


				synchronized (frameLock)
				{
					textureId = uploadBufferToTexture(mPreviewBuffer, width, height, VPGPUImageColorFormat.InputFormat.NV21);
				}
				// uploadBufferToTexture returns 0 once mDecoder is released, so after destroy no
				// frame is marked ready.
				mFrameReady = (textureId != 0);

			}
		});
	}

	private void releaseFrameBuffers()
	{
		if (mOffScreenFrameBuffer != null)
		{
			mOffScreenFrameBuffer.release();
			mOffScreenFrameBuffer = null;

			Log.d(getLogTag(), "mOffScreenFrameBuffer 资源释放！");
		}
		if (mCameraFrameBuffer != null)
		{
			mCameraFrameBuffer.release();
			mCameraFrameBuffer = null;

			Log.d(getLogTag(), "mCameraFrameBuffer 资源释放！");

		}
		if (mOffScreenReadingFrameBuffer != null)
		{
			mOffScreenReadingFrameBuffer.release();
			mOffScreenReadingFrameBuffer = null;

			Log.d(getLogTag(), "mOffScreenReadingFrameBuffer 资源释放！");
		}
	}

	public void setImageBuffer(final ByteBuffer buffer, final int width, final int height, final VPGPUImageColorFormat.InputFormat format)
	{
		// A null or empty buffer is ignored, and nothing is queued.
		if(buffer == null || buffer.limit() == 0)
			return;
		//更新图片尺寸
		if(textureId != -1 && (imageWidth != width || imageHeight != height))
			deleteImage();

		putNamedTask("setupBitmap", new Runnable()
		{
			@Override
			public void run()
			{
				imageWidth = width;
				imageHeight = height;
				adjustImageScaling();
				textureId = uploadBufferToTexture(buffer, width, height, format);
				mFrameReady = (textureId != 0);

			}
		});
	}

	public void readPixelsInto(byte[] bytes, int width, int height, boolean flipY)
	{
		// bytes must hold width*height*4. Row i of the read goes to row height-i-1. For example,
		// with height 3, rows 0 and 2 swap.
		if (flipY)
		{
			ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
			GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
			byte[] rgba = buffer.array();
			for (int i = 0; i < height; i++)
			{
				System.arraycopy(rgba, width * i * 4, bytes, width * (height - i - 1) * 4, width * 4);
			}
		}
		else
			GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(bytes));
	}


	private byte[] convertYuvFrame(byte[] data, int width, int height)
	{
		VPOpenGlUtils.pushFramebuffer();

		final int frameSize = height * 3 / 8;

		// The converter is sized by the first call only. Later calls with other sizes keep that
		// size.
		if (mNV21Converter == null)
		{
			mNV21Converter = new ColorConverter(VPGPUImageColorFormat.OutputFormat.NV21);
			mNV21Converter.init();
			mNV21Converter.setSize(width, height);
		}

		//yuv to rgba
		byte[] rgba = new byte[width * height * 4];
		GPUImageNativeLibrary.YUVtoRBGA(data, width, height, rgba);

		//commit
		GLES20.glFlush();

		//upload texture
		mPreviewTextureId = VPOpenGlUtils.loadTexture(ByteBuffer.wrap(rgba), width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mPreviewTextureId);

		//encode nv21 via texture
		byte[] encoded = mNV21Converter.convert(mPreviewTextureId, textureBuffer);

		VPOpenGlUtils.popFramebuffer();

		return encoded;
	}

	@Override
	protected void adjustImageScaling()
	{
		float outputWidth = this.outputWidth;
		float outputHeight = this.outputHeight;

		// For a 90 or 270 rotation, the output sides are swapped before the image is compared with
		// them.
		if (getRotation() == Rotation.ROTATION_270 || getRotation() == Rotation.ROTATION_90)
		{
			outputWidth = this.outputHeight;
			outputHeight = this.outputWidth;
		}

		//缩放缓冲区顶点
		float ratio1 = outputWidth / imageWidth;
		float ratio2 = outputHeight / imageHeight;
		// l and m must be nonzero, or the ratios become infinite. Example: output 1080x1920 and
		// image 480x640 give ratios 2.25 and 3. The image is scaled to 1440x1920, so ratioWidth is
		// 1.333 and ratioHeight is 1.0.
		float ratioMax = Math.max(ratio1, ratio2);
		int imageWidthNew = Math.round(imageWidth * ratioMax);
		int imageHeightNew = Math.round(imageHeight * ratioMax);

		float ratioWidth = imageWidthNew / outputWidth;
		float ratioHeight = imageHeightNew / outputHeight;

		float[] r = VERTEX_COORDS;
		float[] TEXTURE_COORDS = TextureUtil.TEXTURE_COORDS;
		float[] textureRotatedCoordinates = TextureUtil.applyRotation(TEXTURE_COORDS, getRotation(), isFlippedHorizontally(), isFlippedVertically());

		if (scaleType == GPUImage.ScaleType.CENTER_CROP)
		{
			//CENTER_CROP方式时,缓冲区尺寸不变,根据比例裁切纹理即可,不需要裁切缓冲区顶点
			float distHorizontal = (1 - 1 / ratioWidth) / 2;
			float distVertical = (1 - 1 / ratioHeight) / 2;

			textureRotatedCoordinates = new float[]{
					flipCoordinate(textureRotatedCoordinates[0], distHorizontal), flipCoordinate(textureRotatedCoordinates[1], distVertical),
					flipCoordinate(textureRotatedCoordinates[2], distHorizontal), flipCoordinate(textureRotatedCoordinates[3], distVertical),
					flipCoordinate(textureRotatedCoordinates[4], distHorizontal), flipCoordinate(textureRotatedCoordinates[5], distVertical),
					flipCoordinate(textureRotatedCoordinates[6], distHorizontal), flipCoordinate(textureRotatedCoordinates[7], distVertical),
			};
		}
		else
		{
			//FIT_CENTER方式时,缓冲区尺寸应修改 并保持纵横比
			r = new float[]{
					VERTEX_COORDS[0] / ratioHeight, VERTEX_COORDS[1] / ratioWidth,
					VERTEX_COORDS[2] / ratioHeight, VERTEX_COORDS[3] / ratioWidth,
					VERTEX_COORDS[4] / ratioHeight, VERTEX_COORDS[5] / ratioWidth,
					VERTEX_COORDS[6] / ratioHeight, VERTEX_COORDS[7] / ratioWidth,
			};
		}

		//put buffer
		TextureUtil.putCoords(vertexBuffer, r);
		TextureUtil.putCoords(super.textureBuffer, textureRotatedCoordinates);
	}

	private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;

	@Override
	public void setScaleType(final GPUImage.ScaleType scaleType)
	{
		super.setScaleType(scaleType);

		this.scaleType = scaleType;
	}

	private float flipCoordinate(float input, float dist)
	{
		// Any nonzero coordinate maps to 1 - dist and zero maps to dist, which assumes the input
		// coordinates are 0 or 1.
		return (input != 0.0f) ? (1.0f - dist) : dist;
	}

	protected void b()
	{
	}

	private final FloatBuffer cubeBuffer = TextureUtil.toFloatBuffer(VERTEX_COORDS);
	private final FloatBuffer textureBuffer = TextureUtil.toFloatBuffer(TextureUtil.TEXTURE_COORDS);
	private final FloatBuffer flippedTextureBuffer = TextureUtil.toFloatBuffer(TextureUtil.FLIPPED_TEXTURE_COORDS);

	
	public void setImageBitmap(final Bitmap bitmap, final boolean recycle)
	{
		if (bitmap == null)
		{
			return;
		}

		//更新图片尺寸
		if(textureId != -1 && (imageWidth != bitmap.getWidth() || imageHeight != bitmap.getHeight()))
			deleteImage();

		putNamedTask("setupBitmap", new Runnable()
		{
			@Override
			public void run()
			{
				boolean needsRecycle = false;
				final Bitmap bmpToLoad;

				// An odd width is padded with one transparent column. addedPadding records the padding while
				// imageWidth keeps the real width. For example, 641 is uploaded as 642 with imageWidth = 641.
				if (bitmap.getWidth() % 2 == 1)
				{
					//2的倍数
					bmpToLoad = Bitmap.createBitmap(bitmap.getWidth() + 1, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bmpToLoad);
					canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
					canvas.drawBitmap(bitmap, 0, 0, null);
					needsRecycle = true;

					addedPadding = 1;
				}
				else
				{
					addedPadding = 0;
					bmpToLoad = null;
				}

				textureId = OpenGlUtils.loadTexture((bmpToLoad != null) ? bmpToLoad : bitmap, textureId, recycle);
				if (needsRecycle && bmpToLoad != null)
				{
					bmpToLoad.recycle();
				}

				imageWidth = bitmap.getWidth();
				imageHeight = bitmap.getHeight();

				adjustImageScaling();
				mFrameReady = (textureId != 0);
			}


		});
	}

}
