/*
 * Copies the texture into RGBA output using the same rotation and flip-scale uniforms as the YUV
 * filters, but with no vertical stretch. texCoord therefore covers 0 to 1 over the whole
 * framebuffer, and each channel is rounded to the nearest of 256 levels.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

public class RGBAColorFilter extends ColorFilter {
	int rotationLocation;
	int flipScaleLocation;
	private int width;
	private int height;

	public RGBAColorFilter() {
		super("attribute vec4 position;\n" +
				" varying vec2 texCoord;\n" +
				"uniform mat2 rotation;\n" +
				"uniform vec2 flipScale;\n" +
				" void main()\n" +
				" {\n" +
				"     gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
				"     texCoord = flipScale * (position.xy / 2.0 * rotation) + 0.5;\n" +
				" }", "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
				"precision highp float;\n" +
				"#else\n" +
				"precision mediump float;\n" +
				"#endif // GL_FRAGMENT_PRECISION_HIGH\n" +
				"#define tex inputImageTexture\n" +
				"varying vec2 texCoord;\n" +
				"uniform sampler2D tex;\n" +
				"void main(void) {\n" +
				"        gl_FragColor = texture2D(tex, texCoord); gl_FragColor = floor(gl_FragColor*255.0 + 0.5) / 255.0;\n" +
				"}\n");
	}

	/**
	 * The defaults of rotation 0 and flip (1, 1) are queued after the locations are read.
	 */
	@Override
	public void onInit() {
		super.onInit();
		rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
		flipScaleLocation = GLES20.glGetUniformLocation(getProgram(), "flipScale");
		setRotation(0.0f);
		setFlipScale(1.0f, 1.0f);
	}

	public void setFlipScale(float x, float y) {
		runOnDraw(new RGBAFlipScaleUpdater(this, x, y));
	}

	/**
	 * Only stores the size: this shader has no size uniform, and ColorConverter makes the RGBA
	 * framebuffer width x height itself.
	 */
	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setRotation(final float floatholder) {
		runOnDraw(new RGBARotationUpdater(this, floatholder));
	}

}
