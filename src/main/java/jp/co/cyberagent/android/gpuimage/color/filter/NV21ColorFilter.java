/*
 * Converts an RGB texture into NV21 bytes: a full Y plane followed by interleaved V and U, packed
 * four bytes per RGBA output pixel. onInit gathers uniform locations, and the setters queue
 * RotationUpdater, FlipScaleUpdater, SizeUpdater and CoeffMatrixUpdater through runOnDraw; those
 * updaters read the package-private location fields. The vertex shader matches
 * YUV420PColorFilter's, so each output row advances texCoord.y by 1/height.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

public class NV21ColorFilter extends ColorFilter {
	/**
	 * These fields are package-private so the updater classes can read them, and they are set in
	 * onInit.
	 */
	int rotationLocation;
	int flipScaleLocation;
	int sizeLocation;
	int coeffLocation;
	int cutOffYLocation;
	private int width;
	private int uvRows;

	/**
	 * In the Y region, where texCoord.y is under 0.25, x is scaled by 4 and next() carries whole
	 * units of x into y. x is then snapped down to a multiple of four pixels, and four neighbours
	 * are read and weighted with ycoeff. For width 640, output pixel 200 yields source pixels 160
	 * to 163 at y (4r + 3) / height for output row r. cutOffY is added, then each channel is
	 * rounded to the nearest of 256 levels.
	 */
	public NV21ColorFilter() {
		// Past 0.25, the shader subtracts 0.25 from both coordinates and doubles the y scale. Each
		// output pixel gets V then U from one sample, and V then U again from a sample two pixels
		// further right. Each value gets 0.5 added and is rounded like Y.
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
						"precision highp float;\n" +
						"#else\n" +
						"precision mediump float;\n" +
						"#endif // GL_FRAGMENT_PRECISION_HIGH\n" +
						"#define tex inputImageTexture\n" +
						"varying vec2 texCoord;\n" +
						"uniform sampler2D tex;\n" +
						"uniform vec2 size;\n" +
						"uniform float cutOffY;\n" +
						"\n" +
						"uniform mat3 coeff;\n" +
						"\n" +
						"#define ycoeff coeff[0]\n" +
						"#define ucoeff coeff[1]\n" +
						"#define vcoeff coeff[2]\n" +
						"#define TEX_POS2 p2(i, size)\n" +
						"vec2 p2(vec2 i, vec2 s)\n" +
						"{\n" +
						"    return vec2(i.x, i.y/s.y);\n" +
						"}\n" +
						"vec2 next(vec2 i, float s)\n" +
						"{\n" +
						"    return vec2(mod(i.x + s, 1.0), i.y + floor(i.x + s));\n" +
						"}\n" +
						"\n" +
						"void main(void) {\n" +
						"    \n" +
						"    vec2 pos = texCoord;\n" +
						"    vec4 v;\n" +
						"    vec2 i;\n" +
						"    float step = 1.0/size.x;\n" +
						"    \n" +
						"    if(pos.y<0.25)\n" +
						"    {\n" +
						"       i.x = pos.x * 4.0;\n" +
						"       i.y = pos.y*size.y * 4.0;\n" +
						"       i = next(i, 0.0);\n" +
						"       i.x = i.x - mod(i.x, step*4.0);\n" +
						"        {\n" +
						"            v.x = dot(texture2D(tex, TEX_POS2).rgb, ycoeff);\n" +
						"            i = next(i, step);\n" +
						"            v.y = dot(texture2D(tex, TEX_POS2).rgb, ycoeff);\n" +
						"            i = next(i, step);\n" +
						"            v.z = dot(texture2D(tex, TEX_POS2).rgb, ycoeff);\n" +
						"            i = next(i, step);\n" +
						"            v.w = dot(texture2D(tex, TEX_POS2).rgb, ycoeff);\n" +
						"        }\n" +
						"        \n" +
						"        gl_FragColor = v + cutOffY; gl_FragColor = floor(gl_FragColor*255.0 + 0.5) / 255.0;\n" +
						"    }\n" +
						"    else\n" +
						"    {\n" +
						"       pos -= 0.25;\n" +
						"       i.x = pos.x * 4.0;\n" +
						"       i.y = pos.y*size.y*2.0 * 4.0;\n" +
						"       i = next(i, 0.0);\n" +
						"       i.x = i.x - mod(i.x, step*4.0);\n" +
						"        {\n" +
						"            vec3 rgb = texture2D(tex, TEX_POS2).rgb;\n" +
						"            v.x = dot(rgb, vcoeff);\n" +
						"            v.y = dot(rgb, ucoeff);\n" +
						"            \n" +
						"            i = next(i, step*2.0);\n" +
						"            rgb = texture2D(tex, TEX_POS2).rgb;\n" +
						"            v.z = dot(rgb, vcoeff);\n" +
						"            v.w = dot(rgb, ucoeff);\n" +
						"        }\n" +
						"        \n" +
						"        gl_FragColor = v + 0.5; gl_FragColor = floor(gl_FragColor*255.0 + 0.5) / 255.0;\n" +
						"    }\n" +
						"}\n");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Locations are read after super.onInit builds the program. The queued defaults pass the
	 * fullRangeCoeff array itself, so CoeffMatrixUpdater sets cutOffY to 0.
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
	 * No width check is made here, unlike YUV420PColorFilter. Only the queued SizeUpdater carries
	 * the size to the shader.
	 */
	@Override
	public void setSize(final int width, final int height) {
		this.width = width;
		uvRows = height * 3 / 8;
		runOnDraw(new SizeUpdater(this, width, height));
	}

	public void setRotation(final float floatholder) {
		runOnDraw(new RotationUpdater(this, floatholder));
	}

	public void setFlipScale(float x, float y) {
		runOnDraw(new FlipScaleUpdater(this, x, y));
	}

	public void setColorMatrix(final float[] colorMatrix) {
		runOnDraw(new CoeffMatrixUpdater(this, colorMatrix));
	}

}
