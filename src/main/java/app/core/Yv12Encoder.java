/*
 * Converts an RGB input texture into YV12 bytes in one GPU pass: each output RGBA pixel carries
 * four consecutive bytes of the YV12 layout, so a width × (height·3/8) target holds the full Y
 * plane followed by two quarter-size chroma planes. setFrameSize must run with the source
 * dimensions before getWidth, getHeight or getBufferSize give usable values. Rotation, flip and
 * color matrix reach the shader as uniforms set inside Runnables handed to runOnDraw, and onInit
 * looks up every uniform location and queues the defaults.
 */
package app.core;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

public class Yv12Encoder extends YuvFilterBase {
    final static String TAG = "YV12Encoder";
    /**
     * The vertex shader stretches y by 8/3 from the bottom edge: -1 stays -1, -0.25 maps to 1 and
     * 1 maps to about 4.33, so only the lower three eighths of the quad cover the viewport.
     * texCoord halves position to ±0.5, applies rotation as row vector times matrix, scales by
     * flipScale and adds 0.5; with no rotation or flip the visible texCoord.y runs 0 to 0.375,
     * which the fragment shader splits into Y below 0.25 and two chroma regions.
     */
    private static final String VERTEX_SHADER
            = "attribute vec4 position;\n" +
            " varying vec2 texCoord;\n" +
            "uniform mat2 rotation;\n" +
            "uniform vec2 flipScale;\n" +
            " void main()\n" +
            " {\n" +
            "     gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
            "     gl_Position.y = (gl_Position.y + 1.0) * 8.0 / 3.0 - 1.0;\n" +
            "     texCoord = flipScale * (position.xy / 2.0 * rotation) + 0.5;\n" +
            " }";
    /**
     * size is the source frame size W × H. Output pixel (c, r) has texCoord near (c/W, r/H); the Y
     * branch reads source x = 4c mod W, y = 4r + floor(4c/W) and the three pixels to its right, so
     * each output row packs four source rows, e.g. W = 640, c = 200 gives 800, row +1, x 160.
     * Chroma branches use scale 8, step 2 and doubled y, sampling every other column and row; the
     * region after Y uses coeff[2] and offset.z, the last coeff[1] and offset.y, matching YV12's
     * V-before-U order.
     */
    private static final String FRAGMENT_SHADER = "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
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
            "                                                  vec3 curCoeff;\n" +
            "                                                  float offsetX;\n" +
            "                                                  float offsetV;\n" +
            "                                                  \n" +
            "                                                  vec2 basePos;\n" +
            "                                                  \n" +
            "vec3 ycoeff = coeff[0];\n" +
            "vec3 ucoeff = coeff[1];\n" +
            "vec3 vcoeff = coeff[2];\n" +
            "                                                  // y\n" +
            "                                                  \n" +
            "                                                  if(nowTxtPos.y<0.25){\n" +
            "                                                      // y base postion\n" +
            "                                                      basePos = nowTxtPos * yScale * size;\n" +
            "                                                      float addY = floor(basePos.x / size.x);\n" +
            "                                                      basePos.x -= addY * size.x;\n" +
            "                                                      basePos.y += addY;\n" +
            "\n" +
            "                                                      curCoeff = ycoeff;\n" +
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
            "                                                      curCoeff = vcoeff;\n" +
            "                                                      offsetX = 2.0;\n" +
            "                                                      offsetV = offset.z;\n" +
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
            "                                                      curCoeff = ucoeff;\n" +
            "                                                      offsetX = 2.0;\n" +
            "                                                      offsetV = offset.y;\n" +
            "                                                  }\n" +
            "                                                  \n" +
            "                                                  vec4 v;\n" +
            "\n" +
            "                                                  // 020800002ms\n" +
            "                                                  v.x = dot(texture2D(tex, basePos / size).rgb, curCoeff);\n" +
            "                                                  \n" +
            "                                                  basePos.x+=offsetX;\n" +
            "                                                  v.y = dot(texture2D(tex, basePos / size).rgb, curCoeff);\n" +
            "                                                  \n" +
            "                                                  basePos.x+=offsetX;\n" +
            "                                                  v.z = dot(texture2D(tex, basePos / size).rgb, curCoeff);\n" +
            "                                                  \n" +
            "                                                  basePos.x+=offsetX;\n" +
            "                                                  v.w = dot(texture2D(tex, basePos / size).rgb, curCoeff);\n" +
            "                                                  \n" +
            "                                                  gl_FragColor = v + offsetV;\n" +
            "                                              }";
    /**
     * Filled by onInit; the setter Runnables read these fields when they run, not when they are
     * queued.
     */
    private int rotationLocation;
    private int flipScaleLocation;
    private int sizeLocation;
    private int coeffLocation;
    private int cutOffYLocation;

    /**
     * Output size in RGBA pixels from setFrameSize; both stay 0 until it runs.
     */
    private int width;
    private int height;

