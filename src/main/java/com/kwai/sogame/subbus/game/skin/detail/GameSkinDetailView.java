/*
 * Callbacks that the skin detail presenter's consumers call on the main thread to report share,
 * use and unlock outcomes, plus hooks that bind Rx chains to a fragment's lifecycle.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.listener.GameLifecycleView;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;

public interface GameSkinDetailView extends GameLifecycleView {

    /**
     * shareId is the position passed to shareSkin, and data is null when fetching or building the
     * share content failed.
     */
    void onShareInfo(int shareId, ShareInfo data);

    /**
     * Called by UnlockResultConsumer when the unlock request returns a non-success result, with
     * that result's error code and message.
     */
    void showShareText(int errorCode, String message);

    /**
     * Called only for successful use-skin results.
     */
    void onShareResult(PbResult pbResult);

    void onUnlockSuccess(UnlockNewSkinData data, String key, int position);

    void onUnlockError();

    // Also implemented by GameSkinListFragment and called by its presenter.
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    boolean onBackPressed();

    void onUnlockFailed(int platformId, String message);

    <T> LifecycleTransformer<T> bindUntilDestroyView();

    LifecycleTransformer bindLifecycleEvent(FragmentEvent event);

    LifecycleTransformer bindLifecycleUntil(FragmentEvent event);

    <T> LifecycleTransformer<T> lifecycleProvider();
}
