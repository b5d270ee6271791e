/*
 * Passes a loaded ProfileCore to the weakly held UserGloryListView through showProfile. It drops
 * the profile when the reference is null or the view has been garbage-collected.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.glory.view2.UserGloryListView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

class GloryProfileConsumer implements Consumer{
    final GloryDataLoader presenter;
    final WeakReference viewRef;

    GloryProfileConsumer(GloryDataLoader presenter, WeakReference viewRef){
        this.presenter = presenter;
        this.viewRef = viewRef;
    }

    @Override
    public void accept(Object o) throws Exception{
        // The raw Consumer receives Object, so the value is cast here; any other type fails with
        // ClassCastException.
        ProfileCore profileCore = (ProfileCore) o;
        onProfileLoaded(profileCore);
    }

    public void onProfileLoaded(ProfileCore profileCore) throws Exception{
        if(this.viewRef != null && this.viewRef.get() != null){
            ((UserGloryListView) this.viewRef.get()).showProfile(profileCore);
        }

    }
}
