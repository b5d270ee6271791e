/*
 * Blends a side-by-side packed video into premultiplied RGBA: the colour sample is multiplied by
 * the alpha sample's red channel, and that red value becomes the output alpha. Both factories
 * compile the same vertex shader with a fragment shader that differs only in sampler type. The
 * external flag, fixed at construction, picks the texture target that a(texID) binds, so it has to
 * match the sampler the factory compiled. A factory returns null when shader setup fails, so
 * callers must check.
 */
package com.velbeno.plugin.magicemoji.filter.blend;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import org.wysaid.b.g;

// Draws a video whose left half holds the colour and whose right half holds the alpha mask.
public class AlphaVideoFilter extends g
{
    /**
     * Maps clip-space vPosition in [-1, 1] to texCoord in [0, 1], then halves x so that rgbCoord
     * covers [0, 0.5] and alphaCoord covers [0.5, 1]. With identity rotation and flipScale (1, 1),
     * vPosition (1, 1) gives texCoord (1, 1), rgbCoord (0.5, 1) and alphaCoord (1, 1), while (-1,
     * -1) gives rgbCoord (0, 0) and alphaCoord (0.5, 0).
     */
    private static final String sVertexShader = "attribute vec2 vPosition;\n" +
            "varying vec2 rgbCoord;\n" +
            "varying vec2 alphaCoord;\n" +
            "uniform mat2 rotation;\n" +
            "uniform vec2 flipScale;\n" +
            "void main()\n" +
            "{\n" +
            "   gl_Position = vec4(vPosition, 0.0, 1.0);\n" +
            "   vec2 texCoord = flipScale * (vPosition / 2.0 * rotation) + 0.5;\n" +
            "   rgbCoord = texCoord * vec2(0.5, 1.0);\n" +
            "   alphaCoord = rgbCoord + vec2(0.5, 0.0);\n" +
            "}";

    /**
     * True only for createExternalFilter, whose shader declares samplerExternalOES.
     */
    private boolean external = false;

    protected AlphaVideoFilter(boolean externalTexture)
    {
        external = externalTexture;
    }

    @Override
    public void a(int texID)
    {
        // Picks GL_TEXTURE_EXTERNAL_OES or GL_TEXTURE_2D for super.a, so an external filter must
        // receive external textures and a standard one must receive 2D textures.
        super.a(texID, (external) ? (GLES11Ext.GL_TEXTURE_EXTERNAL_OES) : (GLES20.GL_TEXTURE_2D));
    }

	public static AlphaVideoFilter createExternalFilter()
	{
        AlphaVideoFilter filter = new AlphaVideoFilter(true);
        // The #extension directive must come first for samplerExternalOES to compile. Output is
        // premultiplied: colour (0.8, 0.4, 0.2) with mask red 0.5 gives (0.4, 0.2, 0.1, 0.5).
        if(!filter.a(sVertexShader, "#extension GL_OES_EGL_image_external : require\n" +
             "precision highp float;\n" +
                "varying vec2 rgbCoord;\n" +
                "varying vec2 alphaCoord;\n"+
                "uniform samplerExternalOES inputImageTexture;\n" +
                "void main()\n"+
                "{\n"+
                "   vec3 colorRGB = texture2D(inputImageTexture, rgbCoord).rgb;\n" +
                "   float colorAlpha = texture2D(inputImageTexture, alphaCoord).r;\n" +
                "   gl_FragColor = vec4(colorRGB * colorAlpha, colorAlpha);\n"+
                "}"))
        {
            // d() is called on the failed filter before it is dropped, and the caller then gets
            // null.
            filter.d();
            filter = null;
        }
        return filter;
	}

    public static AlphaVideoFilter createStandardFilter()
    {
        AlphaVideoFilter filter = new AlphaVideoFilter(false);
        if(!filter.a(sVertexShader, "precision highp float;\n" +
                "varying vec2 rgbCoord;\n" +
                "varying vec2 alphaCoord;\n"+
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n"+
                "{\n"+
                "   vec3 colorRGB = texture2D(inputImageTexture, rgbCoord).rgb;\n" +
                "   float colorAlpha = texture2D(inputImageTexture, alphaCoord).r;\n" +
                "   gl_FragColor = vec4(colorRGB * colorAlpha, colorAlpha);\n"+
                "}"))
        {
            filter.d();
            filter = null;
        }
        return filter;
    }
}
