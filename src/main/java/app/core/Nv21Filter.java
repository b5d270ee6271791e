/*
 * Converts an RGB texture into NV21 bytes on the GPU by drawing into an RGBA target as wide as the
 * frame and 3/8 as tall, with each output pixel carrying four output bytes. The vertex shader
 * stretches the quad so the output covers texture y from 0 to 0.375. The fragment shader packs
 * luma into the first two thirds of the rows and interleaved V/U pairs into the rest. onInit
 * resolves uniform locations and queues defaults, and setFrameSize supplies the size uniform the
 * shader divides by. Every setter defers its GL call through runOnDraw, so it runs on the drawing
 * thread before the next draw.
 */
package app.core;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

public class Nv21Filter extends YuvFilterBase {

    static final String NAME = "NV21Encoder";
    /**
     * Frame width, which is also the output width, since getWidth returns it.
     */
    private int width;
    /**
     * Output row count, height*3/8: the first height/4 rows hold luma and the next height/8 hold
     * chroma, at four bytes per pixel, which totals the 1.5 bytes per frame pixel that NV21 needs.
     */
    private int uvHeight;

    /**
     * Only gl_Position.y is stretched: (y + 1) * 8/3 - 1 sends -1 to -1 and 1 to 13/3, so only
     * position.y from -1 to -0.25 stays on screen. texCoord is built from the unstretched
     * position, so with no rotation and no flip it runs over texture y 0 to 0.375, which is one
     * frame row of texture y per output row. Rotation and flipScale act on the halved position
     * before the 0.5 shift, so they turn and mirror about the texture center.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    " varying vec2 texCoord;\n" +
                    "uniform mat2 rotation;\n" +
                    "uniform vec2 flipScale;\n" +
                    " void main()\n" +
                    " {\n" +
                    "     gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
                    "     gl_Position.y = (gl_Position.y + 1.0) * 8.0 / 3.0 - 1.0;\n" +

                    "     texCoord = flipScale * (position.xy / 2.0 * rotation) + 0.5;\n" +
                    " }";

    private static final String FRAGMENT_SHADER_SPLIT = "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
            "                                              precision highp float;\n" +
            "#else\n" +
            "                                              precision mediump float;\n" +
            "#endif // GL_FRAGMENT_PRECISION_HIGH\n" +
            "#define tex inputImageTexture\n" +
            "                                              varying vec2 texCoord;\n" +
            "                                              uniform sampler2D tex;\n" +
            "                                              uniform vec2 size;\n" +
            "                                              \n" +
            "uniform mat3 coeff;\n" +
            "                                              \n" +
            "                                              const vec2 yScale = vec2(4.0, 4.0);\n" +
            "                                              const vec2 uvScale = vec2(4.0, 8.0);\n" +
            "                                              \n" +
            "                                              void main(void) {\n" +
            "                                                  \n" +
            "                                                  vec2 pos = texCoord;\n" +
            "                                                  \n" +
            "                                                  float uvlines = 0.0625*size.y; // 2/3\n" +
            "                                                  float uvlinesI = floor(uvlines);\n" +
            "                                                  vec2 uvPosOffset = vec2(uvlines-uvlinesI,uvlinesI/size.y);\n" +
            "                                                  vec2 uvPos = vec2(0.0, 0.25);\n" +
            "\n" +
            "                                                  vec4 v;\n" +
            "                                                  vec3 rgb;\n" +
            "vec3 ycoeff = coeff[0];\n" +
            "vec3 ucoeff = coeff[1];\n" +
            "vec3 vcoeff = coeff[2];\n" +
            "                                                  \n" +
            "                                                  if(pos.y<0.25){\n" +
            "                                                      // y base postion\n" +
            "                                                      vec2 basePos = pos * yScale * size; // 刚好等于size上的坐标\n" +
            "                                                      \n" +
            "                                                      float addY = floor(basePos.x / size.x);\n" +
            "                                                      \n" +
            "                                                      basePos.x -= addY * size.x;\n" +
            "                                                      basePos.y += addY;\n" +
            "                                                      \n" +
            "                                                      basePos /= size; // 得到纹理上的坐标[0,1]\n" +
            "                                                      \n" +
            "                                                      float move = 1.0 / size.x;\n" +
            "                                                      \n" +
            "                                                      v.x = dot(texture2D(tex, basePos).rgb, ycoeff);\n" +
            "                                                      \n" +
            "                                                      basePos.x+=move;\n" +
            "                                                      v.y = dot(texture2D(tex, basePos).rgb, ycoeff);\n" +
            "                                                      \n" +
            "                                                      basePos.x+=move;\n" +
            "                                                      v.z = dot(texture2D(tex, basePos).rgb, ycoeff);\n" +
            "                                                      \n" +
            "                                                      basePos.x+=move;\n" +
            "                                                      v.w = dot(texture2D(tex, basePos).rgb, ycoeff);\n" +
            "                                                      \n" +
            "                                                      gl_FragColor = v + 0.0625;\n" +
            "                                                  }\n" +
            "                                                  else\n" +
            "                                                  {\n" +
            "                                                      pos -= 0.25; // [0, 0.125], 一半 = 0.0625, * 8 才能达到0.5\n" +
            "                                                      \n" +
            "                                                      vec2 basePos = pos * uvScale * size; // 刚好等于size上的坐标\n" +
            "                                                      \n" +
            "                                                      float addY = floor(basePos.x / size.x); // 增加双倍行数\n" +
            "                                                      \n" +
            "                                                      basePos.x -= addY * size.x;\n" +
            "                                                      basePos.y += addY * 2.0;\n" +
            "                                                      \n" +
            "                                                      \n" +
            "                                                      basePos /= size; // 得到纹理上的坐标[0,1]\n" +
            "                                                      \n" +
            "                                                      basePos += 0.5 / size; // 移动到4个像素的中心位置进行采样\n" +
            "                                                      \n" +
            "                                                      \n" +
            "                                                      rgb = texture2D(tex, basePos).rgb;\n" +
            "                                                      \n" +
            "                                                      v.x = dot(rgb, vcoeff);\n" +
            "                                                      v.y = dot(rgb, ucoeff);\n" +
            "                                                      \n" +
            "                                                      basePos.x += 2.0 / size.x;\n" +
            "                                                      \n" +
            "                                                      rgb = texture2D(tex, basePos).rgb;\n" +
            "                                                      \n" +
            "                                                      v.z = dot(rgb, vcoeff);\n" +
            "                                                      v.w = dot(rgb, ucoeff);\n" +
            "                                                      \n" +
            "                                                      gl_FragColor = v + 0.5;\n" +
            "                                                  }\n" +
            "                                              }";

    /**
     * With no rotation or flip, output row r has pos.y = (r + 0.5)/height, so pos.y below 0.25
     * picks the first height/4 rows (luma) and the rest picks the chroma rows. next() wraps x into
     * [0, 1) and adds each whole wrap to the row index i.y, which p2 divides by height to get
     * texture y. Luma reads four adjacent texels from a start snapped to a multiple of four, at
     * row pos.y*height*4. Chroma subtracts 0.25, uses row pos.y*height*8 and reads two texels two
     * apart, each giving V then U (coeff columns 2 and 1) plus 0.5. All channels are rounded to
     * multiples of 1/255.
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
                    "}\n";

    /**
     * size holds the full frame size, not the output size. At width 640 the step is 1/640, and
     * luma output column 10 has i.x = 4 * 10.5/640 = 42/640, snapped down to 40/640, so it packs
     * texels 40 to 43. Column 160 reaches i.x = 642/640, which next() wraps to 2/640 one row
     * lower, and that then snaps to texel 0.
     */
    private int sizeLocation;
    /**
     * These are uniform handles set in onInit; the queued runnables read them only when they run
     * at draw time.
     */
    private int rotationLocation;
    private int flipScaleLocation;
    private int coeffLocation;
    private int cutOffYLocation;

