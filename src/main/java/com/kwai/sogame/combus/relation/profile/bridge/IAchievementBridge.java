/*
 * View callbacks for an achievement screen: an Rx lifecycle binding plus crown, wings and avatar
 * updates.
 */
package com.kwai.sogame.combus.relation.profile.bridge;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IAchievementBridge {
    LifecycleTransformer bindLifecycle();

    void setCrownList();

    void setWingsList();

    void setAvatar(String url);
}
