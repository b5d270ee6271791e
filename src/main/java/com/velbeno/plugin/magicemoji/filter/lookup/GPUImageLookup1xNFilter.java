package com.velbeno.plugin.magicemoji.filter.lookup;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * A strip lookup table: N blue slices of N x N pixels side by side in one row (for example
 * 256 x 16), red along x and green along y inside each slice. N is taken from the table's height.
 * Intensity 0 keeps the input color and 1 gives the looked-up color.
 */
public class GPUImageLookup1xNFilter extends GPUImageBaseLookupFilter {

    private static final String LOOKUP_1XN_FRAGMENT_SHADER =
            " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " uniform lowp float intensity;\n" +
            " uniform highp float size;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     highp float blue = textureColor.b * (size - 1.0);\n" +
            "     highp float slice1 = floor(blue);\n" +
            "     highp float slice2 = min(slice1 + 1.0, size - 1.0);\n" +
            "     highp float x = (0.5 + textureColor.r * (size - 1.0)) / (size * size);\n" +
            "     highp float y = (0.5 + textureColor.g * (size - 1.0)) / size;\n" +
            "     lowp vec4 newColor1 = texture2D(inputImageTexture2, vec2(slice1 / size + x, y));\n" +
            "     lowp vec4 newColor2 = texture2D(inputImageTexture2, vec2(slice2 / size + x, y));\n" +
            "     lowp vec4 newColor = mix(newColor1, newColor2, blue - slice1);\n" +
            "     gl_FragColor = mix(textureColor, vec4(newColor.rgb, textureColor.w), intensity);\n" +
            " }";

    private int mIntensityLocation;
    private int mSizeLocation;
    private float mSize = 16.0f;

    public GPUImageLookup1xNFilter(int id, float intensity) {
        super(LOOKUP_1XN_FRAGMENT_SHADER, intensity, id);
    }

    @Override
    public void onInit() {
        super.onInit();
        mIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        mSizeLocation = GLES20.glGetUniformLocation(getProgram(), "size");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(mIntensity);
        setFloat(mSizeLocation, mSize);
    }

    @Override
    public void setIntensity(final float intensity) {
        mIntensity = intensity;
        setFloat(mIntensityLocation, mIntensity);
    }

    @Override
    public void setBitmap(final Bitmap bitmap) {
        super.setBitmap(bitmap);
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getHeight() > 0) {
            mSize = bitmap.getHeight();
            setFloat(mSizeLocation, mSize);
        }
    }
}