    public Yv12Encoder() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "yuv encoder destory!");
    }

    @Override
    public void onInit() {
        super.onInit();
        // glGetUniformLocation gives -1 for a name the linked program lacks, and glUniform calls
        // on location -1 are ignored without error.
        rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
        flipScaleLocation = GLES20.glGetUniformLocation(getProgram(), "flipScale");
        sizeLocation = GLES20.glGetUniformLocation(getProgram(), "size");
        coeffLocation = GLES20.glGetUniformLocation(getProgram(), "coeff");
        cutOffYLocation = GLES20.glGetUniformLocation(getProgram(), "cutOffY");

        // Defaults: no rotation, no flip, and the fullRangeCoeff matrix, which also sets cutOffY to 0.
        setRotation(0);
        setFlipScale(1f, 1f);
        setCoeffMatrix(VPGPUImageColorFormat.fullRangeCoeff);
    }

    @Override
    public void setFrameSize(final int frameWidth, final int frameHeight) {
        // Width must be a multiple of 8, e.g. 640 passes and 636 throws; each chroma output pixel
        // spans 8 source columns (four samples, step 2). frameHeight is not checked.
        if ((frameWidth % 8) != 0) {
            throw new RuntimeException("尺寸必须是8的倍数！(" + frameWidth + "," + frameHeight + ")");
        }
        // Output width equals the frame width; e.g. a 640 × 480 frame gives a 640 × 180 target,
        // and integer division drops any remainder in the height, so 100 rows give 37.
        this.width = frameWidth;
        // YV12 data (width * height * 3/2 bytes) packed into RGBA pixels of the same width
        this.height = (frameHeight * 3) / 8;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The shader gets the frame size, not the output size; from size.y it derives
                // H/16, the output rows per chroma plane, e.g. H = 360 gives 22.5, so the first
                // chroma region takes 22 rows plus the left half of the next.
                GLES20.glUniform2f(sizeLocation, frameWidth, frameHeight);
            }
        });
    }

    @Override
    public void setRotation(final float degree) {
        runOnDraw(new Runnable() {
            public void run() {
                // Degrees to radians; the floats fill the column-major mat2 as columns (cos, sin)
                // and (-sin, cos). With the shader's position.xy * rotation, 90° gives cos 0, sin
                // 1 and maps (x, y) to (y, -x).
                double arg = degree / 180.f * Math.PI;
                float fcos = (float) Math.cos(arg);
                float fsin = (float) Math.sin(arg);
                float[] rotateMatrix = {fcos, fsin, -fsin, fcos};
                GLES20.glUniformMatrix2fv(rotationLocation, 1, false, FloatBuffer.wrap(rotateMatrix));
            }
        });
    }

    public void setFlipScale(final float x, final float y) {
        runOnDraw(new Runnable() {
            public void run() {
                // Scales the centered texture coordinate before the +0.5 shift, so -1 on an axis
                // mirrors sampling about the center, e.g. x 0.2 becomes 0.8.
                GLES20.glUniform2f(flipScaleLocation, x, y);
            }
        });
    }

    @Override
    public void setCoeffMatrix(final float[] matrix) {
        // cutOffY becomes offset.x in the fragment shader and is added to each Y value after the
        // dot product; both chroma planes always get 0.5 added.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // This compares references: only the exact VPGPUImageColorFormat.fullRangeCoeff array sets
                // cutOffY to 0. Any other array, even one with equal values, adds 0.0625 to Y.
                if (matrix == VPGPUImageColorFormat.fullRangeCoeff) {
                    GLES20.glUniform1f(cutOffYLocation, 0);
                } else {
                    GLES20.glUniform1f(cutOffYLocation, 0.0625f);
                }
                // With transpose false the nine floats fill columns, so the shader's coeff[0],
                // coeff[1] and coeff[2] are matrix[0..2], matrix[3..5] and matrix[6..8].
                GLES20.glUniformMatrix3fv(coeffLocation, 1, false, FloatBuffer.wrap(matrix));
            }
        });
    }

    @Override
    public int getWidth() {
        // Equals the frame width passed to setFrameSize.
        return width;
    }

    @Override
    public int getHeight() {
        // Three eighths of the frame height, rounded down, not the frame height itself.
        return height;
    }

    @Override
    public int getBufferSize() {
        // (8 / 2) is the integer 4, the bytes per RGBA pixel; e.g. 640 × 180 × 4 = 460800, which
        // is 640 × 480 × 1.5, one YV12 frame. Returns 0 before setFrameSize.
        return width * height * (8 / 2);
    }

    @Override
    public VPGPUImageColorFormat.OutputFormat getOutputFormat() {
        // Fixed for this encoder regardless of the coefficient matrix in use.
        return VPGPUImageColorFormat.OutputFormat.YV12;
    }
}
