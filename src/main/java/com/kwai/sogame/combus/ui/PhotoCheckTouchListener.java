/*
 * Touch handler for a photo's checkbox in PhotoPickerActivity's grid. It toggles the item's
 * selection on finger-down, respects the activity's maxSelected limit, and then refreshes the send
 * button.
 */
package com.kwai.sogame.combus.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

class PhotoCheckTouchListener implements View.OnTouchListener {

    final PhotoPickerActivity.PickerAdapter owner;

    PhotoCheckTouchListener(PhotoPickerActivity.PickerAdapter pickerAdapter) {
        this.owner = pickerAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed by returning true, so the checkbox's own click toggle never runs
        // and its checked state is set only here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LocalMediaItem currentItem = (LocalMediaItem)
                    v.getTag(R.id.tag_item_data);
            if (owner.isSelected(currentItem)) {
                ((CheckBox) v).setChecked(false);
                owner.removeItem(currentItem);
            } else {
                // Example: with maxSelected 9 and 9 items already selected, the item stays
                // unchecked and a toast shows the limit.
                if (owner.activity.adapter.getSelectedItems().size() < owner.activity
                        .maxSelected) {
                    ((CheckBox) v).setChecked(true);
                    owner.selectItem(currentItem);
                } else {
                    if (owner.activity.adapter.getSelectedItems().size() >= owner
                            .activity.maxSelected) {
                        AppUtils.showToast((CharSequence) owner.context.getString(R.string.exceed_max_selected_image_count,
                                owner.activity.maxSelected));
                    }
                }
            }

            owner.activity.updateSendButton();
        }
        return true;
    }
}
