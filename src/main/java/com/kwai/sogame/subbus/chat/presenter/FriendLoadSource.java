/*
 * Shows the target's medal in two steps: a locally held medal goes to the view at once with the
 * flag false, then a fetched medal follows with the flag true. When both exist, the fetched
 * percentage and level are copied into the local object and that object is shown, and
 * convertMedal's result is discarded. When only the fetched medal exists, its converted form is
 * shown if non-null. The observable emits nothing and just completes.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;

class FriendLoadSource implements io.reactivex.ObservableOnSubscribe<ShownMedalData> {

  final ComposeMessagePresenter self;

  final long uid;

  FriendLoadSource(ComposeMessagePresenter presenter, long target) {
    self = presenter;
    uid = target;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<ShownMedalData> emitter) throws Exception {

    ShownMedalData localUserMedalData = RelationManager.getInstance().getMedal(uid);

    if (self.isValid() && localUserMedalData != null) {
      self.viewRef.get().setRefreshing2(localUserMedalData, false);
    }

    UserMedalData medal = RelationManager.getInstance().fetchMedal(uid);

    if (localUserMedalData != null && medal != null) {

      localUserMedalData.percentage = medal.percentage;
      localUserMedalData.curLevel = medal.curLevel;

      RelationManager.getInstance().convertMedal(medal);

      // update ui
      if (self.isValid()) {
        self.viewRef.get().setRefreshing2(localUserMedalData, true);
      }

    } else if (medal != null) {
      ShownMedalData convertMedal = RelationManager.getInstance().convertMedal(medal);
      // update ui
      if (self.isValid() && convertMedal != null) {
        self.viewRef.get().setRefreshing2(convertMedal, true);
      }
    }

    emitter.onComplete();
  }
}
