package com.velbeno.plugin.magicemoji.filter.game;

import android.content.Context;

import com.google.gson.Gson;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.util.AesDecryptor;
import com.velbeno.plugin.magicemoji.util.StreamUtil;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

final class GameFaceDanceFactory implements FilterCreator {
    @Override
    public GPUImageFilter create(Context context, int screenWidth, int screenHeight, String folder, String filterName, MagicEmojiConfig config, SourceLoader filterFormat) {
        // home ends with a slash, so each texture path is home plus the file name from the config.
        String home = folder + "/" + filterName + "/";
        GameFaceDance dance = null;
        // Any failure, including a missing or undecodable config file, is only logged. Before the
        // textures are loaded this returns null.
        try {
            // Reads and decodes the dance config, then registers the textures it lists.
            GameFaceDance.DanceConfig danceConfig = new Gson().fromJson(AesDecryptor.decrypt(StreamUtil.readBytes(new FileInputStream(home + "config_and.ex")), AesDecryptor.DEFAULT_KEY), GameFaceDance.DanceConfig.class);
            Map<String, Bitmap> bitmaps = new HashMap<>();
            if (danceConfig.textures != null) {
                // Each key is a texture name and each value a file path relative to home.
                for (String uniform : danceConfig.textures.keySet()) {
                    bitmaps.put(uniform, filterFormat.loadBitmap(home + danceConfig.textures.get(uniform)));
                }
            }
            dance = new GameFaceDance(bitmaps);
            dance.config = danceConfig;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dance;
    }
}
