package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.AssetsSourceLoader;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The built-in shader effects ("eye.glsl", "pixel_fs.glsl", "searchlight_fs.glsl"): the frame is
 * drawn through the fragment shader of that name, which ships in the app's assets like the other
 * built-in shaders (mesh_vs.glsl, mesh_fs.glsl).
 */
public class GPUImageFacePointsFilter extends GPUImageFilter {

    /**
     * Returns null when the app's assets hold no shader of that name.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig config, SourceLoader loader) {
            String fragmentShader = new AssetsSourceLoader(context).loadString(name);
            if (fragmentShader == null) {
                return null;
            }
            return new GPUImageFacePointsFilter(fragmentShader);
        }
    };

    public GPUImageFacePointsFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }
}
