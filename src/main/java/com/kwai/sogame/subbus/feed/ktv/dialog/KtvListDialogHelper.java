/*
 * Shows a list of choices as a bottom sheet: builds a KtvListDialogView, gives it the listener,
 * dialog and items, and shows a plain AlertDialog with that view as its content. It then restyles
 * the window to full width with a dimmed backdrop.
 */
package com.kwai.sogame.subbus.feed.ktv.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import java.util.List;

public class KtvListDialogHelper {
    public static void show(Context context, List<KtvListDialogView.ListItem> items,
                            KtvListDialogView.OnItemClickListener
            listener) {
        KtvListDialogView dialogView = new KtvListDialogView(context);
        dialogView.setOnItemClickListener(listener);

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialogView.setDialog(dialog);
        dialogView.setItems(items);
        // The content view is set after show(), because an AlertDialog installs its own layout
        // when first shown and would replace a view set earlier.
        dialog.show();
        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();

        window.setDimAmount(0.8F);
        window.getDecorView().setPadding(DisplayUtils.dip2px(context, 20.0F), 0,
                DisplayUtils.dip2px(context, 20.0F), 0);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
