/*
 * Deletes a batch of favorite GIFs off the UI thread and applies the result to the edit screen.
 * runInBackground hands the list to GifFavoriteManager.removeFavorites, and onPostExecuteTarget
 * then either updates the activity and posts a GifListEvent, or shows the failure message as a
 * toast.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.WeakAsyncTask;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.GifListEvent;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.favorite.FavoriteResult;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;
import com.kwai.sogame.combus.util.AppUtils;

import java.util.List;

final class GifCollectEditTask
        extends WeakAsyncTask<Void, Void, FavoriteResult, GifCollectEditActivity> {

    /**
     * Raw list passed straight to removeFavorites; the task never reads its elements itself.
     */
    final List emojiList;

    GifCollectEditTask(GifCollectEditActivity activity,List list) {
        super(activity);
        this.emojiList = list;
    }

    @Override
    protected FavoriteResult runInBackground(GifCollectEditActivity target, Void... params) {
        FavoriteResult result = GifFavoriteManager.removeFavorites(emojiList);
        // A null result from removeFavorites becomes a failure carrying the generic request-failed
        // text, so onPostExecuteTarget always has a message to show.
        if (result == null) {
            result = new FavoriteResult();
            result.setSuccess(false);
            result.setMessage(AppContext.getContext().getResources().getString(R.string.collect_request_failed));
        }
        return result;
    }

    @Override
    protected void onPostExecuteTarget(GifCollectEditActivity target, FavoriteResult result) {
        // Nothing is touched, not even the loading indicator, when the activity is gone or
        // finishing or the result is null.
        if (target == null || target.isFinishing() || result == null) {
            return;
        }

        List<GifEmojiInfo> emojiInfos = result.getEmojis();
        // On success the emojis returned in the result, not the ones sent in, go to
        // updateAfterDelete and then out in a GifListEvent with code 2.
        if (result.isSuccess()) {
            target.exitEditMode();
            target.refreshAdapter();
            target.updateAfterDelete(emojiInfos);
            EventBusUtils.post(new GifListEvent(2, emojiInfos));
        } else {
            AppUtils.showToast(result.getMessage());
        }
        // Reached on both success and failure, so the loading indicator is dismissed either way.
        target.postDismissLoading();
    }
}
