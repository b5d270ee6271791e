package com.kwai.chat.components.commonview.res;

import com.kwai.chat.components.commonview.R;

/**
 * The backgrounds of the dialog's list items by their place in the list.
 */
public final class CommonViewDrawables {
    public static final int itemBackgroundTop = R.drawable.dialog_item_btn_bg_top;
    public static final int itemBackgroundCenter = R.drawable.dialog_item_btn_bg_middle;
    public static final int itemBackgroundBottom = R.drawable.dialog_item_btn_bg_bottom;
    public static final int itemBackgroundSingle = R.drawable.dialog_item_btn_bg_single;

    private CommonViewDrawables() {
    }
}
