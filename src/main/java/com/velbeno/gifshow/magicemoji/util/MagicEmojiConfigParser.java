package com.velbeno.gifshow.magicemoji.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.io.File;

/**
 * Reads an effect's description, the config.json in its folder, into a MagicEmojiConfig whose
 * typed fields and raw tree (for getConfig) come from the same text.
 */
public class MagicEmojiConfigParser {

    public static final String CONFIG_FILE_NAME = "config.json";

    /**
     * Returns null when the folder has no readable, well-formed config.json. The preview size is
     * the size the effect is drawn at; the description itself does not depend on it.
     */
    public static MagicEmojiConfig parseConfig(String effectDir, int width, int height) {
        if (effectDir == null) {
            return null;
        }
        String text = new LocalSourceLoader().loadString(new File(effectDir, CONFIG_FILE_NAME).getPath());
        if (text == null) {
            return null;
        }
        try {
            MagicEmojiConfig config = new Gson().fromJson(text, MagicEmojiConfig.class);
            if (config == null) {
                return null;
            }
            config.setOriginalData(text);
            return config;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
