package tv.danmaku.ijk.media.player;

import android.content.Context;

/*
 * Stand-in for ijkplayer's one-time set-up (ijkplayer is not served by any registry). The
 * stand-in player plays through the platform MediaPlayer and loads no native library, so there
 * is nothing to set up and no library for a loader to load.
 */
public class IjkMediaPlayerInitConfig {
    public static void init(Context context) {
    }

    public static void setSoLoader(IjkSoLoader loader) {
    }
}
