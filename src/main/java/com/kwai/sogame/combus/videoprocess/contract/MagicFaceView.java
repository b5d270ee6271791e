package com.kwai.sogame.combus.videoprocess.contract;

import com.kwai.sogame.combus.videoprocess.model.FilterIcon;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * The magic face panel as MagicEmojiPresenter sees it. A resource key is the resource file name
 * of an item.
 */
public interface MagicFaceView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void onMagicEmojiListLoaded(List<FilterIcon> list);

    void onMagicEmojiListLoadFailed();

    void onResourceProgress(String key);

    void onResourceReady(String key);

    void onResourceFailed(String key);
}
