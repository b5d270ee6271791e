/*
 * Non-focusable popup, 150 by 67 dp, whose single area posts an H5GameQuitEvent and closes the
 * popup. show places it beside a given horizontal span.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.event.H5GameQuitEvent;

public class OpreatoinFloatView extends PopupWindow {

    private Activity context;

    private View rootView;
    //去游戏中心
    private View gotoToCenterView;


    public OpreatoinFloatView(Context context) {
        super(context);
        // The context is cast to Activity, so only an Activity may be passed; show needs it for
        // the finishing check and the decor view.
        this.context = (Activity) context;

        rootView = LayoutInflater.from(context).inflate(R.layout.popup_float_view, null ,false);
        gotoToCenterView = rootView.findViewById(R.id.go_game_center_area);

        setContentView(rootView);

        gotoToCenterView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                EventBusProxy.post(new H5GameQuitEvent());
                dismiss();
            }
        });

        int realWidth = DisplayUtils.dip2px(context, 150);
        setWidth(realWidth);
        setHeight(DisplayUtils.dip2px(context, 67));
        // Transparent background; the popup neither takes focus nor closes on outside touches.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(false);
        setOutsideTouchable(false);

    }

    public void show(int startX, int width, int top, boolean isRightSide){
        // Nothing is shown while the activity is finishing.
        if (context == null || context.isFinishing())  return;

        // The popup sits 10 dp from the span: on the right its left edge is startX + width + 10
        // dp, and on the left its right edge is 10 dp before startX. At 2x density, startX 100 and
        // width 80 give 200 on the right and 100 - 20 - 300 = -220 on the left.
        int xoff = DisplayUtils.dip2px(context, 10);
        if(isRightSide){
            xoff = startX + width + xoff;
        }else{
            xoff = startX - xoff - DisplayUtils.dip2px(context, 150);
        }

        showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, xoff, top);

    }

}
