/*
 * Runnable that saves the activity's current videoPath to the album and shows the saved-to-album
 * toast only when the save reports success.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.base.ToastManager;
import com.kwai.sogame.combus.util.MediaSaver;

class AlbumSaveToastTask implements Runnable {

    final GameResultVideoActivity activity;
    final int messageId;

    AlbumSaveToastTask(GameResultVideoActivity context, int id) {
        activity = context;
        messageId = id;
    }

    @Override
    public void run() {
        // A false result shows nothing; messageId goes to showToast as its first argument.
        if (MediaSaver.saveToAlbum(AppContext.getContext(), activity.videoPath)) {
            ToastManager.getInstance().showToast(messageId, R.string.game_result_has_save_to_album);
        }
    }

}
