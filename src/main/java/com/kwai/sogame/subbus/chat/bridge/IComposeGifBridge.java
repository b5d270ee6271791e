/*
 * Callbacks that a GIF compose view implements, so it can receive GIF search results and switch
 * between the generated GIF preview and the result list.
 */
package com.kwai.sogame.subbus.chat.bridge;

import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.List;

public interface IComposeGifBridge {
    void setSearchType(int searchType);

    void setDataSource(List<GifEmojiInfo> list);

    void setGenGifDraweeView(String largeUrl, String smallUrl, int wdith, int height);

    void hideGenGifView();

    void showGenGifView();

    void hideGifsRecyclerView();

    void showGifsRecyclerView();

    void hideGenGifArea();
}
