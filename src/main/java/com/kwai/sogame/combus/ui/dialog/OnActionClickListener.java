/*
 * Callback run when a dialog's action button is clicked; it receives that dialog.
 */
package com.kwai.sogame.combus.ui.dialog;

import android.app.Dialog;

public interface OnActionClickListener {
    void onClickAction(Dialog dialog);
}
