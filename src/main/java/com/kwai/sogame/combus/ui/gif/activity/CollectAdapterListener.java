/*
 * Relays the adapter's selection and removal callbacks back to the edit activity, keeping the
 * delete label, the hold view and the title count in step with the grid.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.gif.adapter.GifCollectEditAdapter;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.List;

class CollectAdapterListener implements GifCollectEditAdapter.OnSelectionListener {

    final GifCollectEditActivity activity;

    CollectAdapterListener(GifCollectEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(List<GifEmojiInfo> gifs) {
        // With nothing selected, the hold view is shown and the delete label has no count;
        // otherwise, for example with 3 selected, the label is formatted with 3.
        if (gifs == null || gifs.isEmpty()) {
            activity.holdView.setVisibility(View.VISIBLE);
            activity.deleteView.setText(activity.getString(R.string.collect_delete));
        } else {
            activity.holdView.setVisibility(View.GONE);
            activity.deleteView.setText(activity.getString(R.string.collect_delete_num, gifs.size()));
        }
    }

    @Override
    public void onEmojisRemoved(List<GifEmojiInfo> gifs) {
        // The title count uses the size of the list the adapter passes; a null list counts as 0,
        // which also hides the edit toggle and shows the empty view.
        activity.updateTitle(gifs == null ? 0 : gifs.size());
    }
}
