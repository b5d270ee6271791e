/*
 * Touch handler for an image picker checkbox; it toggles the selection itself on finger down and
 * caps the selection at nine images.
 */
package com.kwai.sogame.subbus.chat.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;

class ComposeImagePickerTouchListener implements View.OnTouchListener {

    final ComposeImagePickerView.ImageAdapter pickerCallback;

    ComposeImagePickerTouchListener(ComposeImagePickerView.ImageAdapter imageAdapter) {
        this.pickerCallback = imageAdapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The item is read from the view's tag, so the adapter must set tag_item_data on each
            // checkbox.
            LocalMediaItem item = (LocalMediaItem) view.getTag(R.id.tag_item_data);
            if (pickerCallback.isSelected(item)) {
                ((CheckBox) view).setChecked(false);
                pickerCallback.deselectItem(item);
            } else {
                // When nine items are already selected, an unselected item stays unchecked and a
                // toast shows the limit.
                if (pickerCallback.pickerView.adapter.getSelectedItems().size() < 9) {
                    ((CheckBox) view).setChecked(true);
                    pickerCallback.selectItem(item);
                } else if (pickerCallback.pickerView.adapter.getSelectedItems().size() >= 9) {
                    ToastUtils.showToast(pickerCallback.context.getString(R.string
                            .exceed_max_selected_image_count, 9));
                }
            }
            // The send button is updated after every press, including rejected ones.
            pickerCallback.pickerView.updateSendButton();
        }
        // Returning true for every event keeps the CheckBox from toggling itself on click, so its
        // checked state changes only here.
        return true;
    }
}
