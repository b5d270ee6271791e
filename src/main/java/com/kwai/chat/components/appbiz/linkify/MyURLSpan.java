package com.kwai.chat.components.appbiz.linkify;

import android.text.style.URLSpan;
import android.view.View;

/**
 * A link span whose tap goes to a listener first; the default action (opening the URL with the
 * system) runs too unless it is turned off.
 */
public class MyURLSpan extends URLSpan {

    private boolean useDefaultClick = true;
    private View.OnClickListener clickListener;

    public MyURLSpan(String url) {
        super(url);
    }

    public void setUseDefaultClick(boolean useDefaultClick) {
        this.useDefaultClick = useDefaultClick;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
        if (useDefaultClick) {
            super.onClick(widget);
        }
    }
}
