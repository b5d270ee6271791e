/*
 * Holds the filter, wrap and pixel-format settings for a GL texture, with a default of linear
 * filtering, clamp-to-edge wrapping and RGBA unsigned-byte pixels.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class TextureOptionsCopy
{
	int minFilter,magFilter;
	int wrapS;
	int wrapT;
	int internalFormat;
	int format;
	int type;

	public static TextureOptionsCopy createDefault(){
		TextureOptionsCopy options = new TextureOptionsCopy();
		options.minFilter = GLES20.GL_LINEAR;
		options.magFilter = GLES20.GL_LINEAR;
		options.wrapS = GLES20.GL_CLAMP_TO_EDGE;
		options.wrapT = GLES20.GL_CLAMP_TO_EDGE;
		options.internalFormat = GLES20.GL_RGBA;
		options.format = GLES20.GL_RGBA;
		options.type = GLES20.GL_UNSIGNED_BYTE;
		return options;
	}
}
