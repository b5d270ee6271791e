/*
 * Runnable that saves the activity's video to the album, reading videoPath when it runs rather
 * than when the task is built.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.util.MediaSaver;

class AlbumSaveTask implements Runnable {

    final GameResultVideoActivity activity;

    AlbumSaveTask(GameResultVideoActivity context) {
        activity = context;
    }

    @Override
    public void run() {
        MediaSaver.saveToAlbum(AppContext.getContext(), activity.videoPath);
    }

}
