/*
 * Handles requests from an H5 page hosted in a WebView and builds the data sent back to it. Auth
 * and OAuth requests run on the io scheduler through AuthInfoSource and OAuthInfoSource, then
 * reply on the main thread through the host's sendSuccess or sendFailure. Share requests arrive as
 * a map or JSON string and end in a bottom share dialog, a direct platform share or an invite
 * dialog. The generate methods build JSON payloads that callH5Method pushes through the JsBridge.
 * Host and bridge are held weakly, so each public entry that uses them checks them first.
 */
package com.kwai.sogame.combus.webview.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.ui.BottomShareDialog;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.webview.H5AdjustableWebviewFragment;
import com.kwai.sogame.combus.webview.RealNameUrls;
import com.kwai.sogame.combus.webview.jsbridge.JsBridge;
import com.kwai.sogame.combus.webview.jsbridge.JsCallBuilder;
import com.kwai.sogame.combus.webview.host.WebViewHost;
import com.kwai.sogame.subbus.game.ui.GameInviteDialog;
import com.kwai.sogame.subbus.webview.event.ClientInfo;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPresenter {
  /**
   * Package-private so the consumers in this package can reach the host. The referent may be
   * cleared at any time, so it is read and checked before each use.
   */
  WeakReference<WebViewHost> viewRef;
  private WeakReference<JsBridge> bridgeRef;

  public WebViewPresenter(WebViewHost view, JsBridge bridge) {
    viewRef = new WeakReference<>(view);
    bridgeRef = new WeakReference<>(bridge);
  }


  @SuppressLint("CheckResult")
  public void requestOAuthToken(Map<String, String> params, String extra) {
    if (viewRef == null || viewRef.get() == null) {
      return;
    }
    if (params == null) {
      viewRef.get().sendSuccess(new JSONObject(), "");
      return;
    }
    Observable.create(new OAuthInfoSource(this, params, extra)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
        .subscribe(new OAuthResultConsumer(this, params), new IgnoreErrorConsumer(this));
  }

  /**
   * Every map value is a String, so shareFromJson's optString reads see the same text, for example
   * ShareChannel "3".
   */
  public void shareFromMap(Map<String, String> map) {
    JSONObject shareJson = new JSONObject(map);
    shareFromJson(shareJson);
  }


  /**
   * An empty string and text that fails to parse as JSON both end as a null object, which shows
   * the invite dialog.
   */
  public void shareFromString(String content) {
    if (TextUtils.isEmpty(content)) {
      shareFromJson(null);
      return;
    }
    JSONObject shareJson = null;

    try {
      shareJson = new JSONObject(content);
    } catch (Exception e) {
      Logger.e(e.getMessage());
    }

    shareFromJson(shareJson);
  }


  /**
   * Chooses the share path from "type". "img" decodes imgBase64Str to a file and shares a picture;
   * any other or missing type shares a web link built from title, desc, img and link. In both
   * cases a ShareChannel that parses to 0 opens the bottom share dialog so the user can pick. Any
   * other value shares straight to that platform id and reports H5_SHARE, so ShareChannel "2"
   * calls shareToPlatformId(2, ...) and reports channel "2".
   */
  private void shareFromJson(JSONObject shareData) {
    if (viewRef == null || viewRef.get() == null) {
      return;
    }
    if (shareData == null) {
      Logger.d("WebViewPresenter", "shareData empty!");
      GameInviteDialog
          .showInviteDialog(viewRef.get().getHostActivity(), 1,
              10, false);
    } else {
      String id = shareData.optString("id");
      String type = shareData.optString("type");
      if ("img".equalsIgnoreCase(type)) {
          Logger.d("WebViewPresenter", "shareData recv img type!");
          String base64content = shareData.optString("imgBase64Str");
          if (!TextUtils.isEmpty(base64content)) {
              Logger.d("WebViewPresenter", "shareData recv img Base64 encode!");
              String filePath = ShareImageUtils.saveDecodedShareImage(base64content);
              // A failed decode or save ends the request with only a log entry, and no dialog is
              // shown.
              if (TextUtils.isEmpty(filePath)) {
                Logger.e("WebViewPresenter", "decode filePath error!");
                return;
              }
              PicInfo shareInfo = new PicInfo();
              shareInfo.setImageUrl(filePath);
              int shareChannel = NumberUtils.parseInt(shareData.optString("ShareChannel"));
              if (shareChannel == 0) {
                Logger.d("WebViewPresenter", "webview call share without ShareChannel!");
                shareOnUiThread(shareInfo, id);
              } else {
                ShareManager.getInstance().shareToPlatformId(shareChannel, viewRef.get().getHostActivity(), shareInfo);
                reportShareEvent(shareChannel, id);
              }
          } else {
             // An img request with no base64 content falls back to the same invite dialog as a
             // null request.
             GameInviteDialog
                .showInviteDialog(viewRef.get().getHostActivity(),
                    1,
                    10, false);
          }
      } else {
          WebInfo shareInfo = new WebInfo();
          shareInfo.setTitle(shareData.optString("title"));
          shareInfo.setDescription(shareData.optString("desc"));
          shareInfo.setImageUrl(shareData.optString("img"));
          shareInfo.setActionUrl(shareData.optString("link"));
          int shareChannel = NumberUtils.parseInt(shareData.optString("ShareChannel"));
          if (shareChannel == 0) {
         Logger.d("WebViewPresenter", "webview call share without ShareChannel!");
         shareOnUiThread(shareInfo, id);
          } else {
               ShareManager.getInstance()
                  .shareToPlatformId(shareChannel, viewRef.get().getHostActivity(), shareInfo);
              reportShareEvent(shareChannel, id);
         }
      }
      
    }
  }


  /**
   * isVip is sent as 1 or 0. The JSONException catch returns whatever keys were put before the
   * failure.
   */
  public JSONObject generateMeJson(String avatarUrl, String nickname, boolean isVip, long vipDueTime) {
    Logger.d("WebViewPresenter", "generateMeJson");
      JSONObject json = new JSONObject();
      try {
          json.put("avatar", avatarUrl);
          json.put("nickname", nickname);
          json.put("isVip", (isVip?1:0));
          json.put("vipDueTime", vipDueTime);
      }
      catch (JSONException e) {
      }
      return json;
  }

    /**
     * The page receives result 1 when auto-renew is enabled and 0 otherwise.
     */
    public JSONObject generateAutoRenewJson(boolean autoRenewEnable) {
        Logger.d("WebViewPresenter", "generateAutoRenewJson autoRenewEnabled=" + autoRenewEnable);
        JSONObject json = new JSONObject();
        try {
            json.put("result", (autoRenewEnable ?1:0));
        }
        catch (JSONException e) {
        }
        return json;
    }

    /**
     * id is always put. name, avatar, isMale, isVip and isOffical are put only when getProfile()
     * is non-null, so these keys may be absent. isVip reads bit two and isOffical bit one of the
     * account type, under exactly these key spellings.
     */
    public JSONObject generateMyBasicInfoJson() {
        if (Logger.isEnabled()) {
            Logger.i("WebViewPresenter", "generateMyBasicInfoJson");
        }
        AccountManager accountManager = AccountManager.getInstance();
        JSONObject json = new JSONObject();
        try {
            json.put("id", accountManager.getUserId());
            if (accountManager.getProfile() != null) {
                json.put("name", accountManager.getProfile().getNickname());
                json.put("avatar", accountManager.getProfile().getProfileCore().getAvatar());
                json.put("isMale", GenderTypeEnum.isMale(accountManager.getProfile().getGender()));
                json.put("isVip", AccountTypeEnum.hasBitTwo(accountManager.getProfile().getAccountType()));
                json.put("isOffical", AccountTypeEnum.hasBitOne(accountManager.getProfile().getAccountType()));
            }
        } catch (JSONException e) {
        }
        return json;
    }

  /**
   * result is always 1. The nested cookie object, with userId, passToken and both device ids, is
   * added only for a non-null clientInfo.
   */
  public JSONObject generateCookieJson(ClientInfo clientInfo) {
      if (Logger.isEnabled()) {
          Logger.i("WebViewPresenter", "generateCookieJson");
      }
      JSONObject json = new JSONObject();
      try {
          json.put("result", 1);
          if (clientInfo != null) {
              JSONObject cookieJson = new JSONObject();
              cookieJson.put("userId", clientInfo.getUserId());
              cookieJson.put("passToken", clientInfo.getPassToken());
              cookieJson.put("did", clientInfo.getDid());
              cookieJson.put("soft_did", clientInfo.getSoftDid());
              cookieJson.put("appVer", clientInfo.getAppVer());
              cookieJson.put("platform", clientInfo.getPlatform());
              cookieJson.put("channel", clientInfo.getChannel());
              json.put("cookie", cookieJson);
          }
      } catch (JSONException e) {

      }
      return json;
  }

  /**
   * Wraps the lifecycle type code unchanged as {"type": type}.
   */
  public JSONObject generateLifeCycleChangeJson(int type) {
      if (Logger.isEnabled()) {
          Logger.i("WebViewPresenter", "generateLifyCycleChangeJson");
      }
      JSONObject json = new JSONObject();
      try {
          json.put("type", type);
      } catch (JSONException e) {

      }
      return json;
  }


  /**
   * Calls the named page function with json as its single JSONObject argument. An empty method
   * name or a collected bridge drops the call silently, and NoopResponseCallback discards the
   * function's return value.
   */
  public void callH5Method(String jsMethod, JSONObject json) {
      if (Logger.isEnabled()) {
          Logger.i("WebViewPresenter", "setCommonJsonToH5 jsMethod=" + jsMethod);
      }
      if (TextUtils.isEmpty(jsMethod)) {
          return;
      }
      if (bridgeRef == null || bridgeRef.get() == null) {
          return;
      }
      bridgeRef.get().callJsFunctionWithResult(
          new JsCallBuilder().setMethodName(jsMethod).addParam(json, JSONObject.class).build(),
          new NoopResponseCallback(this));
  }

  /**
   * Posts to the main handler so that callers on any thread can use it. The reference is checked
   * again inside the runnable because the host can be collected between posting and running.
   */
  public void shareOnUiThread(final ShareInfo shareInfo, final String id) {
    if (viewRef == null || viewRef.get() == null) {
      return;
    }
    AppContext.getMainHandler().post(() -> {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        if (viewRef.get().getHostActivity().isFinishing()) {
            //no shown yet when host finished
            return;
        }
        BottomShareDialog.show(viewRef.get().getHostActivity(), shareInfo, id);
    });
  }


  /**
   * Works like requestOAuthToken. A null map sends an empty object to sendFailure with an empty
   * callback name. Otherwise the requestPayOrder result goes through AuthInfoResultConsumer under
   * the given callback name, and errors are dropped.
   */
  public void requestAuthInfo(Map<String, String> params, String callback) {
    if (viewRef == null || viewRef.get() == null) {
      return;
    }
    if (params == null) {
      viewRef.get().sendFailure(new JSONObject(), "");
      return;
    }

    Observable.create(new AuthInfoSource(this, params)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
        .subscribe(new AuthInfoResultConsumer(this, callback), new IgnoreErrorConsumer(this));
  }


  /**
   * Splits on ";" and then at the first "=" only, trimming both sides. Items without "=" are
   * skipped, and a repeated name keeps its last value. Example: "a=1; b=x=y; c" gives a="1" and
   * b="x=y". Empty input gives an empty Bundle.
   */
  public Bundle parseCookieString(String cookieStr) {
    Bundle bundle = new Bundle();
    if (TextUtils.isEmpty(cookieStr)) {
      return bundle;
    }
    String[] cookies = TextUtils.split(cookieStr, ";");
    for (String item : cookies) {
      String[] one = item.split("=", 2);
      if (one != null && one.length == 2) {
        bundle.putString(one[0].trim(), one[1].trim());
      }
    }
    return bundle;
  }


  /**
   * Does nothing without an activity, a non-empty params map and a cookie URL. width and height
   * are fractions of one base size: the screen height in landscape and the screen width otherwise.
   * For example, portrait width 1080 with width "0.8" and height "0.5" gives 864 by 540 pixels.
   * The close button shows only when hasClose is exactly "1".
   */
  public void openAdjustableWebView(BaseFragmentActivity activity, Map<String, String> params,
      String cookieUrl, boolean isLandscape) {
    if (activity == null) {
      return;
    }
    if (params == null || params.size() == 0 || TextUtils.isEmpty(cookieUrl)) {
      return;
    }

    String pageName = params.get("pageName");
    float widthPercent = NumberUtils.parseFloat(params.get("width"));
    float heightPercent = NumberUtils.parseFloat(params.get("height"));
    boolean showClose = "1".equals(params.get("hasClose"));

    int widthPixel = (int) ((isLandscape ? ScreenMetrics.getScreenHeight() : ScreenMetrics.getScreenWidth())
        * widthPercent);
    int heightPixel = (int) ((isLandscape ? ScreenMetrics.getScreenHeight() : ScreenMetrics.getScreenWidth())
        * heightPercent);
    Bundle bundle = parseCookieString(CookieManager.getInstance().getCookie(cookieUrl));
    // A callback entry from params overwrites any cookie of the same name in the bundle.
    if (params.get("callback") != null) {
      bundle.putString("callback", params.get("callback"));
    }
    H5AdjustableWebviewFragment
        .show(activity, RealNameUrls.getUrl(pageName), widthPixel, heightPixel, showClose,
            bundle);
  }


  /**
   * id is left out when empty, and channel is sent as its decimal string, so 2 becomes "2".
   */
  private void reportShareEvent(int shareChannel, String id) {
    HashMap<String, String> map = new HashMap<>();
    if(!TextUtils.isEmpty(id)) {
      map.put("id", id);
    }
    map.put("channel", String.valueOf(shareChannel));
    WebViewIpcClient.getInstance().reportStatistic("H5_SHARE", map);

  }
}
