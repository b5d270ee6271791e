/*
 * Carries one tag string in a public field, passed through unchecked.
 */
package com.kwai.sogame.combus.event;

public class FragmentProfileClickEvent {
    public String tag;

    public FragmentProfileClickEvent(String tag) {
        this.tag = tag;
    }
}
