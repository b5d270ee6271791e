/*
 * Backs a chat page for a single uid and gender. It restores and persists the unsent draft as a
 * failed local message, loads the partner's profile, online status and medals, polls travel state
 * on a timer, and hands outgoing text, audio and attachments to ChatCloudSyncManager. Each send
 * requires the view to be present and the session to pass isSessionValid. Draft state lives in
 * draftContent and draftTimestamp: loadDraft fills them from the stored message and saveDraft
 * compares against them. loadDraft and resetDraftState both cancel an in-flight draft load through
 * draftDisposable before touching these fields.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.FriendManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.profile.data.LegacyProfile;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.chat.data.ConversationData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ComposeMessagePresenter extends BaseComposePresenter {
    private static final String TAG = "ComposeMessageFragmentP";
    /**
     * Holds the running loadDraft chain, so a newer load or a reset can cancel it before it writes
     * the draft fields.
     */
    private Disposable draftDisposable;
    /**
     * The travel-state poll; startTimer replaces it each time it runs.
     */
    private Disposable timerDisposable;

    /**
     * Sent time of the draft delivered by loadDraft; 0 while none has arrived.
     */
    protected long draftTimestamp;
    /**
     * Text of that draft: null once loadDraft starts, empty after resetDraftState.
     */
    protected String draftContent;

    public ComposeMessagePresenter(ChatPageView view) {
        super(view);
    }


    @Override
    public void loadDraft() {
        // Cancels the previous load first, so its late result cannot overwrite the fields cleared
        // below.
        if (draftDisposable != null) {
            draftDisposable.dispose();
        }

        if (!isViewAttached()) {
            return;
        }

        // A negative uid is logged and the load is abandoned before any lookup.
        if (viewRef.get().getUid() < 0) {
            Logger.e("ComposeMessageFragmentP loadDraft cancel target is " + viewRef.get()
                    .getUid());
            return;
        }

        final long uid = viewRef.get().getUid();
        final int gender = viewRef.get().getGender();
        // The fields are cleared until a stored draft is delivered, so with no stored draft the
        // next saveDraft stamps the current time.
        draftTimestamp = 0;
        draftContent = null;
        draftDisposable = Observable.create(new ObservableOnSubscribe<ChatMessageData>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ChatMessageData> e) throws
                    Exception {
                // The latest failed message for this uid and gender serves as the draft. If there
                // is none, only completion is emitted and the success consumer never runs.
                ChatMessageData gameMessageData = ChatMessageDao.getLatestFailedMessage
                        (uid, gender);
                if (gameMessageData != null) {
                    // The fields are written on the main thread when this message is delivered.
                    e.onNext(gameMessageData);
                }
                e.onComplete();
            }
        }).c(SchedulerProvider.ioScheduler()).observeOn(SchedulerProvider.mainScheduler()).b(new ThrowingConsumer
                <ChatMessageData>() {
            @Override
            public void accept(@NonNull ChatMessageData gameMessageData) throws Exception {
                draftContent = gameMessageData.getText();
                draftTimestamp = gameMessageData.getSentTime();
                // The fields are set before the view check, so a later saveDraft can still match
                // the loaded text even if the view has gone.
                if (isViewAttached()) {
                    viewRef.get().addMessage(gameMessageData);
                }
            }
        }, new ThrowingConsumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                Logger.e("ComposeMessageFragmentP loadDraft error " + throwable);
            }
        });
    }

    @Override
    public void saveDraft(final String draft) {
        if (!isViewAttached()) {
            return;
        }


        final long uid = viewRef.get().getUid();
        final int gender = viewRef.get().getGender();

        // Only text with something besides whitespace is stored; empty or blank text goes to the
        // delete branch.
        if (!TextUtils.isEmpty(draft) && !StringUtils.isBlankWhitespace(draft)) {
            // Unchanged text keeps the loaded draft's time. With draftContent "hi" and
            // draftTimestamp 1000, saving "hi" writes at 1000, while "hi!" writes at the current
            // time. After resetDraftState the content is empty, which non-blank text never equals,
            // so the current time is used.
            final long timestamp = draft.equals(draftContent) ? draftTimestamp : System
                    .currentTimeMillis();
            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Void> e) throws Exception {
                    ChatMessageDao.sendLocalMessage(draft, timestamp, uid, gender);

                    e.onComplete();
                }
            }).c(SchedulerProvider.ioScheduler()).I();
        } else {
            // Stored failed messages are deleted only when a non-empty draft had been loaded.
            // After resetDraftState or a load that found nothing, the content is empty or null and
            // nothing is deleted.
            if (!TextUtils.isEmpty(draftContent)) {
                //handle delete
                Observable.create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Void> e) throws Exception {
                        ChatMessageDao.deleteFailedMessages(uid, gender);
                        e.onComplete();
                    }
                }).c(SchedulerProvider.ioScheduler()).I();
            }

        }
    }

    @Override
    public void loadChatInfo() {
        if (!isViewAttached()) {
            return;
        }
        // These view values are read synchronously on the calling thread and captured for the work
        // below.
        final long uid = viewRef.get().getUid();
        final int gender = viewRef.get().getGender();
        final String name = viewRef.get().getNickname();
        final String remark  = viewRef.get().getSignature();
        final OnlineStatus onlineStatus = viewRef.get().getOnlineStatus();
        final int gameType = viewRef.get().getGameType();

        ChatCloudSyncManager.getInstance().pullSessionMessage(uid, gender);
        // The timer, profile and medal loading run only when gender is 0; for any other value only
        // the session pull above happens.
        if (gender == 0) {
            startTimer();

            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> e) throws
                        Exception {
                    String displayName = name;
                    String remakName = remark;
                    OnlineStatus status = onlineStatus;
                    int gameType_int = gameType;
                    // The profile store is consulted only when the name or remark is empty or
                    // gameType is -1. In that case all three are taken from the stored profile,
                    // and any cached conversation for this uid and gender gets the profile and its
                    // account type as sort key.
                    if(TextUtils.isEmpty(displayName)|| TextUtils.isEmpty(remakName)|| gameType_int==-1) {
                        ProfileCore profileCore = RelationUtils.findProfileCore(uid, true, true);
                        if (profileCore != null) {
                            LegacyProfile legacyProfile = new LegacyProfile(profileCore);
                            displayName = legacyProfile.getDisplayName();
                            remakName = legacyProfile.getRemark();
                            gameType_int = profileCore.getAccountType();
                            if (ConversationCache.getInstance().getConversation(uid, gender) != null) {
                                ConversationData conversation = ConversationCache.getInstance().getConversation(uid, gender);
                                conversation.setProfile(legacyProfile);
                                conversation.setSortKey(profileCore.getAccountType());
                                ConversationCache.getInstance().putConversation(conversation);
                            }
                        }
                    }
                    // Status is requested for a list holding just this uid. It is used only when
                    // the call succeeds and returns exactly one entry; otherwise the status read
                    // from the view is kept.
                    List<Long> uids = new ArrayList<Long> (1);
                    uids.add(uid);
                    PbResult<OnlineStatus> statusPbResult = OnlineStatusBiz.getUserOnlineStatus(uids);
                    if(statusPbResult!=null&&statusPbResult.isSuccess()&&
                            statusPbResult.getList()!=null&&statusPbResult.getList().size()==1){
                        status  = statusPbResult.getList().get(0);
                        if (ConversationCache.getInstance().getConversation(uid, gender) !=
                                null) {
                            ConversationData conversation = ConversationCache
                                    .getInstance()
                                    .getConversation(uid, gender);
                            conversation.setOnlineStatus(status);
                            ConversationCache.getInstance().putConversation(conversation);
                        }

                    }

                    // Checked again because the view may have gone while the lookups ran.
                    if (isViewAttached()) {
                        viewRef.get().updateProfile(displayName, remakName,
                                status, null, gameType_int);
                    }


                    e.onComplete();
                }
            }).c(SchedulerProvider.computationScheduler()).I();
            //load medals
            Observable.create(new ObservableOnSubscribe<ShownMedalData>() {
                @Override
                public void subscribe(ObservableEmitter<ShownMedalData> e) throws
                        Exception {
                    // Stored shown medals are pushed first with false. Then fresh user medals
                    // replace their lists, are saved, and are pushed again with true.
                    ShownMedalData shownMedalData = FriendManager.getInstance().getShownMedalData(uid);
                    if (isViewAttached() && shownMedalData != null) {
                        viewRef.get().updateFriend(shownMedalData, false);
                    }

                    UserMedalData userMedalData = FriendManager.getInstance().getUserMedalData(uid);
                    if (shownMedalData != null && userMedalData != null) {
                        shownMedalData.medals = userMedalData.medals;
                        shownMedalData.medalDetails = userMedalData.medalDetails;
                        FriendManager.getInstance().saveUserMedalData(userMedalData);
                        // UI更新
                        if (isViewAttached()) {
                            viewRef.get().updateFriend(shownMedalData, true);
                        }

                    } else if (userMedalData != null) {
                        // When no shown data exists, the shown data comes from saving the user
                        // medals, and it is pushed only if that save returns some.
                        ShownMedalData newShownMedalData = FriendManager.getInstance().saveUserMedalData(userMedalData);

                        if (isViewAttached() && newShownMedalData != null) {
                            viewRef.get().updateFriend(newShownMedalData, true);
                        }
                    }
                    e.onComplete();
                }
            }).c(SchedulerProvider.computationScheduler()).I();
        }
    }

    /**
     * Reads the view without a null check; loadChatInfo calls this only after isViewAttached has
     * passed.
     */
    private void startTimer() {
        // A running timer is cancelled first, so repeated loadChatInfo calls leave a single poll.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        // Initial delay 0 and period 5 minutes: travel state is fetched at once, then every 5
        // minutes on the single scheduler.
        timerDisposable = Observable.interval(0, 5,
                TimeUnit.MINUTES, SchedulerProvider.singleScheduler())
                .p(new ThrowingFunction<Long, Long>() {
                    @Override
                    public Long apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        TravelManager.getInstance().fetchTravelState();
                        return aLong;
                    }
                }).observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().getLifecycleProvider())
                .I();
    }

    @Override
    public void sendText(String text) {
        Observable.just(text).p(new ThrowingFunction<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                // The && skips isSessionValid when the view is gone, which matters because
                // isSessionValid reads the view unchecked. The Boolean only records whether the
                // text was handed on.
                if (isViewAttached() && isSessionValid()) {
                    ChatCloudSyncManager.getInstance().sendTextMessage(s, viewRef.get().getUid(),
                            viewRef.get().getGender());
                    return true;
                }
                return false;
            }
        }).c(SchedulerProvider.computationScheduler()).I();
    }

    @Override
    public void sendAttachments(final List<Attachment> attachments, final boolean addToLocal) {
        Observable.just(attachments).p(new ThrowingFunction<List<Attachment>, Boolean>() {
            @Override
            public Boolean apply(List<Attachment> attachments) throws Exception {
                if (isViewAttached() && isSessionValid()) {
                    ChatCloudSyncManager.getInstance().sendAttachmentMessages(attachments, viewRef
                                    .get().getUid(),
                            viewRef.get().getGender());
                    // Statistics are reported only for a non-null list, using its size and the
                    // addToLocal flag.
                    if (attachments != null) {
                        ChatStatisticsReporter.reportSendImage(attachments.size(), addToLocal);
                    }
                    return true;
                }
                return false;
            }
        }).c(SchedulerProvider.computationScheduler()).I();
    }

    @Override
    public void sendAttachment(Attachment attachment) {
        Observable.just(attachment).p(new ThrowingFunction<Attachment, Boolean>() {
            @Override
            public Boolean apply(Attachment attachment) throws Exception {
                if (isViewAttached() && isSessionValid()) {
                    ChatCloudSyncManager.getInstance().sendAttachmentMessage(attachment, viewRef
                                    .get().getUid(),
                            viewRef.get().getGender());
                    return true;
                }
                return false;
            }
        }).c(SchedulerProvider.computationScheduler()).I();
    }

    @Override
    public void sendMessageWithType(String filepath, final int type) {
        Observable.just(filepath).p(new ThrowingFunction<String, Boolean>() {
            @Override
            public Boolean apply(String filepath) throws Exception {
                if (isViewAttached() && isSessionValid()) {
                    // type passes unchanged to sendAudioMessage, together with the view's uid and
                    // gender.
                    ChatCloudSyncManager.getInstance().sendAudioMessage(filepath, type,
                            viewRef.get().getUid(),
                            viewRef.get().getGender());
                    return true;
                }
                return false;
            }
        }).c(SchedulerProvider.computationScheduler()).I();
    }

    /**
     * A separate method from the base class's private one of the same name, not an override. Calls
     * written in this class use this version, which also logs when the view is gone.
     */
    protected boolean isViewAttached() {
        if (this.viewRef == null || this.viewRef.get() == null) {
            Logger.e(TAG + "isValid is false");
            return false;
        }
        return true;
    }

    protected boolean isSessionValid() {
        // A true result from pullSessionMessage for the view's seq and gender counts as an invalid
        // session. Callers must check the view first, since get() is not null-checked here.
        if (ChatCloudSyncManager.getInstance().pullSessionMessage(viewRef.get().getSeq(),
                viewRef.get().getGender())) {
            Logger.e(TAG + "isValidByCheckSession is false");
            return false;
        }
        return true;
    }

    @Override
    public void resetDraftState() {
        // Cancels an in-flight loadDraft so its result cannot refill the fields after the reset.
        if (draftDisposable != null) {
            draftDisposable.dispose();
        }

        draftTimestamp = 0;
        // Set to an empty string rather than null; either way, a later saveDraft of blank text
        // deletes nothing.
        draftContent = "";
    }
}
