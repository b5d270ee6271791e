/*
 * Converts each texel of the input texture into a luma value and two chroma values on the GPU. The
 * vertex shader passes positions and texture coordinates through unchanged.
 */
package com.velbeno.plugin.magicemoji.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class RGB2NV21Filter extends GPUImageFilter {
    /**
     * The color is shifted by -0.5 before the weighted sums, and 0.5 is added back. The output is
     * written as (y, u, v, 1) and clamped to 0..1.
     */
    public static final String RGB2NV21_FRAGMENT_SHADER = "\tprecision mediump float;\t\nvarying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n \n void main()\n {\n\t\tvec4 c = texture2D(inputImageTexture, textureCoordinate)-0.5; \t\t\t\n\t\tfloat y = (0.2983549 * c.r) + (0.58747799 * c.g) + (0.11416711 * c.b) + 0.5;\t\t\t\n\t\tfloat v = -(0.1690396 * c.r) - (0.33284872 * c.g) + (0.50188832 * c.b) + 0.5; \t\t\n\t\tfloat u = (0.50117507 * c.r) - (0.41962714 * c.g) - (0.08154794 * c.b) + 0.5;\t\t\t\n\t\tgl_FragColor = vec4(y,u,v,1.0);\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t        \n\t\tgl_FragColor = clamp(gl_FragColor,0.0,1.0);\t\t\t\t\t\t\t\t\t\t\t\t\t\n  //   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n  //   gl_FragColor = vec4(pow(textureColor.rgb, vec3(gamma)), textureColor.w);\n }";

    public RGB2NV21Filter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", RGB2NV21_FRAGMENT_SHADER);
    }
}
