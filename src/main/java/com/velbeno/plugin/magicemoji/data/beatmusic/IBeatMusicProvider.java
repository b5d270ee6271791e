/*
 * Data provider that reports a beat-music duration and a strength, both as longs.
 */
package com.velbeno.plugin.magicemoji.data.beatmusic;

import com.velbeno.plugin.magicemoji.data.IDataProvider;

public interface IBeatMusicProvider extends IDataProvider {
    long getBeatMusicDuration();
    long getBeatMusicStrength();
}
