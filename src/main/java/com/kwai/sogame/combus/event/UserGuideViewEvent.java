/*
 * Event carrying a UserGuideView in a public field; the field is declared after the constructor,
 * but the constructor still assigns it.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.ui.view.UserGuideView;

public class UserGuideViewEvent {
    public UserGuideViewEvent(UserGuideView view) {
        this.guideView = view;
    }

    public UserGuideView guideView;
}
