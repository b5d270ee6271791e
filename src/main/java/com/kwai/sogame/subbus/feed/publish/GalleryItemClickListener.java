/*
 * Toggles the selection of one gallery cell on click. The item is read from the cell's
 * tag_item_data tag, so the adapter must set that tag when it binds the view. A selected item is
 * removed. An unselected one is added only while fewer than maxSelectedCount items are chosen;
 * otherwise a toast shows the limit. The finish button is refreshed after every click.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

class GalleryItemClickListener implements View.OnClickListener {
    final GalleryWallActivity.GalleryWallAdapter galleryAdapter;
    final View itemView;

    GalleryItemClickListener(
            GalleryWallActivity.GalleryWallAdapter adapter, View itemView) {
        this.galleryAdapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        SequenceLocalMediaItem data = (SequenceLocalMediaItem) itemView.getTag(R.id.tag_item_data);
        if (galleryAdapter.isSelected(data)) {
            galleryAdapter.removeSelectedItem(data);
        } else if (galleryAdapter.galleryActivity.adapter.getSelectedItems().size() < galleryAdapter.galleryActivity.maxSelectedCount) {
            galleryAdapter.addSelectedItem(data);
        } else if (galleryAdapter.galleryActivity.adapter.getSelectedItems().size() >= galleryAdapter.galleryActivity.maxSelectedCount) {
            AppUtils.showToast(galleryAdapter.context.getString(R.string.exceed_max_selected_image_count, galleryAdapter.galleryActivity.maxSelectedCount));
        }
        galleryAdapter.galleryActivity.updateFinishButton();
    }
}
