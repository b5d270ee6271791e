/*
 * Blends a smoothed image back over the original only where a pixel's color falls in a hue and
 * brightness range, using a per-pixel mask computed in the fragment shader. The second input
 * texture is read as the original and the first as the smoothed result. Each fragment's hue and
 * brightness give a weight, which the opacity uniform scales and which then mixes the two. The
 * opacity is kept in a field so it can be set before the GL program exists, and it is pushed to
 * the shader once initialization finishes.
 */
package com.velbeno.plugin.magicemoji.filter.ksfilter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class KSImageSmoothingMaskFilter extends GPUImageTwoInputFilter {
    /**
     * The two #define lines rename the second input's sampler and coordinate, so whatever is bound
     * as the second texture is treated as the original. rgb2hv returns hue in x and the largest
     * channel in y, and e prevents a division by zero on gray pixels. Pixels with a value at or
     * below 0.2, a hue strictly between 0.17 and 0.88, or an opacity of 0 keep the original color.
     * Example: value 0.25, hue 0.05 and opacity 0.5 give a weight of 0.5 * (0.25-0.2)/0.1 = 0.25
     * of the smoothed color.
     */
    public static final String SMOOTHINGBLEND_FRAGMENT_SHADER =
            "#ifdef GL_FRAGMENT_PRECISION_HIGH\n"
                    + "precision highp float;\n"
                    + "#else\n"
                    + "precision mediump float;\n"
                    + "#endif\n"
                    + "                                                                          \n"
                    + "#define originalTextureCoordinate textureCoordinate2\n"
                    + "#define originalTexture inputImageTexture2\n"
                    + "                                                                          \n"
                    + "                                     \n"
                    + "varying vec2 originalTextureCoordinate;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "varying vec2 textureScale;\n"
                    + "                                                                          \n"
                    + "uniform sampler2D originalTexture;      // 原始纹理\n"
                    + "uniform sampler2D inputImageTexture;    // 磨皮纹理\n"
                    + "uniform float opacity;\n"
                    + "                                                                          \n"
                    + "vec2 rgb2hv(vec3 c)\n"
                    + "{\n"
                    + "    lowp vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n"
                    + "    vec4 p = mix(vec4(c.bg, K.wz), vec4(c.gb, K.xy), step(c.b, c.g));\n"
                    + "    vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));\n"
                    + "    \n"
                    + "    float d = q.x - min(q.w, q.y);\n"
                    + "    float e = 1.0e-10;\n"
                    + "    vec2 hv = vec2(abs(q.z + (q.w - q.y) / (6.0 * d + e)), q.x);\n"
                    + "    \n"
                    + "    return hv;\n"
                    + "}\n"
                    + "                                                                          \n"
                    + "float hv2opacity(vec2 hv)\n"
                    + "{\n"
                    + "    if (hv.y < 0.2)\n"
                    + "        return 0.0;\n"
                    + "    else {\n"
                    + "        lowp float op = 1.0;\n"
                    + "        if (hv.y < 0.3)\n"
                    + "            op = (hv.y - 0.2) / 0.1;\n"
                    + "        \n"
                    + "        if (hv.x >= 0.91 || hv.x <= 0.17)\n"
                    + "            return op;\n"
                    + "        else if (hv.x >= 0.88)\n"
                    + "            return op * (hv.x - 0.88) / 0.03;\n"
                    + "        else if (hv.x <= 0.2)\n"
                    + "            return op * (0.2 - hv.x) / 0.03;\n"
                    + "        else\n"
                    + "            return 0.0;\n"
                    + "    }\n"
                    + "}\n"
                    + "                                                                          \n"
                    + "void main()\n"
                    + "{\n"
                    + "    \n"
                    + "    vec4 inputColor = texture2D(originalTexture, originalTextureCoordinate);\n"
                    + "    vec2 hv = rgb2hv(inputColor.rgb);\n"
                    + "    \n"
                    + "    if (hv.y <= 0.2 || (hv.x < 0.88 && hv.x > 0.17) || opacity == 0.0) {\n"
                    + "        gl_FragColor = inputColor;\n"
                    + "    } else {\n"
                    + "        float op = opacity * hv2opacity(hv);\n"
                    + "        {\n"
                    + "            vec4 targetColor = texture2D(inputImageTexture, textureCoordinate);\n"
                    + "            gl_FragColor = mix(inputColor, targetColor, op);\n"
                    + "        }\n"
                    + "    }\n"
                    + "}";

    /**
     * Location of the "opacity" uniform, which is only valid after onInit has run.
     */
    private int mWeightLocation;
    /**
     * The last requested opacity, kept so that onInitialized can apply it after the program is
     * built.
     */
    private float mOpacity;

    public KSImageSmoothingMaskFilter() {
        // Defaults to an opacity of 0.5, so fully masked pixels get at most half of the smoothed
        // color.
        this(0.5f);
    }

    public KSImageSmoothingMaskFilter(float opacity) {
        super(SMOOTHINGBLEND_FRAGMENT_SHADER);
        mOpacity = opacity;
    }

    @Override
    public void onInit() {
        super.onInit();
        mWeightLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the stored opacity again now that the uniform location is known, so a value from
        // the constructor or an earlier setWeight call takes effect.
        setWeight(mOpacity);
    }

    public void setWeight(final float weight) {
        mOpacity = weight;
        // GPUImage's setFloat queues the uniform update to run on the GL thread at the next draw
        // instead of calling GL at once.
        setFloat(mWeightLocation, mOpacity);
    }
}
