/*
 * Refreshes the chat target's profile and online status on a background thread and pushes the
 * result to the view. Missing profile data is looked up first and written into the cached
 * conversation. Next, the online status is fetched and stored the same way, and finally the view
 * receives both. The observable emits no items and only completes.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.chat.cloud.ChatSessionManager;
import com.kwai.sogame.subbus.chat.data.ChatConversation;

import java.util.ArrayList;
import java.util.List;

class ChatInfoLoadSource implements io.reactivex.ObservableOnSubscribe<Void> {

  final ComposeMessagePresenter self;

  final String content;

  final String nickname;

  final OnlineStatus status;

  final int role;

  final long targetUid;

  final int type;


  /**
   * Parameters are stored under other field names: name goes to content and headImageUrl to
   * nickname. subscribe reads them back in that order, so the first string passed to
   * updateTargetInfo starts out as name.
   */
  ChatInfoLoadSource(ComposeMessagePresenter presenter, String name, String headImageUrl, OnlineStatus status,
      int sex, long targetUid, int targetType) {
    self = presenter;
    this.content = name;
    this.nickname = headImageUrl;
    this.status = status;
    this.role = sex;
    this.targetUid = targetUid;
    this.type = targetType;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
    String headImageUrl = content;
    String name = nickname;
    OnlineStatus onlineStatus = status;
    int sex = role;
    // An empty string in either slot, or a sex of -1, triggers the lookup. When a profile is found
    // it replaces all three values, even ones that were already set.
    if ( TextUtils.isEmpty(headImageUrl) || TextUtils.isEmpty(name) || sex == -1 ) {

      ProfileCore profileCoreData = RelationUtils.findProfileCore(targetUid,true,true);
      if (profileCoreData != null) {
        headImageUrl = profileCoreData.getDisplayName();
        name = profileCoreData.getAvatar();
        sex = profileCoreData.getGender();

        if (ChatSessionManager.getInstance().getConversation(targetUid, type) != null) {
          ChatConversation chatConversation = ChatSessionManager.getInstance().getConversation(targetUid, type);
          chatConversation.setProfile(profileCoreData);
          chatConversation.setPriority(profileCoreData.getGender());
          ChatSessionManager.getInstance().updateConversation(chatConversation);
        }
      }
    }

    List<Long> targets = new ArrayList<>(1);
    targets.add(targetUid);

    List<OnlineStatus> onlineStatuses = RelationUtils.fetchAndPostOnlineStatus(targets);
    // The fetched status is used only when exactly one entry comes back; otherwise the
    // constructor's status reaches the view unchanged.
    if (onlineStatuses != null && onlineStatuses.size() == 1) {
      onlineStatus = onlineStatuses.get(0);
      if (ChatSessionManager.getInstance().getConversation(targetUid,type) != null) {
        ChatConversation chatConversation = ChatSessionManager.getInstance().getConversation(targetUid,type);
        chatConversation.setOnlineStatus(onlineStatus);
        ChatSessionManager.getInstance().updateConversation(chatConversation);
      }
    }

    if (self.isValid()) {
      self.viewRef.get().updateTargetInfo(headImageUrl, name, onlineStatus, null, sex);
    }


    emitter.onComplete();
  }
}
