/*
 * Listens to the recording countdown and switches the title bar to the recording title when the
 * third stage ends.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvCntDownDoudou;

class SongRecordCountDownListener implements KtvCntDownDoudou.CountDownListener {

    final KtvSongRecordFragment fragment;

    SongRecordCountDownListener(KtvSongRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThirdEnd() {
        // Uses the package-private titleBar and ktvInfo fields of the fragment. A KtvRecordEvent
        // later restores the ready title.
        KtvHelper.setLimitedMarqueeText(fragment.titleBar.getTitle(), KtvHelper.formatTitle(fragment.ktvInfo.getSongName(), R.string.ktv_title_recording));
    }

    /**
     * The first and second stage ends need no UI change.
     */
    @Override
    public void onFirstEnd() {

    }

    @Override
    public void onSecondEnd() {

    }
}
