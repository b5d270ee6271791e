/*
 * View contract for MyGloryPresenter. showProfile and showUserGlory receive null when their loads
 * fail; showCategory is called only on success, with the same category object that was passed in,
 * now filled with items.
 */
package com.kwai.sogame.subbus.glory.view2;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryUserData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface MyGloryView {
    void showProfile(ProfileCore profileCore);

    void showUserGlory(GloryUserData gloryUserData);

    void showCategory(GloryCategoryData gloryCategoryData);

    LifecycleTransformer provideLifecycle();
}
