/*
 * Converts NV21 data held in two textures to RGB on the GPU. The fragment shader takes luma from
 * inputImageTexture and chroma from inputImageTexture2, offsets both and multiplies by a 3x3
 * matrix. onInit looks up the uniform locations and queues the default full-range matrix, and
 * onDrawArraysPre binds the second texture before each draw.
 */
package jp.co.cyberagent.android.gpuimage.color.decoder;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

/**
 * NV21 Filter
 * 支持NV21格式数据
 */
public class NV21DecoderFilter extends GPUImageFilter {
    private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            " attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            " varying vec2 textureCoordinate;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     gl_Position = position;\n" +
            "     textureCoordinate = inputTextureCoordinate.xy;\n" +
            " }";
    /**
     * The .ra swizzle puts red into yuv.z and alpha into yuv.y. Chroma is centred by subtracting
     * 0.5 and luma by subtracting cutOffY, so a luma sample of 0.5 with cutOffY 0.0625 reaches the
     * matrix as 0.4375.
     */
    private static final String FRAGMENT_SHADER = "" +
            "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
            "precision highp float;\n" +
            "#else\n" +
            "precision mediump float;\n" +
            "#endif // GL_FRAGMENT_PRECISION_HIGH\n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform mat3 colorConversionMatrix;\n" +
            " uniform float cutOffY;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     vec3 yuv;\n" +
            "     \n" +
            "     yuv.x = texture2D(inputImageTexture, textureCoordinate).r - cutOffY;\n" +
            "     yuv.zy = texture2D(inputImageTexture2, textureCoordinate).ra - 0.5;\n" +
            "     gl_FragColor = vec4(colorConversionMatrix * yuv, 1.0);\n" +
            " }";

    public NV21DecoderFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * Texture id bound to unit 1 and sampled as inputImageTexture2 on every draw; it stays -1
     * until a caller assigns it.
     */
    public int yTexture = -1;
    public int uvTextureLocation;
    private int colorMatrixLocation;
    private int cutOffYLocation;
    private float[] colorMatrix;

    @Override
    public void onInit() {
        super.onInit();
        uvTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        colorMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "colorConversionMatrix");
        cutOffYLocation = GLES20.glGetUniformLocation(getProgram(), "cutOffY");
        // Must follow the location lookups, because the queued task writes to those locations.
        setColorMatrix(VPGPUImageColorFormat.fullRangeYuvToRgb);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
        GLES20.glUniform1i(uvTextureLocation, 1);
    }

    /**
     * The task runs at a later draw through runOnDraw. It compares by reference, so only the
     * fullRangeYuvToRgb array itself sets cutOffY to 0, and any other array, even one with equal
     * values, sets 0.0625. The matrix uploaded is the field as read at run time.
     */
    public void setColorMatrix(final float[] colorMatrix1) {
        colorMatrix = colorMatrix1;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (colorMatrix1 == VPGPUImageColorFormat.fullRangeYuvToRgb) {
                    GLES20.glUniform1f(cutOffYLocation, 0);
                } else {
                    GLES20.glUniform1f(cutOffYLocation, 0.0625f);
                }
                GLES20.glUniformMatrix3fv(colorMatrixLocation, 1, false, FloatBuffer.wrap(colorMatrix));
            }
        });
    }
}
