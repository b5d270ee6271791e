/*
 * Small transparent floating popup with one tappable area; a tap posts a GameTickEvent and
 * dismisses the popup. showAt places it at a fixed y beside an anchor given by its x and width, on
 * the side chosen by handleLeft, relative to the activity's decor view.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class GoGameCenterPopup extends PopupWindow {
    private Activity activity;
    private View contentView;
    private View gameCenterArea;

    public GoGameCenterPopup(Context context) {
        super(context);
        // The context is cast to Activity, so passing any other kind of context throws
        // ClassCastException.
        activity = (Activity) context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_float_view, null, false);
        gameCenterArea = contentView.findViewById(R.id.go_game_center_area);

        setContentView(contentView);
        gameCenterArea.setOnClickListener(new GoGameCenterPopupClickListener(this));

        // The size is fixed at 150 by 67 dp, and showAt reuses the 150 dp width to place the popup
        // left of the anchor.
        setWidth(DisplayUtils.dipToPx(context, 150));
        setHeight(DisplayUtils.dipToPx(context, 67));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither focusable nor outside-touchable, so it is closed by its click listener or by a
        // caller.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void showAt(int xLocation, int widthPx, int yLocation, boolean handleLeft) {
        // Nothing is shown once the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        int space = DisplayUtils.dipToPx(activity, 10);
        // With handleLeft, the popup starts 10 dp past the anchor's right edge; otherwise its
        // right edge ends 10 dp left of xLocation. With 1 dp = 2 px, xLocation 100 and widthPx 80,
        // the first case gives x = 200 and the second gives 100 - 20 - 300 = -220.
        int x = handleLeft ? xLocation + widthPx + space : xLocation - space - DisplayUtils.dipToPx(activity, 150);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, yLocation);
    }
}
