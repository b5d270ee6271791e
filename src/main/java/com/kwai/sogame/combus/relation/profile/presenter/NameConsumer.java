/*
 * Takes the string emitted by BioOnSubscribe and, while the ProfilePresenter's view is still
 * referenced, shows it through the view's showToast.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class NameConsumer implements Consumer<String> {

    final ProfilePresenter owner;

    NameConsumer(ProfilePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull String bio) throws Exception {
        onNameLoaded(bio);
    }

    public void onNameLoaded(@NonNull String name) throws Exception {
        // The view is held weakly and may have been collected by the time this runs on the main
        // thread.
        if (owner.isViewAlive()) {
            owner.viewRef.get().showToast(name);
        }
    }
}
