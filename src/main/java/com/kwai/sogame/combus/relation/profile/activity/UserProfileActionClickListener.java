/*
 * On tap, runs a modular action request, then asks the presenter to share to a chat room using the
 * action name fixed at construction.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;

class UserProfileActionClickListener extends SafeClickListener {

    final UserProfileActivity activity;
    final String actionName;

    UserProfileActionClickListener(UserProfileActivity activity, String actionName) {
        this.activity = activity;
        this.actionName = actionName;
    }

    @Override
    public void onSafeClick(View v) {
        // These request strings are constants and do not depend on actionName, which only reaches
        // shareToChatRoom after this request has run.
        ModActions.execute(ModActionRequest.obtain()
                .setActionName("FeedActionProvider")
                .setTarget("CheckStopAudioAction"));
        activity.profilePresenter.shareToChatRoom(actionName);
    }
}
