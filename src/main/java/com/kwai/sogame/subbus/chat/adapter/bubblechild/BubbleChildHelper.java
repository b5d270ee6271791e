package com.kwai.sogame.subbus.chat.adapter.bubblechild;

public abstract class BubbleChildHelper {
    /**
     * Returns true for every child, so any bubble that relies on this check is always enabled.
     */
    public static boolean checkBubbleEnabled(BubbleChild bubbleChild) {
        return true;
    }

    /**
     * Default of BubbleChildView.isSelectable(): clicks are handed to every child.
     */
    public static boolean isSelectable(BubbleChildView bubbleChild) {
        return true;
    }
}
