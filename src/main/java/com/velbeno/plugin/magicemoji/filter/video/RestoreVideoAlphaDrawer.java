/*
 * Draws a video frame that stores color in its left half and a grayscale alpha mask in its right
 * half, and outputs premultiplied RGBA. The vertex shader maps each quad corner to a full-frame
 * texture coordinate, then halves x for the color sample and shifts it by 0.5 for the matching
 * alpha sample. The two factories pair the shared vertex shader with either a 2D or an
 * external-OES fragment shader. drawTexture then binds the texture target that matches the chosen
 * sampler.
 */
package com.velbeno.plugin.magicemoji.filter.video;

import org.wysaid.common.TextureDrawer;

public class RestoreVideoAlphaDrawer extends TextureDrawer {
    /**
     * rgbCoord squeezes x into 0..0.5 and alphaCoord adds 0.5, so both read the same row. For
     * example, texCoord.x 0.8 gives rgbCoord.x 0.4 and alphaCoord.x 0.9.
     */
    protected static final String restore_vshDrawer = "attribute vec2 vPosition;\nvarying vec2 rgbCoord;\nvarying vec2 alphaCoord;\nuniform mat2 rotation;\nuniform vec2 flipScale;\nvoid main()\n{\n   gl_Position = vec4(vPosition, 0.0, 1.0);\n   vec2 texCoord = flipScale * (vPosition / 2.0 * rotation) + 0.5;\n   rgbCoord = texCoord * vec2(0.5, 1.0);\n   alphaCoord = rgbCoord + vec2(0.5, 0.0);\n}";
    /**
     * Only the red channel of the right half is read as alpha, and the color is multiplied by it,
     * so the output is premultiplied.
     */
    protected static final String restore_fshDrawer = "precision highp float;\nvarying vec2 rgbCoord;\nvarying vec2 alphaCoord;\nuniform sampler2D inputImageTexture;\nvoid main()\n{\n   vec3 colorRGB = texture2D(inputImageTexture, rgbCoord).rgb;\n   float colorAlpha = texture2D(inputImageTexture, alphaCoord).r;\n   gl_FragColor = vec4(colorRGB * colorAlpha, colorAlpha);\n}";
    /**
     * The same as the 2D shader but with samplerExternalOES, which needs the extension directive
     * as the first line.
     */
    protected static final String restore_oes_fshDrawer = "#extension GL_OES_EGL_image_external : require\nprecision highp float;\nvarying vec2 rgbCoord;\nvarying vec2 alphaCoord;\nuniform samplerExternalOES inputImageTexture;\nvoid main()\n{\n   vec3 colorRGB = texture2D(inputImageTexture, rgbCoord).rgb;\n   float colorAlpha = texture2D(inputImageTexture, alphaCoord).r;\n   gl_FragColor = vec4(colorRGB * colorAlpha, colorAlpha);\n}";
    private boolean mUseExternalOES;

    protected RestoreVideoAlphaDrawer(boolean useExternalOES) {
        this.mUseExternalOES = false;
        this.mUseExternalOES = useExternalOES;
    }

    /**
     * 36197 is GL_TEXTURE_EXTERNAL_OES and 3553 is GL_TEXTURE_2D. The target must match the
     * sampler type compiled by the factory that built this drawer.
     */
    public void drawTexture(int texId) {
        super.drawTexture(texId, this.mUseExternalOES ? 36197 : 3553);
    }

    /**
     * Returns null when shader setup fails, after releasing what was allocated, so callers must
     * null-check.
     */
    public static RestoreVideoAlphaDrawer createOES() {
        RestoreVideoAlphaDrawer ret = new RestoreVideoAlphaDrawer(true);
        if (ret.init(restore_vshDrawer, restore_oes_fshDrawer)) {
            return ret;
        }
        ret.release();
        return null;
    }

    public static RestoreVideoAlphaDrawer create() {
        RestoreVideoAlphaDrawer ret = new RestoreVideoAlphaDrawer(false);
        if (ret.init(restore_vshDrawer, restore_fshDrawer)) {
            return ret;
        }
        ret.release();
        return null;
    }
}
