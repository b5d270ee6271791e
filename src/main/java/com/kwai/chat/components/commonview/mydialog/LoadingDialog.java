/*
 * Shows a non-cancelable, full-size loading dialog whose view is inflated from a layout that holds
 * a message TextView. The static showMessage builds such a dialog, sets the text and sizes the
 * content view to 160 by 104 dp. It then applies the requested cancelability and shows the dialog
 * unless the activity is finishing. dismiss and setCancelable act on whatever Dialog the instance
 * holds and do nothing when it is null.
 */
package com.kwai.chat.components.commonview.mydialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.commonview.R;
import com.kwai.chat.components.utils.DisplayUtils;

public class LoadingDialog {

    private Dialog dialog;
    private TextView messageView;


    public LoadingDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R
                .layout.loading_dialog, null);
        messageView = (TextView) view.findViewById(R
                .id.message);

        dialog = new Dialog(activity, R
                .style.loading_dialog);
        // Every dialog starts non-cancelable here; showMessage later sets the caller's choice
        // through setCancelable.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public static LoadingDialog showMessage(Activity activity, CharSequence message, boolean
            cancelable) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);

        View view = LayoutInflater.from(activity).inflate(R
                .layout.loading_dialog, null);
        loadingDialog.messageView = (TextView) view.findViewById(R
                .id.message);
        loadingDialog.messageView.setText(message);

        loadingDialog.dialog = new Dialog(activity, R
                .style.loading_dialog);
        loadingDialog.dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // getLayoutParams returns the LinearLayout params that setContentView just gave the view,
        // so these dp sizes, converted to pixels for the display density, replace its MATCH_PARENT
        // width and height.
        view.getLayoutParams().width = DisplayUtils.dpToPx(activity, 160.0F);
        view.getLayoutParams().height = DisplayUtils.dpToPx(activity, 104.0F);

        loadingDialog.setCancelable(cancelable);
        // For a finishing activity the dialog is never shown, but the instance is still returned;
        // dismiss stays harmless on it because it checks isShowing first.
        if (!activity.isFinishing()) {
            loadingDialog.dialog.show();
        }
        return loadingDialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

}
