/*
 * Presenter for a chat page's compose area: it loads, saves and deletes the text draft, sends
 * text, audio and attachments, and refreshes the target's info on stop. Each call moves its work
 * onto RxSchedulers.io() through small source or function classes. These classes reach back into
 * this presenter for isValid, isSessionValid, viewRef and the draft fields. Only the draft load is
 * kept in a Disposable; the other subscriptions are fire-and-forget, so onRefresh cannot cancel
 * them.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.contract.ChatPageView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ComposeMessagePresenter extends BaseChatPresenter {

  /**
   * Holds the draft-load subscription so onStart and onRefresh can cancel a load still running
   * before it reaches the view.
   */
  private Disposable disposable;

  /**
   * Timestamp of the loaded draft. DraftSaveSource reuses it when the saved text equals draftText,
   * so an unchanged draft keeps its time.
   */
  protected long draftTime;

  /**
   * Text of the loaded draft, written by DraftLoadSource on the io thread. It is null when no
   * draft exists and "" after onRefresh.
   */
  protected String draftText;

  public ComposeMessagePresenter(ChatPageView pageView) {
    super(pageView);
  }

  @Override
  public void onStart() {

    if (disposable != null) {
      disposable.dispose();
    }

    if (!isValid()) {
      return;
    }

    if (viewRef.get().getSessionId() < 0) {
      Logger.e("ComposeMessageFragmentP loadDraft cancel target is "
          + viewRef.get().getSessionId());
      return;
    }

    long target = viewRef.get().getSessionId();
    int type = viewRef.get().getTargetType();

    disposable = Observable.create(new DraftLoadSource(this, target, type))
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.mainThread())
        .subscribe(new DraftLoadConsumer(this), new DraftErrorConsumer(this));

  }

  @Override
  public void onMessageReceived(String msg) {

    if (!isValid()) {
      return;
    }

    long target = viewRef.get().getSessionId();
    int type = viewRef.get().getTargetType();

    // Blank input deletes the stored draft only when a draft text is known. After onRefresh
    // draftText is "", so nothing is deleted until a draft is loaded again; non-blank input always
    // saves.
    if (TextUtils.isEmpty(msg) || Base64Utils.isBlank(msg)) {
      if (!TextUtils.isEmpty(draftText)) {
        Observable.create(new DraftDeleteSource(this, target, type))
            .subscribeOn(RxSchedulers.io())
            .subscribe();
      }

    } else {

      Observable.create(new DraftSaveSource(this, msg, target, type))
          .subscribeOn(RxSchedulers.io())
          .subscribe();
    }
  }

  @Override
  public void onStop() {

    if (!isValid()) {
      return;
    }

    long targetUid = viewRef.get().getSessionId();
    int chatType = viewRef.get().getTargetType();

    String name = viewRef.get().getContent();
    String headImageUrl = viewRef.get().getNickname();
    OnlineStatus status = viewRef.get().getOnlineStatus();
    int sex = viewRef.get().getRole();

    ChatCloudStoreMgr.getInstance().markConversationRead(targetUid,chatType);

    if (chatType == 0) {

      Observable.create(new ChatInfoLoadSource(this, name, headImageUrl, status, sex, targetUid, chatType))
          .subscribeOn(RxSchedulers.io())
          .subscribe();

      Observable.create(new FriendLoadSource(this, targetUid))
          .subscribeOn(RxSchedulers.io())
          .subscribe();

    }

  }

  @Override
  public void onMessageDeleted(String text) {

    Observable.just(text)
        .map(new TextDraftSaveFunction(this))
        .subscribeOn(RxSchedulers.io())
        .subscribe();
  }

  @Override
  public void onAttachmentsLoaded(List<Attachment> list, boolean isCamera) {

    Observable.just(list)
        .map(new AttachmentsSaveFunction(this, list, isCamera))
        .subscribeOn(RxSchedulers.io())
        .subscribe();

  }

  @Override
  public void onAttachmentAdded(Attachment attachment) {

    Observable.just(attachment)
        .map(new AttachmentSaveFunction(this))
        .subscribeOn(RxSchedulers.io())
        .subscribe();

  }

  /**
   * totalProgress becomes the audio duration handed to sendAudioMessage.
   */
  @Override
  public void onProgressUpdate(String s, int totalProgress) {

    Observable.just(s)
        .map(new TextSendFunction(this, totalProgress))
        .subscribeOn(RxSchedulers.io())
        .subscribe();
  }

  protected boolean isValid() {
    if (viewRef == null || viewRef.get() == null) {
      Logger.e("ComposeMessageFragmentPisValid is false");

      return false;
    }

    return true;
  }

  protected boolean isSessionValid() {

    // A true return from markConversationRead makes this false, and false makes it true. Each
    // check therefore also calls markConversationRead, keyed by getTargetUid rather than
    // getSessionId.
    if (ChatCloudStoreMgr.getInstance().markConversationRead(viewRef.get().getTargetUid(),viewRef.get().getTargetType())) {
      Logger.e("ComposeMessageFragmentPisValidByCheckSession is false");
      return false;
    } else {
      return true;
    }

  }

  @Override
  public void onRefresh() {

    if (disposable != null) {
      disposable.dispose();
    }

    draftTime = 0;
    draftText = "";
  }
}
