package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The "stretch" effect, configured by the top-level "stretch" map (name to a list of numbers).
 * What the numbers drive is not in this tree: the filter keeps them and draws the frame unchanged.
 */
public class GPUImageFaceStretchFilter extends GPUImageFilter {

    /**
     * Returns null when the config has no "stretch" section.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig config, SourceLoader loader) {
            if (config.mStretch == null) {
                return null;
            }
            return new GPUImageFaceStretchFilter(config.mStretch);
        }
    };

    private final Map<String, List<Float>> stretch;

    public GPUImageFaceStretchFilter(Map<String, List<Float>> stretch) {
        this.stretch = stretch;
    }
}
