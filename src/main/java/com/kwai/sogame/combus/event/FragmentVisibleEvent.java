/*
 * Pairs a ComposeMessageFragment with whether it is visible; both fields are public and set by the
 * constructor.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.subbus.chat.ComposeMessageFragment;

public class FragmentVisibleEvent {

    public ComposeMessageFragment fragment;
    public boolean visible;

    public FragmentVisibleEvent(ComposeMessageFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }
}
