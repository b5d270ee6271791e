package com.velbeno.plugin.magicemoji.filter.ksfilter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Edge-preserving (two-sided) smoothing: each pixel is averaged with eight neighbours along both
 * axes, each weighted by its distance from the centre and by how close its colour is to the
 * centre's. A larger distance normalization factor lets fewer differing colours in (sharper
 * edges); the texel spacing multiplier widens the sampling step.
 */
public class KSImageSmoothingTwoSideFilter extends GPUImageFilter {
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform vec2 texelStep;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 stepOffset;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "    stepOffset = texelStep;\n"
            + "}";

    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float distanceNormalizationFactor;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 stepOffset;\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = centre.rgb * 0.18;\n"
            + "    float total = 0.18;\n"
            + "    for (int i = 1; i <= 4; i++) {\n"
            + "        float spatial = 0.18 - 0.03 * float(i);\n"
            + "        for (int side = 0; side < 4; side++) {\n"
            + "            vec2 dir = side == 0 ? vec2(1.0, 0.0) : side == 1 ? vec2(-1.0, 0.0)\n"
            + "                     : side == 2 ? vec2(0.0, 1.0) : vec2(0.0, -1.0);\n"
            + "            vec3 px = texture2D(inputImageTexture, textureCoordinate + dir * stepOffset * float(i)).rgb;\n"
            + "            float w = spatial * (1.0 - min(distance(centre.rgb, px) * distanceNormalizationFactor, 1.0));\n"
            + "            sum += px * w;\n"
            + "            total += w;\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = vec4(sum / total, centre.a);\n"
            + "}";

    private float mDistanceNormalizationFactor = 8.0f;
    private float mTexelSpacingMultiplier = 1.0f;
    private int mDistanceNormalizationFactorLocation;
    private int mTexelStepLocation;

    public KSImageSmoothingTwoSideFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        mDistanceNormalizationFactorLocation = GLES20.glGetUniformLocation(getProgram(), "distanceNormalizationFactor");
        mTexelStepLocation = GLES20.glGetUniformLocation(getProgram(), "texelStep");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setDistanceNormalizationFactor(mDistanceNormalizationFactor);
        updateTexelStep();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        updateTexelStep();
    }

    public void setDistanceNormalizationFactor(float distanceNormalizationFactor) {
        mDistanceNormalizationFactor = distanceNormalizationFactor;
        setFloat(mDistanceNormalizationFactorLocation, distanceNormalizationFactor);
    }

    public void setTexelSpacingMultiplier(float texelSpacingMultiplier) {
        mTexelSpacingMultiplier = texelSpacingMultiplier;
        updateTexelStep();
    }

    private void updateTexelStep() {
        if (getOutputWidth() <= 0 || getOutputHeight() <= 0) {
            return;
        }
        setFloatVec2(mTexelStepLocation, new float[]{
                mTexelSpacingMultiplier / getOutputWidth(), mTexelSpacingMultiplier / getOutputHeight()});
    }
}
