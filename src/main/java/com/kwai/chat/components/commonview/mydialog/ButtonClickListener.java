/*
 * Routes clicks from the dialog's three buttons. It copies the matching button's stored Message
 * and sends the copy, writing the current list selection into the positive one. It then posts a
 * dismiss through the same handler, so the dismiss runs after the button's listener.
 */
package com.kwai.chat.components.commonview.mydialog;

import android.os.Message;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final MyAlertController controller;

    ButtonClickListener(MyAlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Message m = null;
        if (v == controller.positiveButton && controller.positiveButtonMessage != null) {
            // arg1 carries the selected list index, or -1 when nothing is chosen, so ButtonHandler
            // can pass it to the positive listener.
            controller.positiveButtonMessage.arg1 = controller.selectedIndex;
            // A copy is sent because sendToTarget hands the message to the queue, and the stored
            // message has to stay usable for later clicks.
            m = Message.obtain(controller.positiveButtonMessage);
        } else if (v == controller.negativeButton && controller.negativeButtonMessage != null) {
            m = Message.obtain(controller.negativeButtonMessage);
        } else if (v == controller.neutralButton && controller.neutralButtonMessage != null) {
            m = Message.obtain(controller.neutralButtonMessage);
        }
        if (m != null) {
            m.sendToTarget();
        }

        // Post a message so we dismiss after the above handlers are executed
        if (controller.dismissOnClick) {
            controller.dialogHandler.obtainMessage(MyAlertController.MSG_DISMISS_DIALOG, controller.dialog).sendToTarget();
        }
    }
}
