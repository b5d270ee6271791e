/*
 * Builds a horizontal popup menu of text items separated by thin white dividers, and shows it
 * centred just above an anchor view. The constructor converts the fixed dip sizes to pixels.
 * Passing an id array to setMenuClickListener then lays the items out in a RelativeLayout, wraps
 * that in a focusable PopupWindow and measures it. show() later uses that measured size to place
 * the window. A tap on an item reports its index in the id array to the listener.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class MessagePopOptionMenu {
    private Context context;
    private PopupWindow popupWindow;

    /**
     * These sizes are static, yet each constructor assigns them, so all instances share the values
     * computed from the most recently used context.
     */
    private static int PADDING;
    private static int HEIGHT;
    private static int LINE_HEIGHT;
    private static int LINE_PADDING;
    private static int LINE_WIDTH;
    /**
     * Added to divider ids so that they never equal item ids, which are hashCode() plus the item
     * index.
     */
    private static int LINE_RES_ID=0x10021;

    /**
     * Filled in by initView from the measured layout and read by show() to position the window.
     */
    private int popupWidth;
    private int popupHeight;

    private int[] resIds;
    PopOptionMenuClickListener menuClickListener;

    /**
     * Must be called with a non-empty array before show() or dismiss(), since the PopupWindow is
     * only created here; calling it again builds a new window in place of the old one.
     */
    public void setMenuClickListener(int[] resIds,PopOptionMenuClickListener l) {
        this.resIds = resIds;
        this.menuClickListener = l;
        initView();
    }

    public MessagePopOptionMenu(Context context) {
        this.context=context;
        PADDING = DisplayUtils.dip2px(context,14);//14dip
        HEIGHT = DisplayUtils.dip2px(context,36);//36dip
        LINE_PADDING= DisplayUtils.dip2px(context,9.6f);//9.6dip
        LINE_WIDTH=DisplayUtils.dip2px(context,0.5f);//0.5dip
        LINE_HEIGHT=DisplayUtils.dip2px(context,17.2f);//17.2dip
    }

    /**
     * Only swaps the listener; existing items read the field at click time, so the new listener
     * applies without rebuilding.
     */
    public void setMenuClickListener(PopOptionMenuClickListener l) {
        this.menuClickListener = l;
    }

    /**
     * Centres horizontally over the anchor and sits directly above it, e.g. anchor at x=100 with
     * width 200 and popup width 120 gives x = 100 + 100 - 60 = 140, and y is the anchor top minus
     * the popup height.
     */
    public void show(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] +
                view.getWidth() / 2 - popupWidth / 2, location[1] -
                popupHeight);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    private void initView() {
        // A null or empty array builds nothing and leaves any earlier window as it was.
        if (resIds != null && resIds.length > 0) {
            RelativeLayout layout = new RelativeLayout(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            layout.setBackgroundResource(R.drawable.chat_bubble);

            for (int i=0;i< resIds.length;i++) {
                final int position = i;
                BaseTextView txt = new BaseTextView(context);
                txt.setText(resIds[i]);
                txt.setSingleLine(true);
                txt.setGravity(Gravity.CENTER_VERTICAL);
                txt.setTextColor(context.getResources().getColor(R.color.white));
                // Item i gets id hashCode()+i; dividers use the same value plus LINE_RES_ID, and
                // RIGHT_OF rules below refer to these ids to chain the row.
                txt.setId(this.hashCode() + i);
                // Size is given in pixels converted from 14 dip, so it follows screen density but
                // not the user's font scale.
                txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(context,14));
                txt.setGravity(Gravity.CENTER_VERTICAL);

                if (i == 0) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    txt.setLayoutParams(params);
                } else {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Each later item sits right of the previous divider, e.g. with three items
                    // the order is text0, line0, text1, line1, text2.
                    params.addRule(RelativeLayout.RIGHT_OF, this.hashCode() + (i - 1) + LINE_RES_ID);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    txt.setLayoutParams(params);
                }
                // position is captured per item, so the callback gets that item's index.
                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuClickListener != null) {
                            menuClickListener.onItemClick(position);
                        }
                    }
                });
                layout.addView(txt);
                // No divider follows the last item.
                if(i!=resIds.length-1){
                    BaseTextView line = new BaseTextView(context);
                    line.setGravity(Gravity.CENTER_VERTICAL);
                    line.setPadding(0,LINE_PADDING,0,LINE_PADDING);
                    line.setId(this.hashCode()+i+LINE_RES_ID);
                    line.setBackgroundColor(context.getResources().getColor(R.color.white));

                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.width=LINE_WIDTH;
                    params.height=LINE_HEIGHT;
                    params.leftMargin=PADDING;
                    params.rightMargin=PADDING;
                    params.addRule(RelativeLayout.RIGHT_OF, this.hashCode() + i);
                    line.setLayoutParams(params);
                    layout.addView(line);
                }
            }


            // A background drawable plus outside touchability lets a touch outside the window
            // dismiss it.
            popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            // Measuring with no constraints gives the natural width and height of the row, which
            // show() needs before the window is laid out on screen.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWidth = layout.getMeasuredWidth();
            popupHeight = layout.getMeasuredHeight();
        }
    }

    /**
     * Receives the index into the id array of the tapped item.
     */
    public interface PopOptionMenuClickListener {
        void onItemClick(int position);
    }
}
