/*
 * Copies an input texture to an RGBA output of the frame's size, applying optional rotation and
 * mirroring to the texture coordinates, behind the same YuvFilterBase interface as the NV21 path.
 * onInit resolves the rotation and flipScale uniforms and queues identity defaults. Later setters
 * queue their uniform writes with runOnDraw, so they take effect at the next draw.
 */
package app.core;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

public class RgbaFilter extends YuvFilterBase {
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    " varying vec2 texCoord;\n" +
                    "uniform mat2 rotation;\n" +
                    "uniform vec2 flipScale;\n" +
                    " void main()\n" +
                    " {\n" +
                    "     gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
                    "     texCoord = flipScale * (position.xy / 2.0 * rotation) + 0.5;\n" +
                    " }";

    /**
     * Samples at texCoord and rounds each channel to the nearest multiple of 1/255; for example,
     * 0.5 gives floor(128.0) = 128, so 128/255.
     */
    private static final String FRAGMENT_SHADER =
            "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                    "precision highp float;\n" +
                    "#else\n" +
                    "precision mediump float;\n" +
                    "#endif // GL_FRAGMENT_PRECISION_HIGH\n" +
                    "#define tex inputImageTexture\n" +
                    "varying vec2 texCoord;\n" +
                    "uniform sampler2D tex;\n" +
                    "void main(void) {\n" +
                    "        gl_FragColor = texture2D(tex, texCoord); gl_FragColor = floor(gl_FragColor*255.0 + 0.5) / 255.0;\n" +
                    "}\n";

    private int rotationLocation;
    private int flipScaleLocation;
    private int width;
    private int height;

    public RgbaFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
        flipScaleLocation = GLES20.glGetUniformLocation(getProgram(), "flipScale");
        setRotation(0f);
        setFlipScale(1.0f, 1.0f);
    }

    public void setFlipScale(final float xScale, final float yScale) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2f(flipScaleLocation, xScale, yScale);
            }
        });
    }

    @Override
    public void setFrameSize(int w, int h) {
        // Only stores the size for getWidth, getHeight and getBufferSize; this shader has no size
        // uniform, so nothing is queued.
        width = w;
        height = h;
    }

    @Override
    public void setRotation(final float deg) {
        // Same rotation as in the NV21 filter: the column-major matrix is applied to the halved
        // position before the 0.5 shift, turning the image about the texture center.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                final double rad = deg / 180f * Math.PI;
                final float cos = (float) Math.cos(rad);
                final float sin = (float) Math.sin(rad);
                final float[] matrix = {
                        cos, sin,
                        -sin, cos
                };

                GLES20.glUniformMatrix2fv(rotationLocation, 1, false, FloatBuffer.wrap(matrix));
            }
        });
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBufferSize() {
        // Four bytes per pixel, so 640x480 gives 1,228,800.
        return width * height * 4;
    }

    @Override
    public VPGPUImageColorFormat.OutputFormat getOutputFormat() {
        return VPGPUImageColorFormat.OutputFormat.RGBA;
    }

    @Override
    public void setCoeffMatrix(final float[] m) {

    }
}
