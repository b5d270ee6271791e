/*
 * Shows a small floating popup that, when its go-to-game-center area is tapped, posts an
 * EmptyStatusEvent on the event bus and then closes itself. The constructor inflates the content
 * and sizes it at 150 by 67 dp. showNearAnchor places it beside a given anchor on the activity's
 * decor view, and only while that activity is not finishing.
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
import com.kwai.sogame.subbus.game.event.EmptyStatusEvent;

import app.core.EventBusHelper;

public class GameCenterPopupWindow extends PopupWindow {

    private Activity activity;
    private View popupView;
    private View goGameCenterArea;

    public GameCenterPopupWindow(Context context) {
        super(context);
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        activity = (Activity) context;

        popupView = LayoutInflater.from(context).inflate(R.layout.popup_float_view, null, false);
        goGameCenterArea = popupView.findViewById(R.id.go_game_center_area);
        setContentView(popupView);
        goGameCenterArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post3(new EmptyStatusEvent());
                dismiss();
            }
        });

        setWidth(DisplayUtils.dpToPx(context, 150.0f));
        setHeight(DisplayUtils.dpToPx(context, 67.0f));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being neither focusable nor outside-touchable, the popup is not closed by touches
        // outside it; it closes on a tap of its area or a call to dismiss.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void showNearAnchor(int anchorX, int anchorWidth, int anchorY, boolean anchorOnTheLeft) {
        if (activity != null && !activity.isFinishing()) {
            int x;
            int margin = DisplayUtils.dpToPx(activity, 10.0f);
            // An anchor on the left puts the popup to its right; otherwise the popup's right edge
            // sits one margin left of anchorX. At density 1, anchorX 100 and width 50 give x =
            // 160, while anchorX 300 on the right gives 300 - 10 - 150 = 140.
            if (anchorOnTheLeft) {
                x = anchorX + anchorWidth + margin;
            } else {
                x = anchorX - margin - DisplayUtils.dpToPx(activity, 150.0f);
            }
            View parent = activity.getWindow().getDecorView();
            showAtLocation(parent, Gravity.NO_GRAVITY, x, anchorY);
        }
    }
}
