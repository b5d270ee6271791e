/*
 * Shows a list of items in an alert dialog at the bottom of the screen. The dialog spans the full
 * width with 20dp side padding, has a transparent background and dims the screen strongly behind
 * it.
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

public class KtvDialogUtils {

    public static void showBottomListDialog(Context context, List<KtvListDialogView.ListItem> list,
                                            KtvListDialogView.OnDialogClickListener listener) {
        KtvListDialogView dialogView = new KtvListDialogView(context);
        dialogView.setOnDialogClickListener(listener);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialogView.setDialog(dialog);
        dialogView.setDataList(list);
        // setContentView and the window changes come after show(), because an AlertDialog builds
        // its window content when shown and would otherwise replace the custom view.
        dialog.show();
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setDimAmount(0.8f);
        window.getDecorView().setPadding(DisplayUtils.dip2px(context, 20), 0, DisplayUtils.dip2px(context, 20), 0);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }
}
