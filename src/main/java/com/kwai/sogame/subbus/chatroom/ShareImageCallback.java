/*
 * Finishes an image share started for the invite fragment. Both outcomes first dismiss the
 * activity's loading dialog. On success the image path is wrapped in a PicInfo and passed, with
 * shareUrl and the activity, to ShareManager.shareToPlatformName. On failure nothing is shared and
 * no message is shown.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

class ShareImageCallback implements ShareImageUtils.ShareCallback {

  private final ChatRoomInviteFragment fragment;
  private final BaseFragmentActivity activity;
  private final String shareUrl;

  ShareImageCallback(ChatRoomInviteFragment fragment, BaseFragmentActivity activity,
      String shareUrl) {
    this.fragment = fragment;
    this.activity = activity;
    this.shareUrl = shareUrl;
  }

  @Override
  public void onSuccess(String path) {
    activity.dismissLoading3();
    PicInfo picInfo = new PicInfo();
    picInfo.setImageUrl(path);
    ShareManager.getInstance().shareToPlatformName(shareUrl, activity, picInfo);
  }

  @Override
  public void onFailed() {
    activity.dismissLoading3();
  }
}
