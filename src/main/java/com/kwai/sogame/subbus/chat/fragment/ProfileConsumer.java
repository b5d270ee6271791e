/*
 * Consumes the profile emitted by the fragment's lookup, on the main thread. The value from
 * RelationUtils.getDisplayName goes to the avatar view. The nickname goes to the name view. The
 * same value, resolved through ImageUrlResolver, becomes the blurred background.
 */
package com.kwai.sogame.subbus.chat.fragment;

import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.functions.Consumer;

class ProfileConsumer implements Consumer<ProfileCore> {

    final CallInviteFragment fragment;

    ProfileConsumer(CallInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ProfileCore profileCore) throws Exception {
        bindProfile(profileCore);
    }

    public void bindProfile(ProfileCore pc) throws Exception {
        // Views are read from the fragment at bind time. Null ones are skipped here, and a null
        // avatarImage is ignored inside loadBlurAvatar.
        if (fragment.avatarView != null) {
            fragment.avatarView.setMiddleImage(RelationUtils.getDisplayName(pc));
        }
        if (fragment.nameView != null) {
            fragment.nameView.setText(RelationUtils.getDisplayNickname(pc));
        }
        CallInviteFragment.loadBlurAvatar(ImageUrlResolver.getUrl(RelationUtils.getDisplayName(pc)), fragment.avatarImage);
    }
}
