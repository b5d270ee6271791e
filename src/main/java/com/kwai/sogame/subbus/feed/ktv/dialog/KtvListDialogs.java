/*
 * Shows a list of KTV items in a dialog pinned to the bottom of the screen, built from a
 * KtvListDialogView that receives the click listener, its owning dialog and the items before the
 * AlertDialog is shown and restyled.
 */
package com.kwai.sogame.subbus.feed.ktv.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import java.util.List;

public class KtvListDialogs {
    
    public static void show(Context context,
            List<KtvListDialogView.Item> items,
            KtvListDialogView.ItemClickListener listener) {

        KtvListDialogView dialogView = new KtvListDialogView(context);
        dialogView.setOnItemClickListener(listener);

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialogView.setDialog(dialog);
        dialogView.setItems(items);

        // Content and window settings follow show(), because AlertDialog installs its own layout
        // when first shown.
        dialog.show();
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setDimAmount(0.8F);

        // A transparent decor with 20dp side padding leaves a margin on each edge.
        dialogWindow.getDecorView().setPadding(DisplayUtils.dpToPx(context, 20), 0, DisplayUtils.dpToPx(context, 20), 0);
        dialogWindow.getDecorView().setBackgroundResource(R.color.transparent);

        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT fills the width inside that padding.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        dialogWindow.setAttributes(lp);
    }
}
