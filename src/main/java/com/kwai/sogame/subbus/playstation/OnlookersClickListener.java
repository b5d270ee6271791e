/*
 * Handles a click on the onlookers entry. It always asks the server, over IPC, for the onlookers
 * list using the owner's current onlooker uids. It swaps the chat panel for the onlookers view
 * only when the list captured at construction is non-empty.
 */
package com.kwai.sogame.subbus.playstation;

import android.view.View;

import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.subbus.playstation.data.OnlookerListParams;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.List;

class OnlookersClickListener implements View.OnClickListener{

    final PlayStationProxy owner;
    final List onlookers;

    OnlookersClickListener(PlayStationProxy owner, List onlookers) {
        this.owner = owner;
        this.onlookers = onlookers;
    }

    @Override
    public void onClick(View v) {
        PlayStationClient.getInstance().postNotifyServer(
                "PS.IPC.GetOnlookersList", GsonUtils.toJson(new OnlookerListParams(owner.getOnlookerUids())));
        if (onlookers.size() != 0) {
            owner.hideChatPanel();
            owner.showOnlookersView(owner.container);
        }
    }
}
