package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.subbus.game.ui.GameUserInfoView;
import com.kwai.sogame.subbus.playstation.data.RelationParams;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

class UserProfileActionListener implements GameUserInfoView.ProfileActionListener {

    final PSGameShowUserProfileResEvent event;
    final PoseDanceActivity activity;

    UserProfileActionListener(PoseDanceActivity activity, PSGameShowUserProfileResEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onFollowClick() {
        // The follow request is keyed by the start timestamp when it is positive; otherwise roomId
        // is parsed as a long, which throws if roomId is not numeric.
        long token = (activity.gameSession.getStartParams().timestamp > 0) ? activity.gameSession
                .getStartParams().timestamp : Long.parseLong(activity.gameSession.getStartEvent().roomId);

        // The first argument is left as an empty string; only the target user id is filled in.
        RelationParams params = new RelationParams("", String.valueOf(event.userId));
        params.setUniqueId(String.valueOf(token));

        PlayStationClient
                .getInstance().postNotifyServer("PS.IPC.Follow", GsonUtils.toJson(params));
    }

    @Override
    public void onReportClick() {
        // Opens the report screen for this user with report type 3.
        ReportActivity.startWithData(activity, String.valueOf(event.userId), 3, null);
    }
}
