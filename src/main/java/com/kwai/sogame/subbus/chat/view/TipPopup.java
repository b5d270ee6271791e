/*
 * Builds a small popup holding a horizontal row of clickable text labels, taken from string
 * resource ids, with thin white dividers between them on a bubble background. setItems stores the
 * ids and listener and calls buildContent, which creates the PopupWindow and measures its size.
 * showAbove then uses that size to centre the popup over an anchor. setItems must succeed with a
 * non-empty array before showAbove or dismissPopup, because popupWindow is only created there.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

/**
 * 展示提示的弹层
 */
public class TipPopup {

    private ItemSelectListener itemSelectListener;
    private Context context;
    private int[] items;

    private PopupWindow popupWindow;

    /**
     * These statics are shared by all instances, and each constructor call overwrites them with
     * values for its own context.
     */
    private static int textSizePx;
    private static int itemHeightPx;
    private static int dividerPaddingPx;
    private static int dividerWidthPx;
    private static int dividerHeightPx;

    /**
     * Added to hashCode() plus an index to give each divider a view id that differs from the label
     * ids.
     */
    private static int DIVIDER_ID_BASE = 65569;

    public TipPopup(Context context) {
        this.context = context;
        textSizePx = DisplayUtils.dip2px(context, 14);
        itemHeightPx = DisplayUtils.dip2px(context, 36);
        dividerPaddingPx = DisplayUtils.dip2px(context, 9.6f);
        dividerWidthPx = DisplayUtils.dip2px(context, 0.5f);
        dividerHeightPx = DisplayUtils.dip2px(context, 17.2f);
    }

    private int popupWidth;
    private int popupHeight;

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /**
     * Each call builds a new PopupWindow and replaces the old one without dismissing it.
     */
    public void setItems(int[] items, ItemSelectListener listener) {
        this.items = items;
        this.itemSelectListener = listener;
        buildContent();
    }

    /**
     * For example, an anchor at screen x 100 with width 200 and a popup 120 wide gives x = 100 +
     * 100 - 60 = 140; y puts the popup's bottom edge on the anchor's top.
     */
    public void showAbove(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth()/2 - popupWidth/2,
                location[1] - popupHeight);
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    private void buildContent() {
        // A null or empty array returns early, so popupWindow and its size stay as they were,
        // which is null and zero if nothing was built before.
        if (items == null || items.length <= 0) {
            return;
        }

        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.setBackgroundResource(R.drawable.chat_bubble);
        for (int i = 0; i < items.length; i++) {
            BaseTextView textView = new BaseTextView(context);
            textView.setText(items[i]);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            // Label i gets id hashCode()+i, so the divider after it can reference it with
            // RIGHT_OF.
            textView.setId(hashCode() + i);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(context, 14f));
            textView.setGravity(Gravity.CENTER_VERTICAL);

            // The click listener captures this copy because it needs a final value.
            final int index = i;

            if (i == 0) {
                RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                itemLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                itemLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                textView.setLayoutParams(itemLp);
            } else {
                // Every label after the first sits right of the divider that follows the previous
                // label (id hashCode()+(i-1)+DIVIDER_ID_BASE), so three items lay out as label,
                // divider, label, divider, label.
                RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 排在右侧
                itemLp.addRule(RelativeLayout.RIGHT_OF, hashCode() + (i-1) + DIVIDER_ID_BASE);
                itemLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                textView.setLayoutParams(itemLp);
            }

            // The listener field is read at click time, so a later setItemSelectListener call also
            // affects popups that are already built.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(index);
                    }
                }
            });

            layout.addView(textView);

            // 添加分割线
            if (i != items.length - 1) {
                BaseTextView dividerView = new BaseTextView(context);
                dividerView.setGravity(Gravity.CENTER_VERTICAL);
                int pad = dividerPaddingPx;
                dividerView.setPadding(0, pad, 0, pad);
                dividerView.setId(hashCode() + i + DIVIDER_ID_BASE);

                dividerView.setBackgroundColor(context.getResources().getColor(R.color.white));

                RelativeLayout.LayoutParams dividerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dividerLp.width = dividerWidthPx;
                dividerLp.height = dividerHeightPx;
                // The 14dp textSizePx value is used here as the horizontal spacing on each side of
                // the divider.
                dividerLp.leftMargin = textSizePx;
                dividerLp.rightMargin = textSizePx;
                dividerLp.addRule(RelativeLayout.RIGHT_OF, hashCode() + i);
                dividerView.setLayoutParams(dividerLp);
                layout.addView(dividerView);
            }

        }

        // The final true makes the window focusable; the background drawable and outside-touchable
        // settings let touches outside the popup reach it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // 设置popupWidth和height
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.popupWidth = layout.getMeasuredWidth();
        this.popupHeight = layout.getMeasuredHeight();
    }


    /**
     * Receives the index into the array passed to setItems.
     */
    public interface ItemSelectListener {
        void onItemSelected(int index);
    }
}
