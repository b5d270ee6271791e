/*
 * Routes share panel clicks from the invite fragment: each of the four platform buttons calls
 * shareInvite with its own platform key. The cipher button instead opens a CipherDialog for the
 * fragment's roomId, with CipherDialog.ENTRY_QQ as entry.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.combus.cipher.CipherDialog;
import com.kwai.sogame.combus.ui.view.ShareView;

class InviteShareListener implements ShareView.ShareListener {

  private final ChatRoomInviteFragment fragment;

  InviteShareListener(ChatRoomInviteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onWechatClick() {
    fragment.shareInvite("wechat");
  }

  @Override
  public void onMomentClick() {
    fragment.shareInvite("moments");
  }

  @Override
  public void onQqClick() {
    fragment.shareInvite("qq");
  }

  @Override
  public void onQzoneClick() {
    fragment.shareInvite("qzone");
  }

  @Override
  public void onCipherClick() {
    new CipherDialog(fragment.getContext()).showWithTitle(fragment.roomId, CipherDialog.ENTRY_QQ);
  }

}
