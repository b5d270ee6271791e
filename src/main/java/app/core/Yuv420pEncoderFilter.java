/*
 * Packs an RGB input texture into a YUV420P byte layout on the GPU: each RGBA output pixel carries
 * four consecutive 8-bit plane samples, so reading the render target back row by row yields the Y
 * plane, then U, then V. The output is as wide as the frame and 3/8 as tall, which at four bytes
 * per pixel gives 1.5 bytes per source pixel. setFrameSize supplies the source size the shader
 * divides by, and rotation, flip and colour matrix are shader uniforms. Every uniform write is
 * queued with runOnDraw rather than issued at once, and onInit caches the uniform locations those
 * queued writes use.
 */
package app.core;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

/**
 * The vertex shader keeps x but maps clip y through (y + 1) * 8/3 - 1, so the quad's bottom edge
 * stays at -1 while only its lower 3/8 (original y up to -0.25) falls inside the viewport.
 * texCoord comes from the unstretched position, so with no rotation or flip it runs from 0 to
 * 0.375 vertically. When the output is getWidth() by getHeight(), texCoord.y times the frame
 * height equals the output row, e.g. row centre 10.5 gives texCoord.y = 10.5 / height.
 */
public class Yuv420pEncoderFilter extends YuvFilterBase{
    static  final String TAG = "YUV420PEncoder";

    // 顶点shader，输出区域的高度是画面的三分之八倍
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                     " varying vec2 texCoord;\n" +
                    "uniform mat2 rotation;\n" +
                    "uniform vec2 flipScale;\n" +
                    " void main()\n" +
                    " {\n" +
                    "     gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
                    "     gl_Position.y = (gl_Position.y + 1.0) * 8.0 / 3.0 - 1.0;\n" +// y 方向差正好三分之八，需要矫正这一点
                    "     texCoord = flipScale * (position.xy / 2.0 * rotation) + 0.5;\n" +
                    " }";

    /**
     * Splits output rows into three regions by texCoord.y: below 0.25 (the first height/4 rows) is
     * Y, then height/16 rows of U, then V. Output pixel (row r, column c) stands for plane bytes
     * from linear index 4*(r*width + c); dividing by the plane row length turns that into a source
     * row and column, which the addY wrap computes. When height/16 is fractional, U ends part way
     * through a row: for height 360, uvlines is 22.5, so U fills 22 rows plus the left half of the
     * next, and V starts at x = 0.5 there.
     */
    private static final String FRAGMENT_SHADER =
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
                    "                                              }";

    /**
     * rotation and flipScale change only which input position each output pixel reads, not where
     * the quad lands: they act on the centred position before the 0.5 recentring in texCoord.
     */
    private int rotationLocation;
    private int flipScaleLocation;
    /**
     * Full frame size in source pixels, not the packed output size; the shader divides every
     * sample position by it. In the Y region positions are scaled by 4 and four horizontally
     * adjacent pixels are sampled 1 apart; in U and V they are scaled by 8, the row is doubled so
     * only every second source row is read, samples are taken 2 pixels apart, and the position is
     * shifted back by 2 in x and 4 in y.
     */
    private int sizeLocation;
    /**
     * With transpose false the nine floats are read column by column, and the shader takes column
     * 0 as the Y weights, column 1 as U and column 2 as V, so array elements 0-2 weight R, G, B
     * for Y, 3-5 for U and 6-8 for V. Each output byte is dot(rgb, weights) plus an offset.
     */
    private int coeffLocation;
    /**
     * Offset added to every Y byte; U and V bytes get 0.5 added instead through the shader's
     * offset vector.
     */
    private int cutOffYLocation;

    /**
     * Source frame width from setFrameSize, which is also the output width in RGBA pixels.
     */
    private int  width;
    /**
     * Output rows: height * 3 / 8 with integer division, e.g. 480 gives 180 and 100 gives 37.
     */
    private int packedHeight;


