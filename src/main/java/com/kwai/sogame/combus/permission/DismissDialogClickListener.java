/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.kwai.sogame.combus.permission;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
