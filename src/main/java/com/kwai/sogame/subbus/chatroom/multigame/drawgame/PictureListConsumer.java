/*
 * Rx consumer that passes a loaded picture list to the result fragment's loadPictures; its list
 * type matches what PictureRecordSource emits.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import java.util.List;

import io.reactivex.functions.Consumer;

class PictureListConsumer implements Consumer<List<PictureRecord>> {
    final ChatDrawGameResultFragment fragment;

    PictureListConsumer(ChatDrawGameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<PictureRecord> pictureRecords) throws Exception {
        fragment.loadPictures(pictureRecords);
    }
}
