/*
 * Rx consumer that passes a loaded profile to the view, together with the uid and remark fixed at
 * construction. Delivery is skipped when the view reference has been cleared.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

class ProfileLoadedConsumer implements io.reactivex.functions.Consumer {
    final String remark;
    final BaseChatPresenter presenter;
    final long uid;

    ProfileLoadedConsumer(BaseChatPresenter baseComposeMessageFragmentPresenter, final long uid, final String remark) {
        this.presenter = baseComposeMessageFragmentPresenter;
        this.uid = uid;
        this.remark = remark;
    }

    @Override
    public void accept(Object key) throws Exception {
        this.onProfileLoaded((UserProfile) key);
    }

    public void onProfileLoaded(UserProfile userProfile) throws Exception {
        // viewRef itself is assumed non-null; only its referent is checked.
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onProfileLoaded(this.uid, userProfile, this.remark);
        }
    }
}
