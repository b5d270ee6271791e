package com.velbeno.plugin.magicemoji.filter.game;

import android.content.Context;

import com.google.gson.Gson;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.util.AesDecryptor;
import com.velbeno.plugin.magicemoji.util.StreamUtil;
import com.velbeno.plugin.magicemoji.factory.FilterFactory;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.FileInputStream;

final class GameFaceDanceFactory implements FilterFactory {
    @Override
    public GPUImageFilter createFilter(Context context, int screenWidth, int screenHeight, String folder, String filterName, MagicEmojiConfig config, SourceLoader filterFormat) {
        // home ends with a slash, so each texture path is home plus the file name from the config.
        String home = folder + "/" + filterName + "/";
        GameFaceDance dance = null;
        // Any failure, including a missing or undecodable config file, is only logged. Before the
        // dance exists this returns null. During texture loading it returns the partly built
        // dance.
        try {
            // Reads and decodes the dance config, then registers the textures it lists.
            GameFaceDance.DanceConfig danceConfig = new Gson().fromJson(AesDecryptor.decrypt(StreamUtil.readBytes(new FileInputStream(home + "config_and.ex")), AesDecryptor.DEFAULT_KEY), GameFaceDance.DanceConfig.class);
            dance = new GameFaceDance(home, danceConfig);
            if (danceConfig.textures != null) {
                // Each key is a uniform name and each value a file path relative to home.
                for (String uniform : danceConfig.textures.keySet()) {
                    dance.putTexture(uniform, filterFormat.loadTexture(home + ((String) danceConfig.textures.get(uniform))));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dance;
    }
}
