/*
 * Supplies half-frame layout presets as normalized center and size pairs, and builds a
 * side-by-side blend config with the video on the right and the preview on the left. It also
 * converts pixel coordinates into a 0..1 space whose y axis is flipped.
 */
package com.velbeno.plugin.magicemoji.filter.video;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

public class VideoBlendConfigHelper {
    /**
     * Positions are centers and sizes are fractions of the frame. The right half is centered at x
     * 0.75, half as wide and full height.
     */
    public static final float[] sAlignRightPosition = new float[]{0.75f, 0.5f};
    public static final float[] sAlignRightSize = new float[]{0.5f, 1.0f};
    public static final float[] sAlignLeftPosition = new float[]{0.25f, 0.5f};
    public static final float[] sAlignLeftSize = new float[]{0.5f, 1.0f};
    public static final float[] sAlignTopPosition = new float[]{0.5f, 0.75f};
    public static final float[] sAlignTopSize = new float[]{1.0f, 0.5f};
    public static final float[] sAlignBottomPosition = new float[]{0.5f, 0.25f};
    public static final float[] sAlighBottomSize = new float[]{1.0f, 0.5f};

    public static MagicEmojiConfig.VideoBlendConfig getClassicSideBySideConfig(String name) {
        MagicEmojiConfig.VideoBlendConfig config = new MagicEmojiConfig.VideoBlendConfig();
        config.name = name;
        // Assigns the shared static arrays by reference, so writing into config arrays changes
        // every later config too.
        config.videoPosition = sAlignRightPosition;
        config.videoSize = sAlignRightSize;
        config.videoScaleType = MagicEmojiConfig.VideoBlendConfig.ScaleType.FIT_CENTER;
        config.previewPosition = sAlignLeftPosition;
        config.previewSize = sAlignLeftSize;
        config.previewScaleType = MagicEmojiConfig.VideoBlendConfig.ScaleType.FIT_CENTER;
        config.manuallyControl = true;
        return config;
    }

    /**
     * Even indices are divided by width; odd indices are divided by height and flipped. For
     * example, {360, 160} with 720x640 gives {0.5, 0.75}. An odd-length array throws.
     */
    public static float[] convertToNormalizedSpace(float[] arg, int width, int height) {
        if (arg.length % 2 != 0) {
            throw new IllegalArgumentException("sConvertToGLSpace, float数组的长度必须是2的倍数，偶数位表示 x(或width), 奇数位表示 y(或height)");
        }
        float[] listToReturn = new float[arg.length];
        for (int i = 0; i < arg.length; i++) {
            if (i % 2 == 0) {
                listToReturn[i] = arg[i] / ((float) width);
            } else {
                listToReturn[i] = 1.0f - (arg[i] / ((float) height));
            }
        }
        return listToReturn;
    }
}
