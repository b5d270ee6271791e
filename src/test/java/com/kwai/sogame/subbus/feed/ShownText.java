package com.kwai.sogame.subbus.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Whether a screen's view tree shows a text (a text view with it, anywhere below the view). */
public final class ShownText {
    private ShownText() {
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
