/*
 * Returns true for any bubble child, so every bubble accepts long clicks.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

public abstract class BubbleChildUtils {

    public static boolean canLongClick(BubbleChild bubbleChild){
        return true;
    }
}
