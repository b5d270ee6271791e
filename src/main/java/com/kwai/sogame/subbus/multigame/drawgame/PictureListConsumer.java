package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Hands the picture list to the fragment, with localPath filled in wherever a cached file exists.
 */
class PictureListConsumer implements Consumer {
    final DrawGameResultFragment fragment;

    PictureListConsumer(DrawGameResultFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        onPicturesLoaded((List<PictureRecord>)o);
    }

    public void onPicturesLoaded(List<PictureRecord> o) throws Exception {
        // the list is the fragment's own: the drawers' profiles are loaded next, then the grid shows them
        fragment.loadProfilesByIds(o);
    }
}
