/*
 * Names the compose message fragment to hide and whether to animate, passing the fragment object
 * itself rather than an id.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.subbus.chat.ComposeMessageFragment;

public class HideComposeMessageFragmentEvent {

    public ComposeMessageFragment fragment;
    public boolean needShowAnimation;

    public HideComposeMessageFragmentEvent(ComposeMessageFragment fragment, boolean needShowAnimation) {
        this.fragment = fragment;
        this.needShowAnimation = needShowAnimation;
    }
}
