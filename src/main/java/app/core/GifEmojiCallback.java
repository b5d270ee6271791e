/*
 * Callbacks a GIF emoji picker drives through its life: start, tab selection, GIF click with URLs
 * and size, list display, load completion or failure, retry and dismissal.
 */
package app.core;

import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.List;

public interface GifEmojiCallback {
    void onStart();

    void onTabSelected(int index);

    void onGifClicked(String gifUrl, String thumbUrl, int width, int height);

    void showGifList(List<GifEmojiInfo> gifList);

    void onLoadComplete();

    void onLoadFailed();

    void onRetry();

    void onDismiss();
}
