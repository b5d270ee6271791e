/*
 * Rx consumer that stores the loaded profiles on the result fragment, then calls refreshList; the
 * profiles are assigned before the refresh runs.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

import io.reactivex.functions.Consumer;

class ResultProfileConsumer implements Consumer<List<UserProfile>> {
    final ChatDrawGameResultFragment fragment;

    ResultProfileConsumer(ChatDrawGameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<UserProfile> userProfiles) throws Exception {
        fragment.profiles = userProfiles;
        fragment.refreshList();
    }
}
