/*
 * Builds a horizontal popup menu of string-resource titles, separated by thin white dividers on a
 * bubble background, and shows it centred above an anchor view. showMenu stores the titles and
 * listener, then builds a RelativeLayout whose items chain left to right by view ids. The popup's
 * measured size is kept so that showAt can centre it. Each item gets a
 * ChatBubbleMenuItemClickListener that reports its index to the stored listener. showMenu with a
 * non-empty array must run before showAt or dismiss, because only buildMenu creates the popup.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class ChatBubbleMenu {

    /**
     * These sizes are static, so every instance shares them, and each new menu recomputes them
     * from its own context.
     */
    private static int horizontalPadding;
    private static int minItemWidth;
    private static int verticalPadding;
    private static int dividerWidth;
    private static int dividerHeight;

    /**
     * Added to divider ids to keep them apart from item ids: item i gets hashCode()+i, and the
     * divider after it gets hashCode()+i+idOffset.
     */
    private static int idOffset = 0x10021;

    private Context context;

    private PopupWindow popupWindow;

    /**
     * String resource ids, one per item, passed to setText in order; an entry's index is the value
     * the listener receives.
     */
    private int[] menuItems;
    private int popupWidth, popupHeight;

    /**
     * Package-private so that ChatBubbleMenuItemClickListener can read it when an item is clicked.
     */
    ChatBubbleMenuListener menuListener;

    public interface ChatBubbleMenuListener {
        void onMenuItemClicked(int index);
    }

    public void showMenu(int[] menuItemTitles, ChatBubbleMenuListener listener) {
        menuItems = menuItemTitles;
        menuListener = listener;
        buildMenu();
    }

    public ChatBubbleMenu(Context context) {
        this.context = context;

        horizontalPadding = DisplayUtils.dpToPx(context, 14);
        minItemWidth = DisplayUtils.dpToPx(context, 36);
        verticalPadding = DisplayUtils.dpToPx(context, 9.6f);
        dividerWidth = DisplayUtils.dpToPx(context, 0.5f);
        dividerHeight = DisplayUtils.dpToPx(context, 17.2f);
    }

    public void showAt(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centres the popup above the anchor: an anchor at x 100 that is 200 px wide, with a 120
        // px popup, gives x = 100+100-60 = 140. The y position is the anchor's top minus
        // popupHeight.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + view.getWidth() / 2 - popupWidth / 2
                , location[1] - popupHeight);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void buildMenu() {
        // A null or empty array returns before any popup is built, leaving popupWindow as it was.
        if (menuItems == null || menuItems.length <= 0) return;
        RelativeLayout contentView = new RelativeLayout(context);
        contentView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                        .LayoutParams.WRAP_CONTENT));
        contentView.setBackgroundResource(R.drawable.chat_bubble);

        for (int i = 0; i < menuItems.length; i++) {
            BaseTextView item = new BaseTextView(context);
            item.setText(menuItems[i]);
            item.setSingleLine(true);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextColor(context.getResources().getColor(R.color.white));
            item.setId(this.hashCode() + i);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 14));
            item.setGravity(Gravity.CENTER_VERTICAL);
            if (i == 0) {
                RelativeLayout
                        .LayoutParams layoutParams = new RelativeLayout
                        .LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                                .WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                item.setLayoutParams(layoutParams);
            } else {
                RelativeLayout
                        .LayoutParams layoutParams = new RelativeLayout
                        .LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                                .WRAP_CONTENT);
                // Each later item sits to the right of the previous divider: with h as hashCode(),
                // item 1 is right of divider h+idOffset, which is itself right of item 0 with id
                // h.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, this.hashCode() + (i - 1) +
                        idOffset);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                item.setLayoutParams(layoutParams);
            }
            item.setOnClickListener(new ChatBubbleMenuItemClickListener(this, i));

            contentView.addView(item);

            // No divider follows the last item.
            if (i != menuItems.length - 1) {
                BaseTextView divider = new BaseTextView(context);
                divider.setGravity(Gravity.CENTER_VERTICAL);
                divider.setPadding(0, verticalPadding, 0, verticalPadding);
                divider.setId(this.hashCode() + i + idOffset);
                divider.setBackgroundColor(context.getResources().getColor(R.color.white));
                RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                                .WRAP_CONTENT);
                dividerLayoutParams.width = dividerWidth;
                dividerLayoutParams.height = dividerHeight;
                dividerLayoutParams.leftMargin = horizontalPadding;
                dividerLayoutParams.rightMargin = horizontalPadding;
                dividerLayoutParams.addRule(RelativeLayout.RIGHT_OF, this.hashCode() + i);
                divider.setLayoutParams(dividerLayoutParams);
                contentView.addView(divider);
            }
        }

        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT, true);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // measure(0, 0) passes UNSPECIFIED specs, so the content takes its natural size, which
        // showAt needs before the popup is on screen.
        contentView.measure(0, 0);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
    }
}
