/*
 * Keeps three GL texture names plus the last frame's format, width and height, which uploadFrame
 * writes and render reads, so nothing is drawn until uploadFrame has run. NV21 fills two textures:
 * the full-size Y plane, and the interleaved chroma as two-byte luminance-alpha texels. YUV420P
 * fills three: Y, U and V. render picks one of two decoder filters by the stored format,
 * initializes it on first use and draws into the given framebuffer; release frees the textures and
 * any initialized filter.
 */
package jp.co.cyberagent.android.gpuimage.color.decoder;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.FrameBufferObject;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Turns YUV frames into RGB on the GPU: uploadFrame puts the planes into luminance textures,
 * render draws them through the matching decoder filter into a framebuffer. All calls run on the
 * GL thread.
 */
public class VPGPUImageYUVDecoder {

	public enum FORMAT {
		YUV420P, NV21;
	};

	private final NV21DecoderFilter nv21Filter = new NV21DecoderFilter();
	private final YUV420PDecoderFilter yuv420pFilter = new YUV420PDecoderFilter();
	/**
	 * Zero in the first slot means the textures do not exist yet; uploadFrame then generates all
	 * three, and render skips drawing.
	 */
	private final int[] textures = {0, 0, 0};
	private FORMAT format = FORMAT.NV21;
	private int width;
	private int height;
	private float[] colorMatrix;

	/**
	 * Uploads one frame: Y at full size, then the chroma at half size in each direction.
	 */
	public void uploadFrame(ByteBuffer data, int width, int height, FORMAT format) {
		this.format = format;
		this.width = width;
		this.height = height;
		if (textures[0] == 0) {
			GLES20.glGenTextures(3, textures, 0);
			for (int texture : textures) {
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			}
		}
		// For 640x480: ySize is 307200 and the chroma is 320x240; odd sizes lose a column or row
		// to integer division.
		final int ySize = width * height;
		final int cWidth = width / 2;
		final int cHeight = height / 2;
		// Rows are tightly packed, so alignment 1 stops GL from expecting row padding, for example
		// on a 90-byte chroma row.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		((Buffer) data).position(0);
		upload(textures[0], GLES20.GL_LUMINANCE, width, height, data);
		((Buffer) data).position(ySize);
		if (format == FORMAT.NV21) {
			// slice() begins at the current position, which is byte ySize here.
			upload(textures[1], GLES20.GL_LUMINANCE_ALPHA, cWidth, cHeight, data.slice());
		} else {
			upload(textures[1], GLES20.GL_LUMINANCE, cWidth, cHeight, data.slice());
			((Buffer) data).position(ySize + cWidth * cHeight);
			upload(textures[2], GLES20.GL_LUMINANCE, cWidth, cHeight, data.slice());
		}
		((Buffer) data).position(0);
	}

	private static void upload(int texture, int glFormat, int w, int h, Buffer pixels) {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, glFormat, w, h, 0, glFormat, GLES20.GL_UNSIGNED_BYTE, pixels);
	}

	/**
	 * Draws the last uploaded frame into the framebuffer, at its size.
	 */
	public void render(FrameBufferObject frameBuffer, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
		if (textures[0] == 0) {
			return;
		}
		GPUImageFilter filter;
		if (format == FORMAT.NV21) {
			nv21Filter.yTexture = textures[1];
			filter = nv21Filter;
		} else {
			yuv420pFilter.uTexture = textures[1];
			yuv420pFilter.vTexture = textures[2];
			filter = yuv420pFilter;
		}
		// A matrix stored before the filter was first initialized is pushed again right after
		// init.
		if (!filter.isInitialized()) {
			filter.init();
			if (colorMatrix != null) {
				applyColorMatrix();
			}
		}
		frameBuffer.bindFramebuffer();
		filter.onOutputSizeChanged(width, height);
		filter.onDraw(textures[0], vertexBuffer, texCoordBuffer);
	}

	/**
	 * The YUV to RGB matrix, a column-major mat3.
	 */
	public void setColorMatrix(float[] colorMatrix) {
		this.colorMatrix = colorMatrix;
		applyColorMatrix();
	}

	private void applyColorMatrix() {
		nv21Filter.setColorMatrix(colorMatrix);
		yuv420pFilter.setColorMatrix(colorMatrix);
	}

	public void release() {
		if (textures[0] != 0) {
			GLES20.glDeleteTextures(3, textures, 0);
			// Zeroed so the next uploadFrame generates fresh textures.
			textures[0] = textures[1] = textures[2] = 0;
		}
		if (nv21Filter.isInitialized()) {
			nv21Filter.destroy();
		}
		if (yuv420pFilter.isInitialized()) {
			yuv420pFilter.destroy();
		}
	}
}
