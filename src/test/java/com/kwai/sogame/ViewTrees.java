package com.kwai.sogame;

import android.view.View;
import android.view.ViewGroup;

/** Looks through a screen's view tree as the tests read it. */
public final class ViewTrees {
    private ViewTrees() {
    }

    /** The first view of that type under the root (the root itself included), depth first; null if none. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
