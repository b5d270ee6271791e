/*
 * Carries a UserGuideView reference in a public field set by the constructor.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.ui.view.UserGuideView;

public class UserGuideEvent {
    public UserGuideView guideView;

    public UserGuideEvent(UserGuideView guideView) {
        this.guideView = guideView;
    }
}
