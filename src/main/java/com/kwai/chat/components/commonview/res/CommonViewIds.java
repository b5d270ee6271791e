package com.kwai.chat.components.commonview.res;

import com.kwai.chat.components.commonview.R;

/**
 * The view ids of the dialog layouts, under the names the dialog code uses.
 */
public final class CommonViewIds {
    public static final int alertTitle = R.id.alertTitle;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int contentPanel = R.id.contentPanel;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int icon = R.id.icon;
    public static final int itemText = R.id.text1;
    public static final int message = R.id.message;
    public static final int positiveButton = R.id.button1;
    public static final int negativeButton = R.id.button2;
    public static final int neutralButton = R.id.button3;
    public static final int scrollView = R.id.scrollView;
    public static final int titleTemplate = R.id.title_template;
    public static final int topPanel = R.id.topPanel;

    private CommonViewIds() {
    }
}
