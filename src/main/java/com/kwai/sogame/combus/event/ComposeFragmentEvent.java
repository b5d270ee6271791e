/*
 * Carries a compose message fragment and a visibility flag, both set by the constructor and read
 * as public fields.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.subbus.chat.ComposeMessageFragment;

public class ComposeFragmentEvent {
    public ComposeMessageFragment fragment;
    public boolean visible;

    public ComposeFragmentEvent(ComposeMessageFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }
}
