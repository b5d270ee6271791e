/*
 * Background task that passes the selected GIFs to GifFavoriteManager.addFavorites with type 1,
 * then applies the outcome on the activity. runInBackground always returns a non-null
 * FavoriteResult. On success, onPostExecuteTarget leaves edit mode, clears the selection, reorders
 * the grid and posts a GifListEvent; otherwise it shows a toast with the message. Both branches
 * end by dismissing the loading indicator that moveToFront showed.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import com.kwai.chat.components.clogic.async.WeakAsyncTask;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.GifListEvent;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.favorite.FavoriteResult;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;
import com.kwai.sogame.combus.util.AppUtils;

import java.util.List;

final class MoveToFrontTask extends WeakAsyncTask<Void, Void, FavoriteResult, GifCollectEditActivity> {

    final List gifs;

    MoveToFrontTask(GifCollectEditActivity activity, List list) {
        super(activity);
        gifs = list;
    }

    @Override
    protected FavoriteResult runInBackground(GifCollectEditActivity target, Void... voids) {
        FavoriteResult result = GifFavoriteManager.addFavorites(gifs, 1);
        // A null reply from the manager becomes a failed result carrying the generic
        // request-failed message, so the UI step never receives null from here.
        if (result == null) {
            result = new FavoriteResult();
            result.setSuccess(false);
            result.setMessage(AppContext.getContext().getResources().getString(R.string.collect_request_failed));
        }
        return result;
    }

    @Override
    protected void onPostExecuteTarget(GifCollectEditActivity target, FavoriteResult result) {
        if (target == null || target.isFinishing() || result == null) {
            return;
        }

        List<GifEmojiInfo> favorites = result.getEmojis();

        // Success also needs a returned emoji list; a success with a null list takes the toast
        // branch.
        if (result.isSuccess() && favorites != null) {
            target.exitEditMode();
            target.refreshAdapter();
            target.updateAfterMoveFront(favorites);
            EventBusUtils.post(new GifListEvent(1,
                    favorites));
        } else {
            AppUtils.showToast((CharSequence) result.getMessage());
        }

        target.postDismissLoading();
    }
}
