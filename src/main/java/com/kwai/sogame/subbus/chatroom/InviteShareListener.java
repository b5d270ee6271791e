package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.combus.cipher.CipherDialog;
import com.kwai.sogame.combus.share.action.ShareActionListener;

/**
 * Maps each share target to the key passed to shareInvite. The cipher path skips shareInvite and
 * shows a dialog for the fragment's roomId.
 */
class InviteShareListener implements ShareActionListener {

  private final ChatRoomInviteFragment fragment;

  InviteShareListener(ChatRoomInviteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onWechat() {
    fragment.shareInvite("wechat");
  }

  @Override
  public void onMoments() {
    fragment.shareInvite("moments");
  }

  @Override
  public void onQQ() {
    fragment.shareInvite("qq");
  }

  @Override
  public void onQZone() {
    fragment.shareInvite("qzone");
  }

  @Override
  public void onCipher() {
    new CipherDialog(fragment.getContext()).showWithTitle(fragment.roomId, CipherDialog.ENTRY_QQ);
  }

}
