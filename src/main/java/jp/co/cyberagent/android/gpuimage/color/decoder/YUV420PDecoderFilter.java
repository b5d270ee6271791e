/*
 * Converts YUV420P data held in three single-channel textures to RGB on the GPU. The fragment
 * shader reads luma from inputImageTexture and the two chroma planes from inputImageTexture2 and
 * inputImageTexture3, offsets them and multiplies by a 3x3 matrix. onInit resolves the uniform
 * locations and queues the default full-range matrix, and onDrawArraysPre binds the two chroma
 * textures to units 1 and 2 before each draw.
 */
package jp.co.cyberagent.android.gpuimage.color.decoder;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

/**
 * YUV420P Filter
 * 支持YUV420P格式数据
 */

public class YUV420PDecoderFilter extends GPUImageFilter {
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
     * Only the red channel of each texture is read. Chroma is centred by subtracting 0.5 and luma
     * by subtracting cutOffY, so a chroma sample of 0.25 reaches the matrix as -0.25.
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
            " uniform sampler2D inputImageTexture3;\n" +
            " uniform mat3 colorConversionMatrix;\n" +
            " uniform float cutOffY;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     vec3 yuv;\n" +
            "     \n" +
            "     yuv.x = texture2D(inputImageTexture, textureCoordinate).r - cutOffY;\n" +
            "     yuv.y = texture2D(inputImageTexture2, textureCoordinate).r - 0.5;\n" +
            "     yuv.z = texture2D(inputImageTexture3, textureCoordinate).r - 0.5;\n" +
            "     gl_FragColor = vec4(colorConversionMatrix * yuv, 1.0);\n" +
            " }";

    public YUV420PDecoderFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * Texture ids set by the caller and bound on each draw; both stay -1 until assigned.
     */
    public int uTexture = -1;
    public int uTextureLocation;
    public int vTexture = -1;
    public int vTextureLocation;
    private int colorMatrixLocation;
    private int cutOffYLocation;
    private float[] colorMatrix;

    @Override
    public void onInit() {
        super.onInit();
        uTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        vTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        colorMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "colorConversionMatrix");
        cutOffYLocation = GLES20.glGetUniformLocation(getProgram(), "cutOffY");
        // Runs after the lookups because the queued task writes to colorMatrixLocation and
        // cutOffYLocation.
        setColorMatrix(VPGPUImageColorFormat.fullRangeYuvToRgb);

    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    protected void onDrawArraysPre() {
        // Units 1 and 2 hold U and V. Each sampler uniform is set to the index of the unit its
        // texture was just bound to.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uTexture);
        GLES20.glUniform1i(uTextureLocation, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, vTexture);
        GLES20.glUniform1i(vTextureLocation, 2);
    }

    /**
     * The comparison is by reference, not by contents: only the fullRangeYuvToRgb array itself
     * sets cutOffY to 0, and any other array sets 0.0625. The upload passes transpose false, so
     * the nine floats are read column by column, and it uses the field as it stands at draw time.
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
