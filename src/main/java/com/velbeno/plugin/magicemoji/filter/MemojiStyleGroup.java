/*
 * Holds one flag, is_color, for a memoji style group.
 */
package com.velbeno.plugin.magicemoji.filter;

public class MemojiStyleGroup {
    public boolean is_color;
}
