/*
 * Converts an RGB texture into planar YUV 4:2:0 bytes in the order Y, U, V, packed four bytes per
 * RGBA output pixel so that glReadPixels returns them in sequence. The Java side only gathers
 * uniform locations and queues uniform updates through runOnDraw, and the updater objects write
 * them when the filter draws. onInit queues rotation 0, flip scale (1, 1) and fullRangeCoeff as
 * defaults, and setSize queues the pixel size the fragment shader divides by. The fragment shader
 * picks the plane from the output row, then samples four source pixels and makes one byte from
 * each with a dot product.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;
import android.util.Log;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

/**
 * Output rows are 1/height apart in texCoord.y, and each holds 4 * width bytes. The first height /
 * 4 rows, where y is under 0.25, carry the Y plane. The U plane needs height / 16 rows and may end
 * mid-row. For 640x360 that is 22.5 rows, so rows 90 to 111 are U, row 112 is U where x < 0.5 and
 * V from there on, and V fills the rest of the 135 rows.
 */
public class YUV420PColorFilter extends ColorFilter {
	/**
	 * Location of the mat2 that rotates the position before texCoord is formed;
	 * YUV420PRotationUpdater writes it.
	 */
	int rotationLocation;
	/**
	 * Location of the vec2 that multiplies the rotated position before the 0.5 shift;
	 * YUV420PFlipScaleUpdater writes it.
	 */
	int flipScaleLocation;
	/**
	 * Location of the vec2 (width, height) in pixels, which the fragment shader both scales by and
	 * divides by; YUV420PSizeUpdater writes it.
	 */
	int sizeLocation;
	/**
	 * Location of the mat3 whose columns coeff[0], coeff[1] and coeff[2] the shader takes as the
	 * RGB weights for Y, U and V. The weighted sum plus its offset is written without the rounding
	 * step NV21ColorFilter applies.
	 */
	int coeffLocation;
	/**
	 * Location of the float added to every Y byte; U and V get a fixed 0.5 instead.
	 */
	int cutOffYLocation;
	private int width;
	/**
	 * Set to height * 3 / 8 in setSize, e.g. 180 for height 480, the same row count ColorConverter
	 * gives the framebuffer.
	 */
	private int uvRows;

