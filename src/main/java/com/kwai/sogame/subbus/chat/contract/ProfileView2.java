/*
 * View contract that shows a ProfileCore and receives a loaded PacketResult. Rx streams bind to a
 * chosen fragment lifecycle event through bindUntilEvent.
 */
package com.kwai.sogame.subbus.chat.contract;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public interface ProfileView2 {

    void showProfile(ProfileCore profileCore);

    void onDataLoaded(PacketResult result);

    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);
}
