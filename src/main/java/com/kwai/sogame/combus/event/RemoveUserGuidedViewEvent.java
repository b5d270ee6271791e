/*
 * Carries the user guide view instance to remove as a direct reference, not an id.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.ui.view.UserGuideView;

public class RemoveUserGuidedViewEvent {

    public UserGuideView view;

    public RemoveUserGuidedViewEvent(UserGuideView view) {
        this.view = view;
    }
}
