/*
 * Backs a chat compose screen that it reaches through mMessageFragmentWeakReference, whose get()
 * may return null. It loads, saves and deletes the text draft for the current target, refreshes
 * the peer's profile, online status and medals, and sends text, image, GIF and audio messages. The
 * work runs on RxJava IO, network or new-thread schedulers, and the code calls back into the
 * screen only after isValid confirms the screen is still there. loadDraft fills the shared draft
 * fields mDraftMsgContent and mDraftUpdatedTime, saveDraft reads them to pick a timestamp, and
 * destroy resets them. Each send first runs isValidByCheckSession and hands its payload to
 * ChatCloudStoreInternalMgr only if the session has not expired.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.data.UserMedalFlashData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.bridge.IComposeMessageFragmentBridge;
import com.kwai.sogame.subbus.chat.biz.ChatMessageBiz;
import com.kwai.sogame.subbus.chat.data.Conversation;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.mgr.ChatCloudStoreInternalMgr;
import com.kwai.sogame.subbus.chat.mgr.ConversationCacheInternalMgr;
import com.kwai.sogame.subbus.chat.utils.ChatStatisticsUtils;
import com.kwai.sogame.subbus.travel.TravelManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatMessageFragmentPresenter extends BaseComposeMessageFragmentPresenter {

    /**
     * Used as a prefix in every log line here. Some messages add no separator, so isValid logs
     * "ComposeMessageFragmentPisValid is false".
     */
    private static final String TAG = "ComposeMessageFragmentP";

    /**
     * The subscription of the latest draft load. It is disposed before a new load and in destroy,
     * so an older load cannot call loadDraftSuccess.
     */
    private Disposable loadDraftDispose;
    /**
     * Sent time of the last loaded draft, or 0 when none was found. loadDraft writes it on the IO
     * thread.
     */
    protected long mDraftUpdatedTime;
    /**
     * Text of the last loaded draft, or null when none was found. saveDraft compares it with the
     * text being saved.
     */
    protected String mDraftMsgContent;

    /**
     * The travel-state polling subscription. getTravelState disposes it before it starts a new
     * poll, so only one poll runs at a time.
     */
    private Disposable mTravelStateDispose;

    public ChatMessageFragmentPresenter(IComposeMessageFragmentBridge messageFragment) {
        super(messageFragment);
    }

    @Override
    public void loadDraft() {
        // Cancel any load still in flight, so that only the most recent call can deliver a draft.
        if (loadDraftDispose != null) {
            loadDraftDispose.dispose();
        }
        if (!isValid()) {
            return;
        }
        // Only a non-negative target is looked up. A negative target is logged and nothing is
        // loaded.
        if (mMessageFragmentWeakReference.get().getRealTarget() >= 0) {
            final long target = mMessageFragmentWeakReference.get().getRealTarget();
            final int targetType = mMessageFragmentWeakReference.get().getTargetType();

            loadDraftDispose = Observable.create(new ObservableOnSubscribe<ChatMessageDataObj>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<ChatMessageDataObj> emitter) throws Exception {
                    // The fields are set before onNext, so saveDraft sees the loaded values. When
                    // there is no draft, both fields are cleared and nothing is emitted, so
                    // loadDraftSuccess is not called.
                    ChatMessageDataObj draftMessage = ChatMessageBiz.getDraftMessage(target, targetType);
                    if (draftMessage != null) {
                        mDraftMsgContent = draftMessage.getText();
                        mDraftUpdatedTime = draftMessage.getSentTime();
                        emitter.onNext(draftMessage);
                    } else {
                        mDraftUpdatedTime = 0;
                        mDraftMsgContent = null;
                    }
                    emitter.onComplete();
                }

            })
                    .subscribeOn(RxHelper.getIOScheduler())
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .subscribe(new Consumer<ChatMessageDataObj>() {
                        @Override
                        public void accept(@NonNull ChatMessageDataObj messageDataObj) throws Exception {
                            // The screen may be gone by the time the result reaches the main
                            // thread.
                            if (isValid()) {
                                mMessageFragmentWeakReference.get().loadDraftSuccess(messageDataObj);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            // A failed load is only logged, and the draft fields keep whatever
                            // they held before.
                            MyLog.e(TAG + " loadDraft error " + e);
                        }
                    });
        } else {
            MyLog.e(TAG + " loadDraft cancel target is " + mMessageFragmentWeakReference.get().getRealTarget());
        }
    }

    @Override
    public void saveDraft(String messageToSave) {
        if (!isValid()) {
            return;
        }
        // Target and type are read on the calling thread, so the save goes to the conversation
        // that was current at call time.
        final long fTarget = mMessageFragmentWeakReference.get().getRealTarget();
        final int fTargetType = mMessageFragmentWeakReference.get().getTargetType();
        // Text that is empty or holds only whitespace is not saved. It falls through to the delete
        // branch.
        if (!TextUtils.isEmpty(messageToSave) && !StringUtils.isBlankString(messageToSave)) {
            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                    // Unchanged text keeps its original time. For example, a draft "hi" loaded
                    // with time T and saved again as "hi" keeps T, but "hi!" is saved with the
                    // current time.
                    ChatMessageBiz.saveDraftMessage(messageToSave, messageToSave.equals(mDraftMsgContent) ? mDraftUpdatedTime : System.currentTimeMillis(), fTarget, fTargetType);
                    emitter.onComplete();
                }
            })
                    .subscribeOn(RxHelper.getIOScheduler())
                    .subscribe();
        } else if (!TextUtils.isEmpty(mDraftMsgContent)) {
            // This runs only when the text is empty or blank and a non-empty draft was loaded, so
            // the stored draft is deleted. When no draft was loaded, no IO work is started.
            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                    ChatMessageBiz.deleteDraftMessage(fTarget, fTargetType);
                    emitter.onComplete();
                }
            }).subscribeOn(RxHelper.getIOScheduler())
                    .subscribe();
        }
    }

    @Override
    public void reSyncUserInfoIfNeed() {
        if (!isValid()) {
            return;
        }
        // Snapshot of the screen's current values. They serve as defaults if the lookups below
        // return nothing.
        final long target = mMessageFragmentWeakReference.get().getRealTarget();
        final int targetType = mMessageFragmentWeakReference.get().getTargetType();
        final String displayName = mMessageFragmentWeakReference.get().getDisplayName();
        final String avatar = mMessageFragmentWeakReference.get().getIcon();
        final OnlineStatus onlineStatus = mMessageFragmentWeakReference.get().getOnlineStatus();
        final int accountType = mMessageFragmentWeakReference.get().getAccountType();


        // The return value of the session-expiry check is not used here.
        ChatCloudStoreInternalMgr.getInstance().checkSessionIsExpireOrNot(target,targetType);

        // Only target type 0 gets the profile, online-status and medal refresh. Any other type
        // gets only the session check above.
        if (targetType == 0) {
            Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                    String newDisplayName = displayName;
                    String newIcon = avatar;
                    OnlineStatus targetOnlineStatus = onlineStatus;
                    int newAccountType = accountType;
                    // The profile is fetched only when the name or icon is empty, or the account
                    // type is -1.
                    if (TextUtils.isEmpty(newDisplayName) || TextUtils.isEmpty(newIcon) || newAccountType == -1) {
                        ProfileCore profileCore = RP.getUserProfileCore(target, true, true);
                        if (profileCore != null) {
                            newDisplayName = profileCore.getDisplayName();
                            newIcon = profileCore.getIcon();
                            newAccountType = profileCore.getAccountType();
                            //最新的数据要填充到内存中
                            if (ConversationCacheInternalMgr.getInstance().getConversation(target, targetType) != null) {
                                Conversation conversation = ConversationCacheInternalMgr.getInstance().getConversation(target, targetType);
                                conversation.setProfileCore(profileCore);
                                conversation.setAccountType(profileCore.getAccountType());
                                ConversationCacheInternalMgr.getInstance().addConversation(conversation);
                            }
                        }

                    }
                    // Online status is always asked for, as a one-element list. A reply is used
                    // only if it holds exactly one entry; otherwise the snapshot status is kept.
                    List<Long> targetList = new ArrayList<>(1);
                    targetList.add(target);
                    List<OnlineStatus> statusList = RP.getOnlineStatusFromServer(targetList);
                    if (statusList != null && statusList.size() == 1) {
                        targetOnlineStatus = statusList.get(0);
                        //最新的数据要填充到内存中
                        if (ConversationCacheInternalMgr.getInstance().getConversation(target, targetType) != null) {
                            Conversation conversation = ConversationCacheInternalMgr.getInstance().getConversation(target, targetType);
                            conversation.setOnLineStatus(targetOnlineStatus);
                            ConversationCacheInternalMgr.getInstance().addConversation(conversation);
                        }
                    }
                    // updateInfo is called on the network scheduler's thread, not the main thread.
                    // Its fourth argument is always null here.
                    if (isValid()) {
                        mMessageFragmentWeakReference.get().updateInfo(newDisplayName, newIcon, targetOnlineStatus, null, newAccountType);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(RxHelper.getNetworkScheduler())
                    .subscribe();

            // Cached medal data is shown first with false, then server data is shown with true. If
            // both exist, the cached object takes completeRatio and curLevel from the server. If
            // only server data exists, the result of updateFlashData is shown. If the sync returns
            // null, only the cached data is shown.
            Observable.create(new ObservableOnSubscribe<UserMedalFlashData>() {
                @Override
                public void subscribe(ObservableEmitter<UserMedalFlashData> emitter) throws Exception {
                    UserMedalFlashData d = RelationManager.getInstance().loadMedalData(target);
                    if (isValid() && d != null) {
                        mMessageFragmentWeakReference.get().updateMedalData(d, false);
                    }
                    UserMedalData data = RelationManager.getInstance().syncMedal(target);
                    if (d != null && data != null) {
                        d.completeRatio = data.completeRatio;
                        d.curLevel = data.curLevel;
                        RelationManager.getInstance().updateFlashData(data);
                        if (isValid()) {
                            mMessageFragmentWeakReference.get().updateMedalData(d, true);
                        }
                    } else if (data != null) {
                        UserMedalFlashData fd = RelationManager.getInstance().updateFlashData(data);
                        if (isValid() && fd != null) {
                            mMessageFragmentWeakReference.get().updateMedalData(fd, true);
                        }
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(RxHelper.getNetworkScheduler())
                    .subscribe();
        }
    }

    /**
     * Reads the screen without an isValid check, so the screen must exist when this is called.
     * bindLifecycle ties the poll to the screen's lifecycle.
     */
    private void getTravelState() {
        if (mTravelStateDispose != null && !mTravelStateDispose.isDisposed()) {
            mTravelStateDispose.dispose();
        }

        // The first tick fires at once, then every five minutes after it (0, 5, 10 ...). Each tick
        // calls getTravelStateFromServer on a new-thread scheduler.
        mTravelStateDispose = Observable.interval(0, 5, TimeUnit.MINUTES, RxHelper.getNewThreadScheduler())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        TravelManager.getInstance().getTravelStateFromServer();
                        return aLong;
                    }
                })
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mMessageFragmentWeakReference.get().bindLifecycle())
                .subscribe();
    }

    @Override
    public void sendTextMessageAsync(final String text) {
        // Both checks run on the network scheduler before sending. If either fails, the text is
        // not sent and the check logs why. The Boolean result has no subscriber and is discarded.
        Observable.just(text).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String text) throws Exception {
                if (isValid() && isValidByCheckSession()) {
                    ChatCloudStoreInternalMgr.getInstance().sendTextImMessage(text, mMessageFragmentWeakReference.get().getRealTarget(), mMessageFragmentWeakReference.get().getTargetType());
                    return true;
                }
                return false;
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    @Override
    public void sendPicMessage(final List<Attachment> attachmentList, final boolean fromTakePhoto) {
        // Same pattern as sendTextMessageAsync, but with the attachment list as the payload.
        Observable.just(attachmentList).map(new Function<List<Attachment>, Boolean>() {
            @Override
            public Boolean apply(List<Attachment> attachments) throws Exception {
                if (isValid() && isValidByCheckSession()) {
                    ChatCloudStoreInternalMgr.getInstance().sendImageMessage(attachments, mMessageFragmentWeakReference.get().getRealTarget(), mMessageFragmentWeakReference.get().getTargetType());
                    // Statistics are recorded only after a send. They report the number of images
                    // and whether they came from taking a photo, and a null list is skipped.
                    if (null != attachmentList) {
                        ChatStatisticsUtils.sendPicMessageStatistic(attachmentList.size(), fromTakePhoto);
                    }
                    return true;
                }
                return false;
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    @Override
    public void sendGifMessage(Attachment attachment) {
        // A single GIF attachment goes through the same validity and session checks as the other
        // sends.
        Observable.just(attachment).map(new Function<Attachment, Boolean>() {
            @Override
            public Boolean apply(Attachment image) throws Exception {
                if (isValid() && isValidByCheckSession()) {
                    ChatCloudStoreInternalMgr.getInstance().sendGifMessage(image, mMessageFragmentWeakReference.get().getRealTarget(), mMessageFragmentWeakReference.get().getTargetType());
                    return true;
                }
                return false;
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    @Override
    public void sendAudioImMessageAsync(final String filePath, final int audioTime) {
        // audioTime is captured from the call, and the file path is the mapped value.
        Observable.just(filePath).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                if (isValid() && isValidByCheckSession()) {
                    ChatCloudStoreInternalMgr.getInstance().sendAudioImMessage(s, audioTime, mMessageFragmentWeakReference.get().getRealTarget(), mMessageFragmentWeakReference.get().getTargetType());
                    return true;
                }
                return false;
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    /**
     * Returns false, and logs, when either the reference or the screen it holds is null.
     */
    protected boolean isValid() {
        if (mMessageFragmentWeakReference == null || mMessageFragmentWeakReference.get() == null) {
            MyLog.e(TAG + "isValid is false");
            return false;
        }
        return true;
    }

    /**
     * Returns false when checkSessionIsExpireOrNot reports true. It reads the screen without a
     * null check, so every caller runs isValid first and relies on && to skip this call when
     * isValid fails.
     */
    protected boolean isValidByCheckSession() {
        if (ChatCloudStoreInternalMgr.getInstance().checkSessionIsExpireOrNot(mMessageFragmentWeakReference.get().getRealTarget(), mMessageFragmentWeakReference.get().getTargetType())) {
            MyLog.e(TAG + "isValidByCheckSession is false");
            return false;
        }
        return true;
    }

    @Override
    public void destroy() {

        // Only the draft load is disposed here. mDraftMsgContent is reset to "" rather than null;
        // TextUtils.isEmpty treats both the same, so a later empty saveDraft deletes nothing.
        if (loadDraftDispose != null) {
            loadDraftDispose.dispose();
        }
        mDraftUpdatedTime = 0;
        mDraftMsgContent = "";
    }

}
