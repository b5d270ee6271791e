/*
 * Singleton that forwards one-to-one talk operations to LinkMicManager2, guarded by target id.
 * Each per-target method compares the given id, as a string, with LinkMicManager2's
 * currentTargetId. On a mismatch it logs and returns nothing, false or 0 without touching the
 * link, so calls for a stale peer cannot act on the current one. startTalk sets the target, and
 * getMicLinkStatusNow reads the status without any target check.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicState;

public class TalkLinkMicManager {
    private static final String TAG = "TalkLinkMicManager";
    private static volatile TalkLinkMicManager instance;

    private TalkLinkMicManager() {

    }

    public static TalkLinkMicManager getInstance() {
        if (instance == null) {
            synchronized (TalkLinkMicManager.class) {
                if (instance == null) {
                    instance = new TalkLinkMicManager();
                }
            }
        }
        return instance;
    }

    public void startTalk(long usereId,final LinkMicCallback callback1, boolean isMainTask,
                          boolean autoDisable, String subCallbackTag, int audioScene) {
        // Passes the id as a decimal string, the same form the guards below compare against.
        LinkMicManager2.getInstance().setTalkTarget(String.valueOf(usereId),callback1,isMainTask, autoDisable, subCallbackTag, audioScene);
    }

    public void cancelInvite(long targetId) {
        // inviteMic is called only for the current target; any other id is logged and ignored.
        if(!String.valueOf(targetId).equals(LinkMicManager2.getInstance().currentTargetId)){
            Logger.d(TAG + "invite cancel target:" +targetId + " currentTalk:" + LinkMicManager2.getInstance().currentTargetId);
            return;
        }
        LinkMicManager2.getInstance().inviteMic();
    }

    //自己控制开关麦况
    public void openMicAndSpeaker(long targetId) {
        // The auto-enabled flag is set before the target check, so it changes even when the id
        // does not match and the mic is left alone.
        LinkMicManager2.getInstance().getLinkMicState().setAutoEnabled(true);
        if(!String.valueOf(targetId).equals(LinkMicManager2.getInstance().currentTargetId)){
            Logger.d(TAG + "openMicAndSpeaker cancel target:" +targetId + " currentTalk:" + LinkMicManager2.getInstance().currentTargetId);
            return;
        }
        LinkMicManager2.getInstance().openMicAndSpeaker();
    }

    //关闭麦克风和扬声器
    public void closeMicAndSpeaker(long targetId) {
        // As in openMicAndSpeaker, the flag is cleared before the target check.
        LinkMicManager2.getInstance().getLinkMicState().setAutoEnabled(false);
        if(!String.valueOf(targetId).equals(LinkMicManager2.getInstance().currentTargetId)){
            Logger.d(TAG + "closeMicAndSpeaker cancel target:" +targetId + " currentTalk:" + LinkMicManager2.getInstance().currentTargetId);
            return;
        }
        LinkMicManager2.getInstance().closeMicAndSpeaker();
    }

    //获取自己是否处于开麦状态中
    public boolean getMyMicOpenStatus(long targetId) {
        if(!String.valueOf(targetId).equals(LinkMicManager2.getInstance().currentTargetId)){
            Logger.d(TAG + "getMyMicOpenStatus cancel target:" +targetId + " currentTalk:" + LinkMicManager2.getInstance().currentTargetId);
            return false;
        }
        // Reads the local user's mic state only for the current target.
        return LinkMicManager2.getInstance().getLinkMicState().getLinkMicOn();
    }

    //获取朋友是否处于开麦状态中
    public boolean getFriendMicOpenStatus(long targetId) {
        if(!String.valueOf(targetId).equals(LinkMicManager2.getInstance().currentTargetId)){
            Logger.d(TAG + "getFriendOpenStatus cancel target:" +targetId + " currentTalk:" + LinkMicManager2.getInstance().currentTargetId);
            return false;
        }

        // The peer counts as open when it is a linked member of the current state.
        return LinkMicManager2.getInstance().getLinkMicState().isMemberLinked(targetId);
    }

    //获取连麦状态
    public int getMicLinkStatus(long targetId) {
        if(!String.valueOf(targetId).equals(LinkMicManager2.getInstance().currentTargetId)){
            Logger.d(TAG + "getMicLinkStatus cancel target:" +targetId + " currentTalk:" + LinkMicManager2.getInstance().currentTargetId);
            return 0;
        }
        // A matching target returns currentStatus's id, while a mismatch returns 0, not the -1
        // that getMicLinkStatusNow uses.
        return LinkMicManager2.getInstance().currentStatus.getStatusId();
    }

    public void finishGameAndCloseMic(long targetId) {
        if(!String.valueOf(targetId).equals(LinkMicManager2.getInstance().currentTargetId)){
            Logger.d(TAG + "finishGameAndCloseMic cancel target:" +targetId + " currentTalk:" + LinkMicManager2.getInstance().currentTargetId);
            return;
        }
        // Exits the room only when the id is the current target.
        LinkMicManager2.getInstance().exitRoom(4, false);
    }

    public int getMicLinkStatusNow() {
        // Returns -1 for a null state, a state that is not connected or a missing link mic. It
        // does not check the target.
        LinkMicState micState = LinkMicManager2.getInstance().getLinkMicState();
        if (micState == null) {
            return -1;
        }

        if (!micState.isConnected()) {
            return -1;
        }

        AbstractLinkMic linkMic = LinkMicManager2.getInstance().getLinkMic();
        if(linkMic == null){ return -1; }
        return linkMic.getLinkStatus();
    }
}