	/**
	 * The vertex shader stretches y by 8/3 about the bottom edge: y = -1 stays at -1 and y = -0.25
	 * lands on 1, so only the lower three eighths of the quad is visible. texCoord.y = y / 2 + 0.5
	 * therefore runs from 0 to 0.375 over height * 3 / 8 output rows, advancing 1/height per row.
	 * With rotation 0 and flip (1, 1), texCoord.x runs from 0 to 1 across width pixels.
	 */
	public YUV420PColorFilter() {
		// In the Y branch, basePos is texCoord * 4 * size; whole multiples of width in x carry
		// into y, and the four samples step one pixel in x. For width 640, output pixel (200, r)
		// gives basePos (802, 4r + 2), which wraps to (162, 4r + 3), so it reads x 162 to 165. The
		// U and V branches scale by 8, double y after the carry, subtract 2 from x and 4 from y,
		// and step two pixels. V first subtracts uMaxPos so its bytes start where U stops, and a
		// negative x carries back one row.
		super("attribute vec4 position;\n" +
						" varying vec2 texCoord;\n" +
						"uniform mat2 rotation;\n" +
						"uniform vec2 flipScale;\n" +
						" void main()\n" +
						" {\n" +
						"     gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
						"     gl_Position.y = (gl_Position.y + 1.0) * 8.0 / 3.0 - 1.0;\n" +
						"     texCoord = flipScale * (position.xy / 2.0 * rotation) + 0.5;\n" +
						" }"
				,
				"#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
						"                                              precision highp float;\n" +
						"#else\n" +
						"                                              precision mediump float;\n" +
						"#endif // GL_FRAGMENT_PRECISION_HIGH\n" +
						"#define tex inputImageTexture\n" +
						"                                              varying vec2 texCoord;\n" +
						"                                              uniform sampler2D tex;\n" +
						"                                              uniform vec2 size;\n" +
						"uniform float cutOffY;\n" +
						"                                              \n" +
						"#define offset vec3(cutOffY, 0.5, 0.5)\n" +
						"uniform mat3 coeff;\n" +
						"                                              \n" +
						"                                              const vec2 yScale = vec2(4.0, 4.0);\n" +
						"                                              const vec2 uvScale = vec2(8.0, 8.0);\n" +
						"                                              \n" +
						"                                              void main(void) {\n" +
						"                                                  \n" +
						"                                                  vec2 nowTxtPos = texCoord;\n" +
						"                                                  \n" +
						"                                                  float uvlines = 0.0625*size.y;\n" +
						"                                                  float uvlinesI = floor(uvlines);\n" +
						"                                                  vec2 uvPosOffset = vec2(uvlines-uvlinesI,uvlinesI/size.y);\n" +
						"                                                  vec2 uMaxPos = uvPosOffset+vec2(0.0, 0.25);\n" +
						"                                                  vec2 vMaxPos = uvPosOffset+uMaxPos;\n" +
						"                                                  \n" +
						"vec3 ycoeff = coeff[0];\n" +
						"vec3 ucoeff = coeff[1];\n" +
						"vec3 vcoeff = coeff[2];\n" +
						"                                                  vec3 coeff;\n" +
						"                                                  float offsetX;\n" +
						"                                                  float offsetV;\n" +
						"                                                  \n" +
						"                                                  vec2 basePos;\n" +
						"                                                  \n" +
						"                                                  // y\n" +
						"                                                  \n" +
						"                                                  if(nowTxtPos.y<0.25){\n" +
						"                                                      // y base postion\n" +
						"                                                      basePos = nowTxtPos * yScale * size;\n" +
						"                                                      float addY = floor(basePos.x / size.x);\n" +
						"                                                      basePos.x -= addY * size.x;\n" +
						"                                                      basePos.y += addY;\n" +
						"\n" +
						"                                                      coeff = ycoeff;\n" +
						"                                                      offsetX = 1.0;\n" +
						"                                                      offsetV = offset.x;\n" +
						"                                                  }\n" +
						"                                                  // u\n" +
						"                                                  else if(nowTxtPos.y<uMaxPos.y || (nowTxtPos.y < uMaxPos.y + 1.0/size.y && nowTxtPos.x<uMaxPos.x)){\n" +
						"                                                      nowTxtPos.y -= 0.25;\n" +
						"                                                      basePos = nowTxtPos * uvScale * size;\n" +
						"                                                      float addY = floor(basePos.x / size.x);\n" +
						"                                                      basePos.x -= addY * size.x;\n" +
						"                                                      basePos.y += addY;\n" +
						"                                                      basePos.y *= 2.0;\n" +
						"                                                      basePos -= clamp(uvScale * 0.5 - 2.0, vec2(0.0), uvScale);\n" +
						"                                                      basePos.y -= 2.0;\n" +
						"                                                      \n" +
						"                                                      coeff = ucoeff;\n" +
						"                                                      offsetX = 2.0;\n" +
						"                                                      offsetV = offset.y;\n" +
						"                                                  }\n" +
						"                                                  // v\n" +
						"                                                  else// if(nowTxtPos.y<vMaxPos.y || (nowTxtPos.y == vMaxPos.y && nowTxtPos.x<vMaxPos.x))\n" +
						"                                                  {\n" +
						"                                                      nowTxtPos -= uMaxPos;\n" +
						"                                                      basePos = nowTxtPos * uvScale * size;\n" +
						"                                                      float addY = floor(basePos.x / size.x);\n" +
						"                                                      basePos.x -= addY * size.x;\n" +
						"                                                      basePos.y += addY;\n" +
						"                                                      basePos.y *= 2.0;\n" +
						"                                                      basePos -= clamp(uvScale * 0.5 - 2.0, vec2(0.0), uvScale);\n" +
						"                                                      basePos.y -= 2.0;\n" +
						"\n" +
						"                                                      coeff = vcoeff;\n" +
						"                                                      offsetX = 2.0;\n" +
						"                                                      offsetV = offset.z;\n" +
						"                                                  }\n" +
						"                                                  \n" +
						"                                                  vec4 v;\n" +
						"\n" +
						"                                                  // 020800002ms\n" +
						"                                                  v.x = dot(texture2D(tex, basePos / size).rgb, coeff);\n" +
						"                                                  \n" +
						"                                                  basePos.x+=offsetX;\n" +
						"                                                  v.y = dot(texture2D(tex, basePos / size).rgb, coeff);\n" +
						"                                                  \n" +
						"                                                  basePos.x+=offsetX;\n" +
						"                                                  v.z = dot(texture2D(tex, basePos / size).rgb, coeff);\n" +
						"                                                  \n" +
						"                                                  basePos.x+=offsetX;\n" +
						"                                                  v.w = dot(texture2D(tex, basePos / size).rgb, coeff);\n" +
						"                                                  \n" +
						"                                                  gl_FragColor = v + offsetV;\n" +
						"                                                  \n" +
						"                                                  \n" +
						"                                                  /* 020876715ms\n" +
						"                                                  vec2 samplingPos1;\n" +
						"                                                  vec2 samplingPos2;\n" +
						"                                                  vec2 samplingPos3;\n" +
						"                                                  vec2 samplingPos4;\n" +
						"                                                  \n" +
						"                                                  vec3 sample;\n" +
						"                                                  \n" +
						"                                                  samplingPos1 = basePos / size;\n" +
						"                                                  sample = texture2D(tex, samplingPos1).rgb;\n" +
						"                                                  v.x = dot(sample, coeff);\n" +
						"                                                  \n" +
						"                                                  basePos.x+=offsetX;\n" +
						"                                                  samplingPos2 = basePos/size;\n" +
						"                                                  sample = texture2D(tex, samplingPos2).rgb;\n" +
						"                                                  v.y = dot(sample, coeff);\n" +
						"                                                  \n" +
						"                                                  basePos.x+=offsetX;\n" +
						"                                                  samplingPos3 = basePos/size;\n" +
						"                                                  sample = texture2D(tex, samplingPos3).rgb;\n" +
						"                                                  v.z = dot(sample, coeff);\n" +
						"                                                  \n" +
						"                                                  basePos.x+=offsetX;\n" +
						"                                                  samplingPos4 = basePos/size;\n" +
						"                                                  sample = texture2D(tex, samplingPos4).rgb;\n" +
						"                                                  v.w = dot(sample, coeff);\n" +
						"\n" +
						"                                                  gl_FragColor = v + offsetV;*/\n" +
						"                                                  /* 021300001ms\n" +
						"                                                  float v1;\n" +
						"                                                  float v2;\n" +
						"                                                  float v3;\n" +
						"                                                  float v4;\n" +
						"                                                  \n" +
						"                                                  vec2 samplingPos1;\n" +
						"                                                  vec2 samplingPos2;\n" +
						"                                                  vec2 samplingPos3;\n" +
						"                                                  vec2 samplingPos4;\n" +
						"                                                  \n" +
						"                                                  vec3 sample;\n" +
						"                                                  \n" +
						"                                                  samplingPos1 = basePos / size;\n" +
						"                                                  \n" +
						"                                                  sample = texture2D(tex, samplingPos1).rgb;\n" +
						"                                                  v1 = dot(sample, coeff);\n" +
						"                                                  v1 += offsetV;\n" +
						"                                                  \n" +
						"                                                  basePos.x+=offsetX;\n" +
						"                                                  samplingPos2 = basePos/size;\n" +
						"                                                  sample = texture2D(tex, samplingPos2).rgb;\n" +
						"                                                  v2 = dot(sample, coeff);\n" +
						"                                                  v2 += offsetV;\n" +
						"                                                  \n" +
						"                                                  basePos.x+=offsetX;\n" +
						"                                                  samplingPos3 = basePos/size;\n" +
						"                                                  sample = texture2D(tex, samplingPos3).rgb;\n" +
						"                                                  v3 = dot(sample, coeff);\n" +
						"                                                  v3 += offsetV;\n" +
						"                                                  \n" +
						"                                                  basePos.x+=offsetX;\n" +
						"                                                  samplingPos4 = basePos/size;\n" +
						"                                                  sample = texture2D(tex, samplingPos4).rgb;\n" +
						"                                                  \n" +
						"                                                  v4 = dot(sample, coeff);\n" +
						"                                                  v4 += offsetV;\n" +
						"                                                  gl_FragColor = vec4(v1, v2, v3, v4);*/\n" +
						"                                                  \n" +
						"                                              }");
	}

