/*
 * When a floating text item is clicked, its text replaces the contents of the create activity's
 * input field.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.combus.ui.view.AnimTextureView;
import com.kwai.sogame.subbus.chatroom.ui.FloatingTextItem;

class RandomNameListener implements AnimTextureView.BarrageListener {

    final ChatRoomCreateActivity activity;

    RandomNameListener(ChatRoomCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBarrageClick(FloatingTextItem name) {
        activity.inputEdit.setText(name.getText());
        // Moves the cursor to the end of the copied text; the null check keeps length from being
        // read on a null text.
        if (activity.inputEdit.getText() != null) {
            activity.inputEdit.setSelection(activity.inputEdit.getText().length());
        }
    }
}
