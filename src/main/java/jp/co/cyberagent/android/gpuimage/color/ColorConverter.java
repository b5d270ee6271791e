/*
 * Turns a GL texture into CPU bytes in one output format. The constructor picks a ColorFilter by
 * format, setSize passes the frame size on, and convert draws through that filter into an
 * offscreen framebuffer and reads the pixels back. The framebuffer and the byte array are created
 * on demand and reused until setSize or destroy discards them. setSize and convert are
 * synchronized because both touch width, height, buffer and the framebuffer.
 */
package jp.co.cyberagent.android.gpuimage.color;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.filter.ColorFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.NV21ColorFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.RGBAColorFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.YUV420PColorFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.YV12ColorFilter;
import jp.co.cyberagent.android.gpuimage.FrameBufferObject;
import jp.co.cyberagent.android.gpuimage.TextureOptions;

import app.core.TextureUtil;

public class ColorConverter {
	/**
	 * Draws into filter. It is null after destroy, so setSize and convert must not follow destroy.
	 */
	private ColorFilter converter = null;
	/**
	 * The offscreen framebuffer, sized to convert's output. It is rebuilt lazily after setSize or
	 * destroy releases it.
	 */
	private FrameBufferObject filter = null;
	private final VPGPUImageColorFormat.OutputFormat format;
	private int width;
	private int height;
	/**
	 * 输出缓存
	 */
	private byte[] buffer = null;
	private final FloatBuffer vertexBuffer;

	/**
	 * 构造函数
	 */
	public ColorConverter(VPGPUImageColorFormat.OutputFormat format) {
		// An unsupported format throws before any field is assigned.
		switch (format) {
			case YUV420P:
				converter = new YUV420PColorFilter();
				break;
			case YV12:
				converter = new YV12ColorFilter();
				break;
			case NV21:
				converter = new NV21ColorFilter();
				break;
			case RGBA:
				converter = new RGBAColorFilter();
				break;
			default:
				throw new RuntimeException("不支持该编码格式!");
		}
		this.format = format;
		vertexBuffer = TextureUtil.toFloatBuffer(TextureUtil.CUBE_VERTICES);
	}

	public void init() {
		converter.init();
	}

	public void destroy() {
		if (converter != null) {
			converter.destroy();
			converter = null;
		}
		if (filter != null) {
			filter.release();
			filter = null;
		}
	}
	public synchronized void setSize(final int width, final int height) {
		buffer = null;
		this.width = width;
		this.height = height;
		if (filter != null) {
			filter.release();
			filter = null;
		}
		// Runs last, so a filter that rejects the size, such as YUV420P with a width not divisible
		// by 8, throws after width and height are already stored here.
		converter.setSize(width, height);
	}

	/**
	 * Converts the texture to the output format and reads the bytes back, on the GL thread:
	 * width * height * 4 bytes for RGBA, width * height * 3 / 2 for the YUV formats, which the
	 * filters pack into width x (height * 3 / 8) RGBA pixels.
	 *
	 * @return the bytes; the same array is reused by the next call
	 */
	public synchronized byte[] convert(int textureId, FloatBuffer textureBuffer) {
		final boolean rgba = format == VPGPUImageColorFormat.OutputFormat.RGBA;
		final int outWidth = width;
		// For example, 640x480 YUV gives 180 rows and 640 * 180 * 4 = 460800 bytes, which equals
		// 640 * 480 * 3 / 2.
		final int outHeight = rgba ? height : height * 3 / 8;
		if (filter == null) {
			filter = new FrameBufferObject(outWidth, outHeight, TextureOptions.createDefault());
			filter.initialize();
		}
		if (!converter.isInitialized()) {
			converter.init();
		}
		int[] previous = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0);
		filter.bindFramebuffer();
		converter.onOutputSizeChanged(outWidth, outHeight);
		converter.onDraw(textureId, vertexBuffer, textureBuffer);
		int size = outWidth * outHeight * 4;
		// Reallocated only when the byte count changes, so repeated calls at one size hand back
		// the same array.
		if (buffer == null || buffer.length != size) {
			buffer = new byte[size];
		}
		GLES20.glReadPixels(0, 0, outWidth, outHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(buffer));
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0]);
		return buffer;
	}

}