    /**
     * Passes both shader sources to the base class; uniform locations are looked up later, in
     * onInit.
     */
    public Yuv420pEncoderFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * Lets the base class release its resources first, then only logs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "yuv encoder destory!");
    }

    @Override
    public void onInit() {
        // The base class must initialise first, because getProgram() below has to return the
        // linked program for the location lookups.
        super.onInit();

        // A uniform name absent from the linked program yields -1, and glUniform calls with -1 are
        // ignored without an error, so a misspelt name here has no visible effect.
        rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
        flipScaleLocation = GLES20.glGetUniformLocation(getProgram(), "flipScale");
        sizeLocation = GLES20.glGetUniformLocation(getProgram(), "size");
        coeffLocation = GLES20.glGetUniformLocation(getProgram(), "coeff");
        cutOffYLocation = GLES20.glGetUniformLocation(getProgram(), "cutOffY");
        // Defaults are no rotation, no flip and the fullRangeCoeff matrix, which means cutOffY 0.
        setRotation(0.0f);

        setFlipScale(1.0f,1.0f);
        setCoeffMatrix(VPGPUImageColorFormat.fullRangeCoeff);
    }



    @Override
    public void setFrameSize(int width, int height){
        // Each output pixel consumes four Y columns, or eight source columns in U and V, so a
        // width that is a multiple of 8 keeps every run of samples inside one source row.
        if ((width % 8) != 0){
            throw new RuntimeException("尺寸必须是8的倍数！("+ width + "," +height+")");
        }

        // width and packedHeight change immediately, so getWidth, getHeight and getBufferSize
        // report the new size even before the queued uniform write runs.
        this.width = width;
        this.packedHeight = height * 3 / 8;
        // Final copies for the anonymous Runnable; the uniform gets the full height rather than
        // packedHeight because the shader works in source-frame pixels.
        final int frameWidth=width, frameHeight=height;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2f(sizeLocation, frameWidth, frameHeight);
            }
        });
    }

    /**
     * Queued like the other setters, so onInit can call it once the locations are known. The array
     * is column-major with transpose false, giving columns (cos, sin) and (-sin, cos); the shader
     * multiplies a row vector by it, mapping (x, y) to (x cos + y sin, -x sin + y cos). For 90
     * degrees this is about (y, -x): the half-position (0.5, 0) reads texCoord (0.5, 0).
     */
    @Override
    public void setRotation(final float degrees) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                double radians = (degrees / 180.0f * Math.PI);
                float cos = (float) Math.cos(radians);
                float sin = (float) Math.sin(radians);
                float[] rotationMatrix = {
                        cos, sin,
                        -sin, cos
                };
                GLES20.glUniformMatrix2fv(rotationLocation, 1, false, FloatBuffer.wrap(rotationMatrix));
            }
        });
    }

    /**
     * Scales the rotated, centred coordinate before the 0.5 recentring, so -1 mirrors the input
     * about its centre on that axis, e.g. scaleX -1 turns texCoord.x 0.2 into 0.8, while 1 leaves
     * it unchanged.
     */
    public void setFlipScale(final float scaleX, final float scaleY) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2f(flipScaleLocation, scaleX, scaleY);
            }
        });
    }

    /**
     * The Y offset is chosen with ==, a reference comparison, so only the exact fullRangeCoeff
     * array gets 0; a separate array holding equal values gets 16/256. The array is read when the
     * queued task runs, not when this is called, and glUniformMatrix3fv reads nine floats from it.
     */
    @Override
    public void setCoeffMatrix(final float[] coeffMatrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // 使用 fullRangeCoeff 矩阵时 Y 不加偏移，其他矩阵 Y 偏移 16/256
                if (coeffMatrix == VPGPUImageColorFormat.fullRangeCoeff){
                    GLES20.glUniform1f(cutOffYLocation, 0f);
                }else{
                    GLES20.glUniform1f(cutOffYLocation, 16f / 256f);
                }
                // Written in the same task as cutOffY, so the matrix and its Y offset always
                // change together on the same draw.
                GLES20.glUniformMatrix3fv(coeffLocation, 1, false, FloatBuffer.wrap(coeffMatrix));
            }
        });
    }

    @Override
    public int getWidth(){
        return this.width;
    }

    /**
     * Returns the packed output height, not the frame height given to setFrameSize, so anything
     * sized from it gets height * 3 / 8 rows.
     */
    @Override
    public int getHeight() {
        return packedHeight;
    }

    /**
     * For 640x480 this is 640 * 180 * 4 = 460800 bytes, the same as 640 * 480 * 3 / 2: Y takes the
     * first 307200 bytes and U and V take 76800 each.
     */
    @Override
    public int getBufferSize(){
        // 每个像素 4 字节
        return width * packedHeight *4;
    }

    /**
     * Tells callers the readback bytes are planar Y, then U, then V, matching the region split in
     * the fragment shader.
     */
    @Override
    public VPGPUImageColorFormat.OutputFormat getOutputFormat() {
        return VPGPUImageColorFormat.OutputFormat.YUV420P;
    }
}
