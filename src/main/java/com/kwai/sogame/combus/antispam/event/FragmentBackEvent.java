/*
 * Event object that carries a single public, mutable string tag.
 */
package com.kwai.sogame.combus.antispam.event;

public class FragmentBackEvent {
    public String tag;

    public FragmentBackEvent(String tag) {
        this.tag = tag;
    }
}
