/*
 * Color grading filter that maps each pixel through a lookup-table bitmap, the second input, laid
 * out as a square grid of tiles. The blue channel picks two neighbouring tiles, and red and green
 * pick a point inside each. The two samples are blended by the fractional part of blue, then
 * intensity mixes that result with the input color. Intensity and dimension are kept in fields and
 * pushed to their uniforms after the program is initialized.
 */
package com.velbeno.plugin.magicemoji.filter.lookup;

import android.opengl.GLES20;

public class GPUImageLookupNxNFilter extends GPUImageBaseLookupFilter {

    /**
     * With dimension d there are d*d tiles, one per blue level, and the else branch assumes a
     * texture d*d*d texels wide, inset by half a texel. For d = 8 and blue 0.5, blueColor is 31.5,
     * so quad1 is column 7, row 3 (tile 31) and quad2 is column 0, row 4 (tile 32), mixed 50/50.
     * The input's alpha is kept.
     */
    private static final String LOOKUP_NXN_FRAGMENT_SHADER =
            " varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2; // TODO: This is not used\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2; // lookup texture\n" +
            " \n" +
            " uniform lowp float intensity;\n" +
            " uniform lowp float dimension;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     highp float total = dimension * dimension;\n" +
            "     highp float blueColor = textureColor.b * (total - 1.0);\n" +
            "     \n" +
            "     highp vec2 quad1;\n" +
            "     quad1.y = floor(floor(blueColor) / dimension);\n" +
            "     quad1.x = floor(blueColor) - (quad1.y * dimension);\n" +
            "     \n" +
            "     highp vec2 quad2;\n" +
            "     quad2.y = floor(ceil(blueColor) / dimension);\n" +
            "     quad2.x = ceil(blueColor) - (quad2.y * dimension);\n" +
            "     \n" +
            "     highp float total2 = dimension * dimension * dimension;\n" +
            "     highp float divisor = 1.0 / dimension;\n" +
            "     highp vec2 texPos1;\n" +
            "     highp vec2 texPos2;\n" +
            "     if (dimension == 16.0) {\n" +
            "         texPos1.x = (quad1.x * 0.0625) + 1.0/512.0 + ((0.0625 - 2.0/512.0) * textureColor.r);\n" +
            "         texPos1.y = (quad1.y * 0.0625) + 1.0/512.0 + ((0.0625 - 2.0/512.0) * textureColor.g);\n" +
            "         texPos2.x = (quad2.x * 0.0625) + 1.0/512.0 + ((0.0625 - 2.0/512.0) * textureColor.r);\n" +
            "         texPos2.y = (quad2.y * 0.0625) + 1.0/512.0 + ((0.0625 - 2.0/512.0) * textureColor.g);\n" +
            "     }\n" +
            "     else {\n" +
            "          texPos1.x = (quad1.x * divisor) + 0.5/total2 + ((divisor - 1.0/total2) * textureColor.r);\n" +
            "          texPos1.y = (quad1.y * divisor) + 0.5/total2 + ((divisor - 1.0/total2) * textureColor.g);\n" +
            "          texPos2.x = (quad2.x * divisor) + 0.5/total2 + ((divisor - 1.0/total2) * textureColor.r);\n" +
            "          texPos2.y = (quad2.y * divisor) + 0.5/total2 + ((divisor - 1.0/total2) * textureColor.g);\n" +
            "     }\n" +
            "     \n" +
            "     lowp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n" +
            "     lowp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n" +
            "     \n" +
            "     lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
            "     gl_FragColor = mix(textureColor, vec4(newColor.rgb, textureColor.w), intensity);\n" +
            " }";

    private int mIntensityLocation;
    private int mDimensionLocation;

    /**
     * Number of tiles per row of the lookup grid; the shader has a separate branch for exactly 16.
     */
    private float mDimension;

    public GPUImageLookupNxNFilter() {
        // No id (-1), full intensity and an 8x8 tile grid.
        this(-1, 1.0f, 8.0f);
    }

    public GPUImageLookupNxNFilter(int id, float intensity, float dimension) {
        super(LOOKUP_NXN_FRAGMENT_SHADER, intensity, id);
        mDimension = dimension;
    }

    @Override
    public void onInit() {
        super.onInit();
        mIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        mDimensionLocation = GLES20.glGetUniformLocation(getProgram(), "dimension");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Both values are sent again because the uniform locations only exist after onInit.
        setIntensity(mIntensity);
        setDimension(mDimension);
    }

    @Override
    public void setIntensity(final float weight) {
        mIntensity = weight;
        // Unlike the base class, this also queues the uniform update, so the change shows at the
        // next draw.
        setFloat(mIntensityLocation, mIntensity);
    }

    public void setDimension(final float dimension) {
        mDimension = dimension;
        setFloat(mDimensionLocation, mDimension);
    }
}
