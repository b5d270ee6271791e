/*
 * Drives a temporary chat room view: it works out the room's title and member list, sends text,
 * image and audio messages through TempChatRoomMessageStore, and leaves the room. Each action
 * reads the view's uid and room id, then runs on the computation scheduler with a subscription
 * that ignores the result, so nothing is reported back to the caller. isViewAttached guards view
 * access in the load and send paths. Drafts are not kept, because loadDraft and saveDraft do
 * nothing.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.LegacyProfile;
import com.kwai.sogame.subbus.chat.data.ChatRoomData;
import com.kwai.sogame.subbus.game.GameManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

//伪临时消息的展示
public class TempChatRoomMessagePresenter extends BaseComposePresenter {
    /**
     * Prefix for the error line isViewAttached logs when the view is gone.
     */
    private static final String TAG = "TempChatRoomMessageFragmentPresenter";

    public TempChatRoomMessagePresenter(ChatPageView view) {
        super(view);
    }

    @Override
    public void loadChatInfo() {
        if (!isViewAttached()) {
            return;
        }
        // Read on the calling thread before the work moves to the computation scheduler.
        final ArrayList<String> userIds = viewRef.get().getPicUrls();
        final long uid = viewRef.get().getUid();
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // When no room data is found, the name stays empty and ids stays empty.
                ChatRoomData chatRoomData = ChatRoomBiz.getChatRoom(uid);
                String nickname = "";
                // Collects the room members other than the current user, as strings; this is the
                // list the view receives, and it comes only from room data.
                final ArrayList<String> ids = new ArrayList<>();
                List<Long> userIdsLong = null;
                boolean flag = false;//是否包含其他usrid
                if (chatRoomData != null) {
                    userIdsLong = chatRoomData.getUserIds();
                    if (!TextUtils.isEmpty(chatRoomData.getName())) {
                        nickname = chatRoomData.getName();
                    }
                    if (userIdsLong != null) {
                        for (long userId : userIdsLong) {
                            if (userId != AccountManager2.getInstance().getUserId()) {
                                flag = true;
                                ids.add(String.valueOf(userId));
                            }
                        }
                    }
                }
                // The view's list replaces the room's members when the room has no other member,
                // no member list, or fewer members than the view supplies; e.g. a room listing 2
                // ids against 3 from the view switches to the view's 3.
                if (userIds != null && (!flag || userIdsLong == null || userIdsLong.size() == 0 || userIdsLong.size() < userIds.size())) {
                    userIdsLong = new ArrayList<>(userIds.size());
                    for (String uid : userIds) {
                        // Long.parseLong throws on any non-numeric entry, which ends this
                        // subscription with an error before the view is updated.
                        userIdsLong.add(Long.parseLong(uid));
                    }
                }

                if (!isViewAttached()) {
                    return;
                }
                // The title falls back from the room name, to the display name of the first other
                // member whose profile is found, to the view's seq value.
                if (TextUtils.isEmpty(nickname)) {
                    nickname = firstOtherUserNickname(userIdsLong);
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = String.valueOf(viewRef.get().getSeq());
                    }
                }
                // The remark comes from the same first other member with a found profile, and is
                // empty if none is found.
                String remark = firstOtherUserName(userIdsLong);
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().updateProfile(nickname, remark, null, ids, viewRef.get().getGameType());
                }

                e.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    @Override
    public void loadDraft() {

    }

    @Override
    public void saveDraft(String text) {

    }

    @Override
    public void sendText(final String text) {
        Observable.just(text).map(new ResultFunction() {
            @Override
            public Object apply(Object o) throws Exception {
                return send((String) o);
            }

            public Boolean send(String path) throws Exception {
                if (!isViewAttached()) {
                    return false;
                }
                // The text captured by the outer method is sent; the mapped value is the same
                // string.
                TempChatRoomMessageStore.getInstance().sendTextMessage(text, viewRef.get().getUid(), viewRef.get().getRoomId());
                return true;
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    @Override
    public void sendAttachments(final List<Attachment> attachments, final boolean original) {
        Observable.just(attachments).map(new ResultFunction() {
            @Override
            public Object apply(Object o) throws Exception {
                return send((List) o);
            }

            public Boolean send(List<Attachment> attachments) throws Exception {
                if (!isViewAttached()) {
                    return false;
                }
                TempChatRoomMessageStore.getInstance().sendAttachmentMessages(attachments, viewRef.get().getUid(), viewRef.get().getRoomId());
                // Image statistics are reported only after the store call returns and only for a
                // non-null list, with its size and the original flag.
                if (attachments != null) {
                    ChatStatisticsReporter.reportSendImage(attachments.size(), original);
                }
                return true;
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    @Override
    public void sendAttachment(final Attachment attachment) {
        Observable.just(attachment).map(new ResultFunction() {
            @Override
            public Object apply(Object o) throws Exception {
                return send((Attachment) o);
            }

            public Boolean send(Attachment attachment) throws Exception {
                if (!isViewAttached()) {
                    return false;
                }
                TempChatRoomMessageStore.getInstance().sendAttachmentMessage(attachment, viewRef.get().getUid(), viewRef.get().getRoomId());
                return true;
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    @Override
    public void sendMessageWithType(final String filePath, final int duration) {
        Observable.just(filePath).map(new ResultFunction() {
            @Override
            public Object apply(Object o) throws Exception {
                return send((String) o);
            }

            public Boolean send(String path) throws Exception {
                if (!isViewAttached()) {
                    return false;
                }
                // filePath and duration come from the outer call; the mapped path is the same
                // string.
                TempChatRoomMessageStore.getInstance().sendAudioMessage(filePath, duration, viewRef.get().getUid(), viewRef.get().getRoomId());
                return true;
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();

    }

    @Override
    public void resetDraftState() {
        if (!isViewAttached()) {
            return;
        }
        // Reads uid now; leaving the chat room and setting uid's status to false with GameManager
        // then run in that order on the computation scheduler.
        final long uid = viewRef.get().getUid();
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                ChatRoomBiz.leaveChatRoom(uid);
                GameManager.getInstance().updateUserStatus(uid, false);
                e.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    /**
     * Skips the current user and returns the display name of the first id whose profile lookup
     * succeeds; it returns an empty string when ids is null or no profile is found.
     */
    private String firstOtherUserNickname(List<Long> ids) {
        if (ids == null || ids.size() < 0) {
            return "";
        }
        for (long id : ids) {
            if (id == AccountManager2.getInstance().getUserId()) {
                continue;
            }
            LegacyProfile profile = RelationUtils.findProfileInfo(id, true, true);
            if (profile != null) {
                return profile.getDisplayName();
            }
        }
        return "";
    }

    /**
     * Same walk as firstOtherUserNickname but returns that member's remark, so both values
     * describe the same member.
     */
    public String firstOtherUserName(List<Long> ids) {
        if (ids == null || ids.size() < 0) {
            return "";
        }
        for (long id : ids) {
            if (id == AccountManager2.getInstance().getUserId()) {
                continue;
            }
            LegacyProfile profile = RelationUtils.findProfileInfo(id, true, true);
            if (profile != null) {
                return profile.getRemark();
            }
        }
        return "";
    }

    /**
     * 发送一条文本消息给自己，提示uid好友已经退出临时会话
     */
    public void postExitInterimMessage(long uid) {
        // viewRef is used without a check here, so this must be called while the view is attached;
        // the friend or stranger wording depends on whether the view's seq is a friend or the
        // current user.
        String text = RelationUtils.isFriendOrMe(viewRef.get().getSeq()) ? AppContext.getContext().getResources().getString(R.string.friend_exit_interim_conversation_alert_msg) :
                AppContext.getContext().getResources().getString(R.string.stranger_exit_interim_conversation_alert_msg);
        // The built message is posted on the event bus wrapped in a ProfileEvent.
        ChatMessageData msg = ChatRoomBiz.buildTextMessage(text, uid + 1, viewRef.get().getUid());
        EventBusHelper.post3(new ProfileEvent(msg));
    }

    /**
     * Logs an error each time the view is missing, so repeated calls after detach each leave a log
     * line.
     */
    protected boolean isViewAttached() {
        if (viewRef == null || viewRef.get() == null) {
            Logger.e(TAG + "isValid is false");
            return false;
        }
        return true;
    }
}
