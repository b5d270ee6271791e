/*
 * Builds GL filters that draw a video frame packed side by side, multiplying the left-half colour
 * by the right-half red channel used as alpha. Two factories build the same vertex shader with a
 * fragment shader for either an external OES texture or a plain 2D texture. The flag each factory
 * passes makes a(int) hand on the matching texture target.
 */
package com.velbeno.plugin.magicemoji.filter.video;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class ExternalOesFilter extends org.wysaid.b.f {

    /**
     * Set once by the factory that creates the instance; it must agree with the sampler type in
     * that instance's fragment shader.
     */
    private boolean external = false;

    protected ExternalOesFilter(boolean external) {
        this.external = external;
    }

    @Override
    public void a(int textureID) {
        // Passes the texture target along with the ID, so an external OES texture is bound as
        // GL_TEXTURE_EXTERNAL_OES and a 2D texture as GL_TEXTURE_2D, matching the sampler each
        // shader declares.
        super.a(textureID, external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D);
    }



    // The video frame holds RGB in its left half and alpha in its right half.
    public static ExternalOesFilter createExternal() {
        ExternalOesFilter ret = new ExternalOesFilter(true);
        // Example with identity rotation and flipScale (1,1): vertex (1,1) gives texCoord (1,1),
        // rgbCoord (0.5,1) and alphaCoord (1,1), while vertex (-1,-1) gives (0,0), (0,0) and
        // (0.5,0). The fragment shader needs the extension directive to declare
        // samplerExternalOES.
        if(!ret.a("attribute vec2 vPosition;\n" +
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
                        "}",
                "#extension GL_OES_EGL_image_external : require\nprecision highp float;\n" +
                        "varying vec2 rgbCoord;\n" +
                        "varying vec2 alphaCoord;\n" +
                        "uniform samplerExternalOES inputImageTexture;\n" +
                        "void main()\n" +
                        "{\n" +
                        "   vec3 colorRGB = texture2D(inputImageTexture, rgbCoord).rgb;\n" +
                        "   float colorAlpha = texture2D(inputImageTexture, alphaCoord).r;\n" +
                        "   gl_FragColor = vec4(colorRGB * colorAlpha, colorAlpha);\n" +
                        "}"))
        {
            // When a(...) returns false, d() is called on the instance and null is returned, so
            // callers must check for null.
            ret.d();
            ret = null;
        }

        return ret;
    }

    public static ExternalOesFilter create() {
        ExternalOesFilter ret = new ExternalOesFilter(false);
        // Uses the same vertex shader as createExternal, but the sampler becomes sampler2D to
        // match the GL_TEXTURE_2D target chosen by the false flag.
        if(!ret.a("attribute vec2 vPosition;\n" +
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
                        "}",
                "precision highp float;\n" +
                        "varying vec2 rgbCoord;\n" +
                        "varying vec2 alphaCoord;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "void main()\n" +
                        "{\n" +
                        "   vec3 colorRGB = texture2D(inputImageTexture, rgbCoord).rgb;\n" +
                        "   float colorAlpha = texture2D(inputImageTexture, alphaCoord).r;\n" +
                        "   gl_FragColor = vec4(colorRGB * colorAlpha, colorAlpha);\n" +
                        "}"))
        {
            ret.d();
            ret = null;
        }

        return ret;
    }

}
