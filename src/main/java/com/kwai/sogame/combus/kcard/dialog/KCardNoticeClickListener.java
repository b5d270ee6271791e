/*
 * Handles clicks for the buttons of a KCardNoticeDialog by reading and writing that dialog's
 * package-visible fields. Confirm and cancel pass the current checked flag to the dialog's
 * callback, if one is set, and then dismiss the dialog. The nevermore button swaps its left icon
 * and flips the flag.
 */
package com.kwai.sogame.combus.kcard.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.kwai.sogame.R;

class KCardNoticeClickListener implements View.OnClickListener {
    final KCardNoticeDialog dialog;

    KCardNoticeClickListener(KCardNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_dlg_kcard_notice_btn_confirm:
                if (dialog.listener != null) {
                    // The flag is passed before dismiss, so the callback sees the value the user
                    // left when the button was pressed.
                    dialog.listener.onConfirm(dialog.checked);
                }
                dialog.dismiss();
                break;
            case R.id.txt_dlg_kcard_notice_btn_cancel:
                if (dialog.listener != null) {
                    dialog.listener.onCancel(dialog.checked);
                }
                dialog.dismiss();
                break;
            case R.id.txt_dlg_kcard_notice_nevermore:
                // The icon is picked from the value before the flip below. A checked box switches
                // to the normal icon, and an unchecked one switches to the pressed icon.
                if (dialog.checked) {
                    Drawable drawable = dialog.getContext().getResources().getDrawable(R.drawable.home_pop_icon_remind_s_normal);
                    dialog.nevermoreButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    Drawable drawable = dialog.getContext().getResources().getDrawable(R.drawable.home_pop_icon_remind_s_pressed);
                    dialog.nevermoreButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                // The flip comes after the icon change, which keeps icon and flag in step.
                dialog.checked = !dialog.checked;
                break;
            default:
                break;
        }
    }
}
