package com.kwai.chat.components.commonview.res;

import com.kwai.chat.components.commonview.R;

/**
 * The dialog layouts, under the names the dialog code uses.
 */
public final class CommonViewLayouts {
    public static final int alertDialog = R.layout.my_alert_dialog;
    public static final int alertList = R.layout.my_select_dialog;
    public static final int listItem = R.layout.my_select_dialog_item;
    public static final int multiChoiceItem = R.layout.my_select_dialog_multichoice;
    public static final int singleChoiceItem = R.layout.my_select_dialog_singlechoice;

    private CommonViewLayouts() {
    }
}
