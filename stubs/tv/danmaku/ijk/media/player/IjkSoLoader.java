package tv.danmaku.ijk.media.player;

/*
 * Stand-in for ijkplayer's native-library loader hook (ijkplayer is not served by any registry).
 * The stand-in player plays through the platform MediaPlayer and loads no native library, so
 * the loader set here is kept but never asked for one.
 */
public interface IjkSoLoader {
    void loadLibrary(String soFileName) throws UnsatisfiedLinkError, SecurityException;
}
