/*
 * QQProxy-based share activity for play-station sharing. The two static helpers start it with the
 * share info, app id and app name as extras, and it turns off the window transition both on open
 * and on finish.
 */
package com.kwai.sogame.subbus.playstation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.qq.QQProxy;

/**
 * PlayStation 相关 分享的转发器
 **/
public class PlayStationQQProxy extends QQProxy {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //避免打开时有动画
    overridePendingTransition(0, 0);
  }

  @Override
  public void finish() {
    super.finish();
    //避免关闭时有动画
    this.overridePendingTransition(0, 0);
  }

  /**
   * 跳转到QQ分享
   */
  public static void shareToQQ(ShareInfo shareInfo, Context context, String appId, String appName){
    // A null shareInfo or context returns without starting anything; a null appId or appName is
    // still put as an extra.
    if(shareInfo == null || context == null){
      return;
    }
    Intent intent = new Intent(context, PlayStationQQProxy.class);
    // platformTypeExtra is the key inherited from QQProxy; this helper puts 4 and shareToQZone
    // puts 5, the only difference between them.
    intent.putExtra(platformTypeExtra, 4);
    intent.putExtra("share_info", shareInfo);
    intent.putExtra("app_id", appId);
    intent.putExtra("app_name", appName);
    context.startActivity(intent);
  }


  /**
   * 跳转到QQ空间分享
   */
  public static void shareToQZone(ShareInfo shareInfo, Context context, String appId, String appName){
    if(shareInfo == null || context == null){
      return;
    }
    Intent intent = new Intent(context,PlayStationQQProxy.class);
    intent.putExtra(platformTypeExtra, 5);
    intent.putExtra("share_info", shareInfo);
    intent.putExtra("app_id", appId);
    intent.putExtra("app_name", appName);
    context.startActivity(intent);
  }
}
