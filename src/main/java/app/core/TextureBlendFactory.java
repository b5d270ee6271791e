/*
 * Builds a two-input blend filter that mixes the frame with a texture image. The blend mode and
 * image name come from a TextureBlendConfig stored under the filter name.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.Blendable;

import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class TextureBlendFactory {
    public static final FilterFactory BLEND_FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String resourceDir, String filterName, MagicEmojiConfig config, ResourceLoader loader) {
            GPUImageTwoInputFilter filter = null;
            MagicEmojiConfig.TextureBlendConfig textureBlendConfig =
                    config.getConfig(filterName,MagicEmojiConfig.
                            TextureBlendConfig.class);
            if(textureBlendConfig == null)
            {
                return null;
            }
            // The mode string is upper-cased with Locale.US before Enum.valueOf. A value matching
            // no constant throws IllegalArgumentException.
            Blendable.BlendMode blendMode = Blendable.BlendMode.valueOf(textureBlendConfig.
                    blend.toUpperCase(Locale.US));
            String name = textureBlendConfig.name;
            if(name.lastIndexOf(".") < 0)
            {
                name = name + ".png";
            }
            // As with lookups, a name with no dot gets .png, and the path is
            // resourceDir/filterName/name.
            String fileName = resourceDir + "/" + filterName + "/" + name;
            Bitmap img = loader.loadBitmap(fileName);
            // Only NORMAL and MULTIPLY create a filter. Any other mode leaves filter null, and the
            // method returns null after the bitmap has already been loaded.
            switch (blendMode)
            {
                case NORMAL:
                    filter = new GPUImageNormalBlendFilter();
                    break;
                case MULTIPLY:
                    filter = new GPUImageMultiplyBlendFilter();
            }
            if(filter != null)
             filter.setBitmap(img);
            return filter;
        }
    };
}
