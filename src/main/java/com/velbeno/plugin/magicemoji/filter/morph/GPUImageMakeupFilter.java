package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The "makeup" effect: a face-aligned makeup image (config "name", optional "mask", "blend",
 * "scaleRatio") laid on each face through the face mesh. The mesh tables that place the image
 * (point ids and their image coordinates) are not in this tree, so the image is loaded and kept
 * with its config, and the frame is drawn unchanged until they are supplied.
 */
public class GPUImageMakeupFilter extends GPUImageFilter {

    /**
     * Returns null when the config has no makeup entry under the name or its image is missing.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig config, SourceLoader loader) {
            MagicEmojiConfig.MakeupConfig makeupConfig = config.getConfig(name, MagicEmojiConfig.MakeupConfig.class);
            if (makeupConfig == null || makeupConfig.mFileName == null) {
                return null;
            }
            String dir = folderName + "/" + name + "/";
            Bitmap makeup = loader.loadBitmap(dir + makeupConfig.mFileName);
            if (makeup == null) {
                return null;
            }
            Bitmap mask = makeupConfig.mMaskFileName == null ? null : loader.loadBitmap(dir + makeupConfig.mMaskFileName);
            return new GPUImageMakeupFilter(makeupConfig, makeup, mask);
        }
    };

    private final MagicEmojiConfig.MakeupConfig makeupConfig;
    private final Bitmap makeupBitmap;
    private final Bitmap maskBitmap;

    public GPUImageMakeupFilter(MagicEmojiConfig.MakeupConfig makeupConfig, Bitmap makeupBitmap, Bitmap maskBitmap) {
        this.makeupConfig = makeupConfig;
        this.makeupBitmap = makeupBitmap;
        this.maskBitmap = maskBitmap;
    }
}
