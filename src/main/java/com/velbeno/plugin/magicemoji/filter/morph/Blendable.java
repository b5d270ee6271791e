/*
 * Maps each blend mode to a native library texture blend mode, and the first eleven modes also to
 * a fragment shader statement and the name of the GLSL function it calls. The enum's integer value
 * is the index into all three tables, so each table must keep the same order as the enum
 * constants. The shader tables stop at index 10, while the native table covers all 29 constants.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Fields declared in an interface are implicitly public, static and final, so every implementer
 * reads the same three tables.
 */
public interface Blendable {
    /**
     * Each constant carries its own index rather than relying on ordinal(), so the lookups below
     * depend on these literals and not on declaration order.
     */
    enum BlendMode {
        NORMAL(0),
        MULTIPLY(1),
        DARKEN(2),
        COLORBURN(3),
        LINEARBURN(4),
        LIGHTEN(5),
        SCREEN(6),
        COLORDODGE(7),
        OVERLAY(8),
        SOFTLIGHT(9),
        /**
         * HARDLIGHT, at 10, is the last mode with entries in blendShaderSources and
         * blendFunctionNames; modes 11 through 28 exist only in cgeBlendModes.
         */
        HARDLIGHT(10),
        DISSOLVE(11),
        DARKERCOLOR(12),
        LINEARDODGE(13),
        LIGHTERCOLOR(14),
        VIVIDLIGHT(15),
        LINEARLIGHT(16),
        PINLIGHT(17),
        HARDMIX(18),
        DIFFERENCE(19),
        EXCLUDE(20),
        SUBTRACT(21),
        DIVIDE(22),
        HUE(23),
        SATURATION(24),
        COLOR(25),
        LUMINOSITY(26),
        ADD(27),
        COLORBW(28);
        /**
         * This value is the index into cgeBlendModes, blendShaderSources and blendFunctionNames,
         * so it must equal the constant's position in each table it appears in.
         */
        private int value = 0;
        BlendMode(int value) { this.value = value; }

        public int value() { return value; }

        /**
         * This is a plain array lookup: SCREEN has value 6 and returns cgeBlendModes[6], which is
         * CGE_BLEND_SCREEN. The values run from 0 to 28 and the table has 29 entries, so every
         * constant is in range; adding a constant needs a matching entry here.
         */
        public CGENativeLibrary.TextureBlendMode toCGEBlendMode() { return Blendable.cgeBlendModes[value]; }
    }

    // CGE blending mode
    CGENativeLibrary.TextureBlendMode cgeBlendModes[] = {
            CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_MULTIPLY,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_DARKEN,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_COLORBURN,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_LINEARBURN,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_LIGHTEN,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_SCREEN,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_COLORDODGE,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_OVERLAY,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_SOFTLIGHT,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_HARDLIGHT,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_DISSOLVE,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_DARKER_COLOR,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_LINEARDODGE,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_LIGHTERCOLOR,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_VIVIDLIGHT,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_LINEARLIGHT,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_PINLIGHT,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_HARDMIX,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_DIFFERENCE,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_EXCLUDE,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_SUBTRACT,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_DIVIDE,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_HUE,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_SATURATION,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_COLOR,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_LUMINOSITY,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADD,
                        CGENativeLibrary.TextureBlendMode.CGE_BLEND_COLORBW,
    };
    // Fragment shader blend statements
    String blendShaderSources[] ={
            "gl_FragColor = blendNormal(source, target);",
            "gl_FragColor = multiplyBlend(source, target);",
            "gl_FragColor = darkenBlend(source, target);",
            "gl_FragColor = colorBurn(source, target);",
            "gl_FragColor = linearBurn(source, target);",
            "gl_FragColor = lightenBlend(source, target);",
            "gl_FragColor = screenBlend(source, target);",
            "gl_FragColor = colorDodgeBlend(source, target);",
            "gl_FragColor = overlayBlend(source, target);",
            "gl_FragColor = softLightBlend(source, target);",
            "gl_FragColor = hardLightBlend(source, target);",
    };

    /**
     * Entry i names the GLSL function called by blendShaderSources[i]; for example, index 8 is
     * overlayBlend, which matches overlayBlend(source, target).
     */
    String blendFunctionNames[] = {
            "blendNormal",
            "multiplyBlend",
            "darkenBlend",
            "colorBurn",
            "linearBurn",
            "lightenBlend",
            "screenBlend",
            "colorDodgeBlend",
            "overlayBlend",
            "softLightBlend",
            "hardLightBlend",
    };
}
