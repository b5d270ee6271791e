/*
 * Backs a temporary chat room screen. Each task runs on the network scheduler and reads the
 * fragment through the inherited mMessageFragmentWeakReference, guarded by isValid.
 * reSyncUserInfoIfNeed merges the stored room info with the members the fragment holds and picks
 * the first member who is not the current user. It loads that member's profile for the room name,
 * icon and account type, and pushes these to the fragment with the other members' ids. The send
 * methods pass content, the fragment's real target and its last item's message sequence to
 * TempChatRoomCloudStoreInternalMgr. destroy leaves the room and deletes the target's fight stats.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.event.LocalNoticeEvent;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileDisplayObject;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.biz.TempChatRoomBiz;
import com.kwai.sogame.subbus.chat.bridge.IComposeMessageFragmentBridge;
import com.kwai.sogame.subbus.chat.data.TempChatRoomInfo;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.mgr.TempChatRoomCloudStoreInternalMgr;
import com.kwai.sogame.subbus.chat.utils.ChatStatisticsUtils;
import com.kwai.sogame.subbus.game.GameManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class TempChatRoomMessageFragmentPresenter extends BaseComposeMessageFragmentPresenter {

    private static final String TAG = "TempChatRoomMessageFragmentPresenter";

    public TempChatRoomMessageFragmentPresenter(IComposeMessageFragmentBridge bridge) {
        super(bridge);
    }

    /**
     * Temporary rooms keep no drafts, so both draft methods do nothing.
     */
    @Override
    public void saveDraft(String strContent) {

    }

    @Override
    public void loadDraft() {
    }

    @Override
    public void reSyncUserInfoIfNeed() {

        if(!isValid())
        {
            return ;
        }

        // Read once while isValid has just passed; the background task works on these copies, not
        // on the fragment.
        final ArrayList<String> members = mMessageFragmentWeakReference.get().getMembers();
        final long target = mMessageFragmentWeakReference.get().getRealTarget();
        final int accountType = mMessageFragmentWeakReference.get().getAccountType();


        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                // Room info for the target. When it is null, only the members passed in from the
                // fragment can supply the list.
                TempChatRoomInfo tempChatRoomInfo = TempChatRoomBiz.getChatRoomName(target);

                List<Long> membersList = null;

                String chatRoomName = "";
                String firstMemberIcon = "";
                int accountTypeCopy = accountType;

                // friends holds, as strings, every stored member id except the current user's. It
                // is filled only from room info, never from the fragment's members. hasValue turns
                // true at the first such id.
                ArrayList<String> friends = new ArrayList<>();
                boolean hasValue = false;

                if(tempChatRoomInfo != null)
                {
                    membersList = tempChatRoomInfo.getMembers();
                    if(!TextUtils.isEmpty(tempChatRoomInfo.getName()))
                    {
                        chatRoomName = tempChatRoomInfo.getName();
                    }
                    if(membersList != null)
                    {
                        for (long id : membersList)
                        {
                            if( id != MyAccountManager.getInstance().getUserId())
                            {
                                friends.add(String.valueOf(id));
                                hasValue = true;
                            }
                        }
                    }
                }

                /**
                 * 如果传入的members不为null，且查到的成员为空或更少的话,
                 * 就用传入的值做判断
                 */
                if(members != null && (!hasValue || membersList == null || membersList.size() == 0 || membersList.size() < members.size()))
                {

                    // Example: room info lists [me, 5] and the fragment has ["5","6","7"]. Since 2
                    // < 3, the list becomes [5, 6, 7]. Each id must parse as a long.
                    membersList = new ArrayList<>(members.size());
                    for (String memberId : members)
                    {
                        membersList.add(Long.parseLong(memberId));
                    }
                }

                // Gives 0 when the list is null or holds only the current user; the profile lookup
                // then runs with 0.
                long memberId = getFirstMemberIdNotMe(membersList);

                // A found profile overrides the room name, icon and account type. Without it, the
                // stored room name (if any), an empty icon and the fragment's account type are
                // kept.
                ProfileCore profile = RP.getUserProfileCore(memberId, true, true);
                if (profile != null)
                {
                    chatRoomName = RP.getUserDisplayName(profile);
                    firstMemberIcon = RP.getUserDisplayIcon(profile);
                    accountTypeCopy = profile.getAccountType();
                }

                // Checked again because the fragment may have been released during the lookups
                // above.
                if(isValid())
                {
                    // With neither a stored name nor a profile name, the target id is shown, e.g.
                    // 8801 becomes "8801".
                    if(TextUtils.isEmpty(chatRoomName))
                    {
                        chatRoomName = String.valueOf(mMessageFragmentWeakReference.get().getRealTarget());
                    }

                    mMessageFragmentWeakReference.get().updateInfo(chatRoomName, firstMemberIcon, null, friends, accountTypeCopy);
                }

                // Only completion is emitted, and subscribe() has no consumers, so the work itself
                // is all that matters.
                emitter.onComplete();

            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();


    }

    @Override
    public void sendTextMessageAsync(final String message) {
        // subscribeOn moves the map onto the network scheduler. A false result means the fragment
        // was gone and nothing was sent; the Boolean is not consumed.
        Observable.just(message)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        if(!isValid())
                        {
                            return false;
                        }
                        TempChatRoomCloudStoreInternalMgr.getInstance().sendTextImMessageAsync(message, mMessageFragmentWeakReference.get().getRealTarget(), mMessageFragmentWeakReference.get().getLastItemMsgSeq());
                        return true;
                    }
                }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();

    }

    @Override
    public void sendPicMessage(final  List<Attachment> attachmentList, final boolean takePhoto) {
        Observable.just(attachmentList).map(new Function<List<Attachment>, Boolean>() {
            @Override
            public Boolean apply(List<Attachment> list) throws Exception {

                if (!isValid()) {
                    return false;
                }

                // The send runs before the statistics, and the statistics count the attachments
                // only for a non-null list.
                TempChatRoomCloudStoreInternalMgr.getInstance().sendImageMessageAsync(
                        attachmentList,
                        mMessageFragmentWeakReference.get().getRealTarget(),
                        mMessageFragmentWeakReference.get().getLastItemMsgSeq());

                if(attachmentList != null) {
                    ChatStatisticsUtils.sendPicMessageStatistic(attachmentList.size(), takePhoto);
                }
                return true;
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();

    }

    @Override
    public void sendGifMessage(final Attachment attachment) {
        Observable.just(attachment).map(new Function<Attachment, Boolean>() {

            @Override
            public Boolean apply(Attachment attachments) throws Exception {
                if(!isValid())
                {
                    return false;
                }
                // Sends through the same path as text, with the captured attachment rather than
                // the mapped value.
                TempChatRoomCloudStoreInternalMgr.getInstance().sendGifMessageAsync(attachment, mMessageFragmentWeakReference.get().getRealTarget(), mMessageFragmentWeakReference.get().getLastItemMsgSeq());
                return true;
            }
        }) .subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    @Override
    public void sendAudioImMessageAsync(final String audioPath, final int audioTime) {
        Observable.just(audioPath)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {

                        if(!isValid())
                        {
                            return false;
                        }
                        // The audio path and duration travel together with the target and the last
                        // item's sequence.
                        TempChatRoomCloudStoreInternalMgr.getInstance().sendAudioImMesageAsync(audioPath, audioTime, mMessageFragmentWeakReference.get().getRealTarget(), mMessageFragmentWeakReference.get().getLastItemMsgSeq());

                        return true;
                    }
                }) .subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    @Override
    public void destroy() {
        // If the fragment is already gone, the room is not left and the fight stats stay.
        if(!isValid())
        {
            return  ;
        }

        final long target = mMessageFragmentWeakReference.get().getRealTarget();
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                // Leaves the room first, then deletes the target's fight stats with the flag
                // false.
                TempChatRoomBiz.leaveChatRoom(target);
                GameManager.getInstance().deleteUserFightStat(target, false);
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    /**
     * 如果第一个和自己ID一样，直接跳过，去取第二个
     */
    final long getFirstMemberIdNotMe(List<Long> membersList) {
        // Only the null check filters here; an empty list just skips the loop. Example: with the
        // current user as 10 and list [10, 42], this returns 42; [10] alone gives 0.
        if(membersList != null && membersList.size() >= 0)
        {
            for (long id : membersList)
            {
                if (id != MyAccountManager.getInstance().getUserId())
                {
                    return id;
                }
            }
        }
        return 0;
    }

    /**
     * Unlike getFirstMemberIdNotMe, a member with no display object is passed over for the next
     * one. It returns "" when no member yields an avatar.
     */
    public String getFirstMemberIcon(List<Long> membersList) {
        if(membersList != null && membersList.size() >= 0)
        {
            for (long id : membersList)
            {
                if (id != MyAccountManager.getInstance().getUserId())
                {
                    ProfileDisplayObject profile = RP.getUserDisplayObject(id, true, true);
                    if (profile != null)
                    {
                       return profile.getAvatar();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Same walk as getFirstMemberIcon, but it returns the display name of the first member, other
     * than the current user, who has a display object.
     */
    private String getRoomNameByMemberId(List<Long> membersList)
    {
        if(membersList != null && membersList.size() >= 0)
        {
            for (long id : membersList)
            {
                if (id != MyAccountManager.getInstance().getUserId())
                {
                    ProfileDisplayObject profile = RP.getUserDisplayObject(id, true, true);
                    if (profile != null)
                    {
                        return profile.getDisplayName();
                    }
                }
            }
        }

        return "";
    }

    public void sendFriendLeaveRoomMsg(long seq) {
        // Starts from the stranger text and switches to the friend text when the target is a
        // friend. The fragment reference must be live here, since isValid is not checked.
        String tip = GlobalData.app().getResources().getString(R.string.stranger_exit_interim_conversation_alert_msg);
        if(RP.isMyFriend(mMessageFragmentWeakReference.get().getRealTarget()))
        {
            tip = GlobalData.app().getResources().getString(R.string.friend_exit_interim_conversation_alert_msg);
        }
        // The notice takes the given sequence plus one, e.g. 100 becomes 101. It is posted locally
        // as a LocalNoticeEvent rather than sent.
        ChatMessageDataObj msgObj = TempChatRoomBiz.getNoticeMsgObj(tip, seq + 1, mMessageFragmentWeakReference.get().getRealTarget());
        EventBusProxy.post(new LocalNoticeEvent(msgObj));
    }


    protected boolean isValid()
    {
        // Covers both a missing reference and a fragment that has been collected, and logs each
        // failure.
        if(mMessageFragmentWeakReference == null || mMessageFragmentWeakReference.get() == null)
        {
            MyLog.e(TAG + "isValid is false");
            return  false;
        }

        return true;
    }
}
