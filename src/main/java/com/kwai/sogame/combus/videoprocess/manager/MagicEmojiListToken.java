/*
 * Gives Gson the full generic type CopyOnWriteArrayList<FilterIcon>, so MagicEmojiManager can read
 * its cached JSON back into that list type.
 */
package com.kwai.sogame.combus.videoprocess.manager;

import com.google.gson.reflect.TypeToken;
import com.kwai.sogame.combus.videoprocess.model.FilterIcon;

import java.util.concurrent.CopyOnWriteArrayList;

class MagicEmojiListToken extends TypeToken<CopyOnWriteArrayList<FilterIcon>>{
    final MagicEmojiManager manager;

    MagicEmojiListToken(MagicEmojiManager manager) {
        this.manager = manager;
    }
}
