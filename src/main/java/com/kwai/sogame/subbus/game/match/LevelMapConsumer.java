/*
 * Passes a uid-keyed map of loading-image resources to the loadAvatars method of the match task's
 * view.
 */
package com.kwai.sogame.subbus.game.match;

import android.util.LongSparseArray;

import com.kwai.sogame.subbus.loadimage.model.LoadingImageResource;

import io.reactivex.functions.Consumer;

class LevelMapConsumer implements Consumer<LongSparseArray<LoadingImageResource>> {

    final GameMatchTask presenter;

    LevelMapConsumer(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LongSparseArray<LoadingImageResource> longSparseArray) throws Exception {
        onLevelsLoaded(longSparseArray);
    }

    public void onLevelsLoaded(LongSparseArray<LoadingImageResource> levels) throws Exception {
        // The map is forwarded exactly as received, with no check for an empty array.
        presenter.view.loadAvatars(levels);
    }
}
