/*
 * Builds one GPU image filter for a named effect, given the output size, the resource directory,
 * the parsed effect config and a resource loader.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public interface FilterFactory
{
    GPUImageFilter create(Context context, int width, int height, String resourceDir, String filterName, MagicEmojiConfig config, ResourceLoader resourceLoader);
}
