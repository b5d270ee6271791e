/*
 * Packs an RGB texture into planar YUV 4:2:0 bytes, four per RGBA output pixel: a full-size Y
 * region followed by two chroma regions at half resolution in each direction. The vertex shader
 * stretches the quad so the target shows texture rows 0 to 0.375. The fragment shader chooses a
 * plane from the fragment's position, maps it back to source pixels and dots four samples with one
 * column of the coeff matrix. onInit looks up the uniform locations, and the setters pass updater
 * runnables to runOnDraw instead of calling GL directly.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;
import android.util.Log;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

/**
 * position.y is mapped through (y + 1) * 8/3 - 1, taking -1..1 to -1..13/3, so only the part of
 * the quad with position.y up to -0.25 reaches clip space. texCoord comes from the unstretched
 * position, so with no rotation or flip that visible part carries texCoord.y 0 to 0.375, the 3/8
 * that uvRows records. texCoord multiplies the half-scaled position by the rotation matrix, scales
 * it by flipScale and recenters it on 0.5.
 */
public class YV12ColorFilter extends ColorFilter{

    /**
     * Set only by setSize.
     */
    private int width, uvRows;
    /**
     * Uniform locations read by the updater runnables in this package; they are meaningful only
     * after onInit has looked them up.
     */
    int rotationLocation;
    int flipScaleLocation;
    int sizeLocation;
    int coeffLocation;
    int cutOffYLocation;
    /**
     * The fragment shader treats one output row as 1/size.y of texCoord. Y rows (texCoord.y below
     * 0.25) scale texCoord by 4*size, and each time x passes size.x it wraps to 0 and moves one
     * source row down: with size.x 640, texCoord.x 0.5 gives 1280, so addY is 2 and x becomes 0.
     * Four texels one apart are each dotted with coeff[0], so one output pixel holds four Y bytes.
     * Every branch then adds offsetV to all four channels: cutOffY for Y and 0.5 for chroma.
     */
    public YV12ColorFilter() {

        // The first chroma region starts at texCoord.y 0.25 and spans size.y/16 output rows, a
        // quarter of the Y bytes. When size.y/16 has a fraction, the last row splits at x equal to
        // that fraction: size.y 360 gives 22.5, so the region ends halfway along its row 22, and
        // the second region starts there after subtracting uMaxPos. Both chroma branches scale by
        // 8, wrap rows as for Y, double y, shift 2 left and 4 up, then sample every second texel.
        // The first region uses coeff[2], the second coeff[1].
        super("" +
                "attribute vec4 position;\n" +
                " varying vec2 texCoord;\n" +
                "uniform mat2 rotation;\n" +
                "uniform vec2 flipScale;\n" +
                " void main()\n" +
                " {\n" +
                "     gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
                "     gl_Position.y = (gl_Position.y + 1.0) * 8.0 / 3.0 - 1.0;\n" +
                "     texCoord = flipScale * (position.xy / 2.0 * rotation) + 0.5;\n" +
                " }",

                // NOTE: extraction of each component will be done in coefficients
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
                "                                              }"
        );
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("YV12Encoder","yuv encoder destory!");
    }
    @Override
    public void onInit() {
        // The lookups below read getProgram(), so they follow the base initialization.
        super.onInit();
        rotationLocation = GLES20.glGetUniformLocation(getProgram(), "rotation");
        flipScaleLocation = GLES20.glGetUniformLocation(getProgram(), "flipScale");
        sizeLocation  = GLES20.glGetUniformLocation(getProgram(),"size");
        coeffLocation = GLES20.glGetUniformLocation(getProgram(),"coeff");
        cutOffYLocation = GLES20.glGetUniformLocation(getProgram(),"cutOffY");
        // Defaults queued for the first draw: rotation value 0, flip/scale factors of 1, and
        // fullRangeCoeff, which makes ColorMatrixUpdater set cutOffY to 0.
        setRotation(0.0f);
        setFlipScale(1.0f, 1.0f);
        setColorMatrix(VPGPUImageColorFormat.fullRangeCoeff);
    }
    @Override
    public void setSize( int width,  int height) {
        // Width must be a multiple of 8, since each chroma output pixel spans 8 source columns
        // (uvScale.x): 640 passes and 644 throws. Height is not checked.
        if (width%8 != 0){
            throw new RuntimeException("尺寸必须是8的倍数！("+width+","+height+")");
        }
        this.width  = width;
        // This is 3/8 of the height in integer math, so 480 gives 180 and 100 gives 37 after
        // truncation.
        this.uvRows = height*3/8;
        // The size uniform is written later, when runOnDraw's queue runs on the GL thread, not
        // during this call.
        runOnDraw(new SizeUpdater(this,width,height));
    }
    /**
     * Like setSize, these setters only queue a runnable, so the value reaches the shader on a
     * later draw.
     */
    public void setRotation(float rotation) {
        runOnDraw(new RotationUpdater(this,rotation));
    }

    public void setFlipScale(float x, float y) {
        runOnDraw(new FlipScaleUpdater(this,x,y));
    }

    /**
     * The array is kept by reference in ColorMatrixUpdater, and only fullRangeCoeff itself gives a
     * zero Y offset.
     */
    public void setColorMatrix(float[] m) {
        runOnDraw(new ColorMatrixUpdater(this,m));
    }

}