	/**
	 * Runs the base teardown first, then writes a debug line through android.util.Log under a
	 * fixed tag.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("YUV420PEncoder", "yuv encoder destory!");
	}

	/**
	 * Runs after the base onInit builds the program, because glGetUniformLocation needs
	 * getProgram(). The three setters only queue updaters, so the defaults reach the uniforms on
	 * the next draw, and a later setter call queues after them. The size is not set here: it stays
	 * at GL's initial 0 until setSize queues it.
	 */
	@Override
	public void onInit() {
		super.onInit();
		rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
		flipScaleLocation = GLES20.glGetUniformLocation(getProgram(), "flipScale");
		sizeLocation = GLES20.glGetUniformLocation(getProgram(), "size");
		coeffLocation = GLES20.glGetUniformLocation(getProgram(), "coeff");
		cutOffYLocation = GLES20.glGetUniformLocation(getProgram(), "cutOffY");
		setRotation(0.0f);
		setFlipScale(1.0f, 1.0f);
		setColorMatrix(VPGPUImageColorFormat.fullRangeCoeff);
	}

	/**
	 * Rejects any width not divisible by 8 with a RuntimeException whose message carries both
	 * sizes; for example, 640 passes and 636 throws, and height is not checked. The check comes
	 * before anything is stored, so a rejected call leaves the previous size untouched. The new
	 * size reaches the shader only when the queued YUV420PSizeUpdater runs.
	 */
	@Override
	public void setSize(final int width, final int height) {
		if (width % 8 != 0) {
			throw new RuntimeException("尺寸必须是8的倍数！(" + width + "," + height + ")");
		}
		this.width = width;
		uvRows = height * 3 / 8;
		runOnDraw(new YUV420PSizeUpdater(this, width, height));
	}

	/**
	 * floatholder is an angle in degrees, which YUV420PRotationUpdater turns into the mat2 on the
	 * draw.
	 */
	public void setRotation(final float floatholder) {
		runOnDraw(new YUV420PRotationUpdater(this, floatholder));
	}

	/**
	 * Component-wise factors applied to the rotated position before the 0.5 shift; onInit's
	 * default (1, 1) leaves the position unchanged.
	 */
	public void setFlipScale(float x, float y) {
		runOnDraw(new YUV420PFlipScaleUpdater(this, x, y));
	}

	/**
	 * Queues a CoeffUpdater holding the array, as onInit does for the fullRangeCoeff default. Like
	 * the other setters, it takes effect only on the draw.
	 */
	public void setColorMatrix(final float[] colorMatrix) {
		runOnDraw(new CoeffUpdater(this, colorMatrix));
	}

}