    public Nv21Filter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the base teardown.
        super.onDestroy();
    }

    @Override
    public void onInit() {
        // super.onInit() links the shader program that getProgram() returns, so the lookups below
        // must follow it.
        super.onInit();
        rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
        flipScaleLocation = GLES20.glGetUniformLocation(getProgram(), "flipScale");
        sizeLocation = GLES20.glGetUniformLocation(getProgram(), "size");
        coeffLocation = GLES20.glGetUniformLocation(getProgram(), "coeff");
        cutOffYLocation = GLES20.glGetUniformLocation(getProgram(), "cutOffY");
        // Defaults are no rotation, no flip and matrix fullRangeCoeff, which also selects a cutOffY of 0.
        setRotation(0f);
        setFlipScale(1.0f, 1.0f);

        setCoeffMatrix(VPGPUImageColorFormat.fullRangeCoeff);
    }

    @Override
    public void setFrameSize(final int width, final int height) {
        // Width is stored at once so getWidth and getBufferSize reflect it before the next draw;
        // only the uniform write waits.
        this.width = width;
        // Integer arithmetic: a height of 480 gives 1440/8 = 180 rows, while 100 gives 300/8 = 37,
        // dropping the half row.
        uvHeight = height * 3 / 8;
        // Queued because GL calls need the drawing thread's context. The shader needs the frame
        // size rather than the output size for its step and row math and divides by it. A frame
        // size must therefore be set before drawing, since an unset uniform reads as zero.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2f(sizeLocation, width, height);
            }
        });
    }

    @Override
    public void setRotation(final float deg) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // deg is in degrees: 90 gives rad = pi/2, cos 0 and sin 1.
                final double rad = deg / 180f * Math.PI;
                final float cos = (float) Math.cos(rad);
                final float sin = (float) Math.sin(rad);
                // The matrix is passed without transpose, so GL reads it column-major as columns
                // (cos, sin) and (-sin, cos). The shader's row-vector product turns v into (v.x
                // cos + v.y sin, v.y cos - v.x sin); at 90 degrees, (0.5, 0) becomes (0, -0.5).
                final float[] matrix = {
                        cos, sin,
                        -sin, cos
                };

                GLES20.glUniformMatrix2fv(rotationLocation, 1, false, FloatBuffer.wrap(matrix));
            }
        });
    }

    public void setFlipScale(final float xScale, final float yScale) {
        // Multiplies the rotated offset before the 0.5 shift, so -1 mirrors about the texture
        // center and 1 leaves that axis unchanged; for example, x offset 0.5 with xScale -1
        // samples x 0.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2f(flipScaleLocation, xScale, yScale);
            }
        });
    }

    @Override
    public void setCoeffMatrix(final float[] m) {
        // Queued like the other setters. The array m is captured by reference, so whatever it
        // holds when the draw runs is what gets uploaded.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // This is a reference comparison, so only the array fullRangeCoeff itself gives a cutOffY of 0.
                // Any other array, even with equal values, adds 0.0625 to luma, about 16 of 255
                // levels after rounding (0.0625*255 = 15.94).
                if (m == VPGPUImageColorFormat.fullRangeCoeff) {
                    GLES20.glUniform1f(cutOffYLocation, 0f);
                } else {
                    GLES20.glUniform1f(cutOffYLocation, 0.0625f);
                }
                // Uploaded without transpose, so m[0..2] becomes coeff[0] (the luma weights),
                // m[3..5] the U weights and m[6..8] the V weights; m must supply nine floats.
                GLES20.glUniformMatrix3fv(coeffLocation, 1, false, FloatBuffer.wrap(m));
            }
        });
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        // Returns the output row count, not the frame height.
        return uvHeight;
    }

    @Override
    public int getBufferSize() {
        // Bytes in the RGBA output at four per pixel: a 640x480 frame gives 640*180*4 = 460,800,
        // which equals 640*480*1.5, the NV21 size.
        return width * uvHeight * 4;
    }

    @Override
    public VPGPUImageColorFormat.OutputFormat getOutputFormat() {
        return VPGPUImageColorFormat.OutputFormat.NV21;
    }
}
