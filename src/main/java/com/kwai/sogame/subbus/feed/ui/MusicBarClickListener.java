/*
 * Maps taps on the square music bar's close button, content area and play-next button to the
 * matching callbacks on the bar's listener.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class MusicBarClickListener extends SafeClickListener {

    FeedSquareMusicBar musicBar;

    MusicBarClickListener(FeedSquareMusicBar musicBar) {
        this.musicBar = musicBar;
    }

    @Override
    public void onSafeClick(View view) {
        switch (view.getId()) {
            case R.id.img_musicbar_close:
                if (musicBar.listener != null) {
                    musicBar.listener.onCloseClick();
                }
                break;
            case R.id.ll_musicbar_content:
                if (musicBar.listener != null) {
                    musicBar.listener.onContentClick();
                }
                break;
            case R.id.img_musicbar_playnext:
                if (musicBar.listener != null) {
                    musicBar.listener.onPlayNextClick();
                }
                break;
        }
    }
}
