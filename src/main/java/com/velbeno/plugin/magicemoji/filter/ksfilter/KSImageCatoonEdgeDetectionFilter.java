/*
 * Renders a cartoon look in one GPU pass: dark outlines where the red channel changes sharply, and
 * flat tone bands elsewhere, chosen by comparing each pixel's luminance with the average of 16
 * fixed sample points spread over the image. The vertex shader precomputes the coordinates of the
 * eight neighbouring texels, and the fragment shader does the edge test and the banding. The
 * neighbour distance comes from texelWidth and texelHeight. These follow the output size through
 * setLineSize until one of them is set directly, after which size changes leave them alone.
 */
package com.velbeno.plugin.magicemoji.filter.ksfilter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class KSImageCatoonEdgeDetectionFilter extends GPUImageFilter {
    /**
     * For each vertex, passes the centre coordinate and eight neighbours one step away, where a
     * step is texelWidth across and texelHeight down; top subtracts the height step and bottom
     * adds it, so top-right is (+width, -height). With texelWidth 1/720 on a 720-pixel-wide
     * output, the left and right neighbours sit one output pixel from the centre.
     */
    private static final String kKSImageNearbyTexelSamplingWithMedianLuminanceVertexShaderString = "attribute vec4 position;\n                                                                                                 attribute vec4 inputTextureCoordinate;\n                                                                                                 uniform float texelWidth;\n                                                                                                 uniform float texelHeight;\n                                                                                                 varying vec2 textureCoordinate;\n                                                                                                 varying vec2 leftTextureCoordinate;\n                                                                                                 varying vec2 rightTextureCoordinate;\n                                                                                                 varying vec2 topTextureCoordinate;\n                                                                                                 varying vec2 topLeftTextureCoordinate;\n                                                                                                 varying vec2 topRightTextureCoordinate;\n                                                                                                 varying vec2 bottomTextureCoordinate;\n                                                                                                 varying vec2 bottomLeftTextureCoordinate;\n                                                                                                 varying vec2 bottomRightTextureCoordinate;\n                                                                                                 \n                                                                                                 uniform sampler2D inputImageTexture;\n                                                                                                 \n                                                                                                 \n                                                                                                 \n                                                                                                 void main()\n{\n    gl_Position = position;\n    vec2 widthStep = vec2(texelWidth, 0.0);\n    vec2 heightStep = vec2(0.0, texelHeight);\n    vec2 widthHeightStep = vec2(texelWidth, texelHeight);\n    vec2 widthNegativeHeightStep = vec2(texelWidth, -texelHeight);\n    textureCoordinate = inputTextureCoordinate.xy;\n    leftTextureCoordinate = inputTextureCoordinate.xy - widthStep;\n    rightTextureCoordinate = inputTextureCoordinate.xy + widthStep;\n    topTextureCoordinate = inputTextureCoordinate.xy - heightStep;\n    topLeftTextureCoordinate = inputTextureCoordinate.xy - widthHeightStep;\n    topRightTextureCoordinate = inputTextureCoordinate.xy + widthNegativeHeightStep;\n    bottomTextureCoordinate = inputTextureCoordinate.xy + heightStep;\n    bottomLeftTextureCoordinate = inputTextureCoordinate.xy - widthNegativeHeightStep;\n    bottomRightTextureCoordinate = inputTextureCoordinate.xy + widthHeightStep;\n}";

    /**
     * Averages luminance (weights 0.2125, 0.7154, 0.0721, summing to 1) over a 4x4 grid at 0.2 to
     * 0.8 on each axis, then runs a Sobel operator on the red channel of the eight neighbours. A
     * gradient length above 0.23 gives opaque black; for example, red 0 in the left column, 1 in
     * the right and equal top and bottom gives h = 0, v = 4. Otherwise the centre luminance picks
     * a band against the average m: below 0.1m transparent white, below 0.6m black, below 0.8m
     * grey 0.2, below 0.9m grey 0.4, else white. With m = 0.5 the cut points are 0.05, 0.3, 0.4
     * and 0.45.
     */
    private static final String kKSImageSobelEdgeDetectionWithMedianLuminanceFragmentShaderString = "#ifdef GL_FRAGMENT_PRECISION_HIGH\nprecision highp float;\n#else\nprecision mediump float;\n#endif\n                                                                                                  \nvarying vec2 textureCoordinate;\nvarying vec2 leftTextureCoordinate;\nvarying vec2 rightTextureCoordinate;\nvarying vec2 topTextureCoordinate;\nvarying vec2 topLeftTextureCoordinate;\nvarying vec2 topRightTextureCoordinate;\nvarying vec2 bottomTextureCoordinate;\nvarying vec2 bottomLeftTextureCoordinate;\nvarying vec2 bottomRightTextureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float edgeStrength;\n                                                                                                  \nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\n                                                                                                  \nvoid main()\n{\n    float sumLuminance = dot(texture2D(inputImageTexture, vec2(0.2, 0.2)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.4, 0.2)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.6, 0.2)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.8, 0.2)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.2, 0.4)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.4, 0.4)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.6, 0.4)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.8, 0.4)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.2, 0.6)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.4, 0.6)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.6, 0.6)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.8, 0.6)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.2, 0.8)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.4, 0.8)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.6, 0.8)).rgb, W);\n    sumLuminance += dot(texture2D(inputImageTexture, vec2(0.8, 0.8)).rgb, W);\n    float mLuminance = sumLuminance / 16.0;\n    \n    \n    float bottomLeftIntensity = texture2D(inputImageTexture, bottomLeftTextureCoordinate).r;\n    float topRightIntensity = texture2D(inputImageTexture, topRightTextureCoordinate).r;\n    float topLeftIntensity = texture2D(inputImageTexture, topLeftTextureCoordinate).r;\n    float bottomRightIntensity = texture2D(inputImageTexture, bottomRightTextureCoordinate).r;\n    float leftIntensity = texture2D(inputImageTexture, leftTextureCoordinate).r;\n    float rightIntensity = texture2D(inputImageTexture, rightTextureCoordinate).r;\n    float bottomIntensity = texture2D(inputImageTexture, bottomTextureCoordinate).r;\n    float topIntensity = texture2D(inputImageTexture, topTextureCoordinate).r;\n    float h = -topLeftIntensity - 2.0 * topIntensity - topRightIntensity + bottomLeftIntensity + 2.0 * bottomIntensity + bottomRightIntensity;\n    float v = -bottomLeftIntensity - 2.0 * leftIntensity - topLeftIntensity + bottomRightIntensity + 2.0 * rightIntensity + topRightIntensity;\n    float mag = length(vec2(h, v));\n    //gl_FragColor = vec4(vec3(mag), 1.0);\n    \n    if (mag > 0.23) {\n        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0); return;\n    }\n    \n    float luminance = dot(texture2D(inputImageTexture, textureCoordinate).rgb, W);\n    \n    float darkFactor = mLuminance;\n    if (luminance < (darkFactor  * 0.1)) {\n        gl_FragColor = vec4(1.0, 1.0, 1.0, 0.0); return;\n    }\n    // step 1\n    if (luminance < (darkFactor * 0.6)) {\n        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0); return;\n    }                                                                                                             // step 2\n    if (luminance < (darkFactor * 0.8)) {\n        gl_FragColor = vec4(0.2, 0.2, 0.2, 1.0); return;\n    }                                                                                                             // step 3\n    if (luminance < (darkFactor * 0.9)) {\n        gl_FragColor = vec4(0.4, 0.4, 0.4, 1.0); return;\n    }                                                                                                             // \ub098\uba38\uc9c0\n    gl_FragColor = vec4(1.0, 1.0, 1.0, 1.0);\n}";

    /**
     * Set by the explicit texel setters; while true, output size changes no longer recompute the
     * texel steps from mLineSize.
     */
    private boolean mHasOverriddenImageSizeFactor = false;
    private int mUniformTexelWidthLocation;
    private int mUniformTexelHeightLocation;
    /**
     * Texel steps in texture coordinates, 0 until a line size or an explicit value is given;
     * onInit treats a width of 0 as nothing to upload.
     */
    private float mTexelWidth;
    private float mTexelHeight;

    private int mUniformConvolutionMatrix;

    /**
     * Neighbour distance in output pixels, kept so that each output size change can rescale the
     * steps.
     */
    private float mLineSize = 1.0f;
    /**
     * Defaults to the 3x3 identity kernel, with 1 only at the centre; setConvolutionKernel keeps
     * the array it is given without copying it.
     */
    private float[] mConvolutionKernel = {
            0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f,
    };

    /**
     * Takes custom shaders; the sizing code looks up uniforms named texelWidth and texelHeight in
     * them.
     */
    public KSImageCatoonEdgeDetectionFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /**
     * Uses the built-in neighbour-sampling vertex shader and the edge and tone fragment shader.
     */
    public KSImageCatoonEdgeDetectionFilter() {
        this(kKSImageNearbyTexelSamplingWithMedianLuminanceVertexShaderString,
                kKSImageSobelEdgeDetectionWithMedianLuminanceFragmentShaderString);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Uniform locations exist only once the program is built, which the parent's onInit does,
        // so these lookups must come after it.
        mUniformTexelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        mUniformTexelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
        // Texel steps may be computed before the locations are known, so existing values are
        // uploaded again now; a width of 0 means none have been set yet.
        if (mTexelWidth != 0) {
            updateTexelValues();
        }

        mUniformConvolutionMatrix = GLES20.glGetUniformLocation(getProgram(), "convolutionMatrix");
        // Sends the stored kernel now that its uniform location has been looked up.
        setConvolutionKernel(mConvolutionKernel);
    }

    public void setConvolutionKernel(float[] convolutionKernel) {
        mConvolutionKernel = convolutionKernel;
        setUniformMatrix3f(mUniformConvolutionMatrix, mConvolutionKernel);
    }

    /**
     * Recomputes the texel steps for the new output size from the current line size, unless the
     * steps were fixed through setTexelWidth or setTexelHeight.
     */
    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        if (!mHasOverriddenImageSizeFactor) {
            setLineSize(mLineSize);
        }
    }

    /**
     * Fixes the horizontal step in texture coordinates and stops later size changes from replacing
     * it; setTexelHeight does the same for the vertical step.
     */
    public void setTexelWidth(final float texelWidth) {
        mHasOverriddenImageSizeFactor = true;
        mTexelWidth = texelWidth;
        setFloat(mUniformTexelWidthLocation, mTexelWidth);
    }

    public void setTexelHeight(final float texelHeight) {
        mHasOverriddenImageSizeFactor = true;
        mTexelHeight = texelHeight;
        setFloat(mUniformTexelHeightLocation, mTexelHeight);
    }

    /**
     * Converts a distance in output pixels into texture-coordinate steps by dividing by the output
     * size, then uploads both. For size 2 at a 720x1280 output, the steps are 2/720 ≈ 0.00278 and
     * 2/1280 = 0.0015625, so outlines compare pixels two apart. Unlike the texel setters, it does
     * not set the override flag.
     */
    public void setLineSize(final float size) {
        mLineSize = size;
        mTexelWidth = size / getOutputWidth();
        mTexelHeight = size / getOutputHeight();

        updateTexelValues();
    }

    /**
     * Pushes both stored steps to their uniforms; onInit and setLineSize share it.
     */
    private void updateTexelValues() {
        setFloat(mUniformTexelWidthLocation, mTexelWidth);
        setFloat(mUniformTexelHeightLocation, mTexelHeight);
    }
}
