/*
 * State 4, the established link. Events are ignored unless the model has the expected class and
 * carries the current link-mic id. None of the handled events changes the state here. A cancel or
 * leave push (type 3) turns the friend's light off. A pass-through (type 4) updates it from the
 * payload's sound flag. A ready push (type 5) also sends a pass-through message after notifying.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.data.BaseMicModel;
import com.kwai.sogame.subbus.linkmic.data.MicInviteCancelOrLevelPushModel;
import com.kwai.sogame.subbus.linkmic.data.MicPassThroughModel;
import com.kwai.sogame.subbus.linkmic.data.MicReadyPushModel;

import org.json.JSONObject;

/**
 * @desc：连麦建立状态
 */
public class MicStatusConnected extends BaseMicStatus {

    @Override
    public void onReceiveEvent(int type, BaseMicModel model) {
        super.onReceiveEvent(type, model);
        switch (type) {
            case 3: {
                if (!(model instanceof MicInviteCancelOrLevelPushModel)) {
                    break;
                }
                // The current model must exist and carry the same link-mic id, or the cancel is
                // ignored.
                if (manager.getModel() == null || !model.getLinkMicId().equals(manager.getModel().getLinkMicId())) {
                    break;
                }
                //取消点亮
                manager.updateFriendMic(model.getLinkMicId(), ((MicInviteCancelOrLevelPushModel) model).getTarget(), false);
                manager.notifyLinkMicOpenStatusChange();
                break;
            }
            case 4: {
                if (!(model instanceof MicPassThroughModel)) {
                    break;
                }
                if (manager.getModel() == null || !model.getLinkMicId().equals(manager.getModel().getLinkMicId())) {
                    break;
                }
                String payload = ((MicPassThroughModel) model).getPayload();
                if (TextUtils.isEmpty(payload)) {
                    break;
                }
                try {
                    // Missing "media_open_sound" reads as false. An unparsable payload is caught
                    // and logged, and no listeners are notified.
                    boolean toggleLight = new JSONObject(payload).optBoolean("media_open_sound");
                    manager.updateFriendMic(model.getLinkMicId(), ((MicPassThroughModel) model).getTarget(), toggleLight);
                    manager.notifyLinkMicOpenStatusChange();
                } catch (Exception e) {
                    MyLog.e(TAG, "LINK_PASS_THROUGH_EVENT:" + e);
                }
                break;
            }
            case 5: {
                if (!(model instanceof MicReadyPushModel)) {
                    break;
                }
                if (manager.getModel() == null || !model.getLinkMicId().equals(manager.getModel().getLinkMicId())) {
                    break;
                }
                String payload = ((MicReadyPushModel) model).getPayload();
                if (TextUtils.isEmpty(payload)) {
                    break;
                }
                try {
                    boolean toggleLight = new JSONObject(payload).optBoolean("media_open_sound");
                    // The friend's flag is recorded and listeners notified before our own
                    // pass-through goes out. A re-sent ready push therefore refreshes both sides
                    // without leaving Connected.
                    manager.updateFriendMic(model.getLinkMicId(), ((MicReadyPushModel) model).getJustReadyUser(), toggleLight);
                    manager.notifyLinkMicOpenStatusChange();
                    manager.sendPassThroughMsg();
                } catch (Exception e) {
                    MyLog.e(TAG, "LINK_MIC_READY_EVENT:" + e);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getStatusConst() {
        // Status constant 4, the value equals uses to compare states.
        return 4;
    }
}
