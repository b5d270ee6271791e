/*
 * Hands a loaded ProfileCore to the destination choice fragment's onProfileLoaded through a weak
 * reference. It makes no success check, and drops the profile once the fragment is gone.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

final class ProfileConsumer implements Consumer {

    final WeakReference fragmentRef;

    ProfileConsumer(WeakReference fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public void accept(Object t) throws Exception {
        // Any value that is not a ProfileCore makes this cast throw a ClassCastException out of
        // accept.
        handleProfile((ProfileCore) t);
    }

    public void handleProfile(ProfileCore profile) throws Exception {
        if (fragmentRef != null && fragmentRef.get() != null) {
            ((TravelDestChoiceFragment) fragmentRef.get()).onProfileLoaded(profile);
        }
    }
}
