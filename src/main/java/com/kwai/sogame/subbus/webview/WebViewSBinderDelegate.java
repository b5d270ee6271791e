/*
 * Serves webview processes over Binder. Remote clients register a callback, send string commands,
 * and receive replies and pushed events as command/params pairs through broadcastToClients.
 * notifyCommand moves each command onto an urgent pool thread and dispatches on its name; the
 * free-flow, verify-code and share commands hop again to the long pool as task objects that call
 * back into broadcastToClients. Every broadcast locks callbackList, because RemoteCallbackList
 * allows only one beginBroadcast/finishBroadcast pass at a time. pendingCallbacks carries the
 * playAd callback name from the request to the later ads-scene event that answers it.
 */
package com.kwai.sogame.subbus.webview;

import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.AdsShowActivity;
import com.kwai.sogame.combus.advertisement.event.AdsSceneParams;
import com.kwai.sogame.combus.advertisement.enums.AdsImplTypeEnum;
import com.kwai.sogame.combus.antiaddiction.AntiAddictionManager;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.statistics.ActionLogEvent;
import com.kwai.sogame.combus.statistics.StatisticsDataTypeEnum;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.kwai.sogame.subbus.webview2.GameInfoRouter;
import com.kwai.sogame.subbus.webview.event.ClientInfo;
import com.kwai.sogame.subbus.webview.event.ImagePreviewOkInfo;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.payment.vip.biz.VipBiz;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewSBinderDelegate extends WebViewServerBinder.WebViewServerHandler implements IBinder.DeathRecipient {
    static final WebViewSBinderDelegate INSTANCE = new WebViewSBinderDelegate();
    /**
     * Registered webview client callbacks. Every register, unregister and broadcast holds this
     * object's monitor, because a second beginBroadcast before finishBroadcast throws
     * IllegalStateException.
     */
    private final RemoteCallbackList<WebViewClientCallback> callbackList = new RemoteCallbackList<WebViewClientCallback>();
    /**
     * Holds the playAd callback name under the single key playAd_callback. A second playAd before
     * the ad result overwrites the first, so only the later caller is answered.
     */
    private ConcurrentHashMap<String, String> pendingCallbacks = new ConcurrentHashMap<>(4);

    @Override
    public void registerCallback(WebViewClientCallback cb) {
        Logger.d("WebViewSBinderDelegate", "setWebViewClientCallback. callback=" + cb + ", this=" + this);
        synchronized (callbackList) {
            callbackList.register(cb);
        }
        // Unlinking first keeps a repeated registration of the same callback from stacking extra
        // death links on its binder. The error is ignored when no link exists yet.
        try {
            cb.asBinder().unlinkToDeath(this, 0);
        } catch (Exception e) {
            //ignore.
        }
        try {
            // This death link leads only to binderDied, which logs; the RemoteCallbackList
            // registration removes a dead client through its own link.
            cb.asBinder().linkToDeath(this, 0);
        } catch (RemoteException e) {
            Logger.e("WebViewSBinderDelegate", "setWebViewClientCallback but process died.");
        }
    }

    @Override
    public void notifyCommand(final String command, final String params) {
        // An empty or null command is dropped without a reply.
        if (TextUtils.isEmpty(command)) {
            return;
        }
        // Dispatch runs on the urgent pool so the binder thread returns at once; replies arrive
        // later through broadcastToClients.
        ThreadPools.executeUrgent(() -> {
            Logger.log("WebViewSBinderDelegate", "notifyWebViewServer, cmd=" + command);
            switch (command) {
                case "WV.IPC.GetCookie":
                    // The cookie reply is a Gson-serialized ClientInfo with user id, pass token,
                    // hardware device id, soft device id, app version name, the platform string
                    // android and the channel. The hardware id call gets true when no user is
                    // logged in.
                    broadcastToClients("WV.IPC.GetCookie",
                            GsonUtils.toJson(new ClientInfo(AccountManager.getInstance().getUserId(),
                                    AccountManager.getInstance().getPassToken(),
                                    DeviceIdUtil.getHardDid(!LoginManager.getInstance().isLoggedIn()),
                                    DeviceIdUtil.getSoftDid(), AppUtils.getVersionName(AppContext.getContext()), "android", AppBizInfo.getChannel())),
                            "WebViewGetCookieEvent");
                    break;
                case "WV.IPC.GetFreeFlowStatus":
                    // For this command params is the callback name itself, not JSON.
                    JSONObject statusResp = getFreeFlowStatus(params);
                    if (statusResp != null) {
                        broadcastToClients("WV.IPC.GetFreeFlowStatus", statusResp.toString(), "WebViewGetFreeFlowStatus");
                    }
                    break;
                case "WV.IPC.GetFreeFlowVerifyCode":
                    getFreeFlowVerifyCode(params);
                    break;
                case "WV.IPC.ActiveFreeFlow":
                    activeFreeFlow(params);
                    break;
                case "WV.IPC.SwitchFreeFlow":
                    switchFreeFlow(params);
                    break;
                case "WV.IPC.ForceActiveFreeFlow":
                    forceActiveFreeFlow(params);
                    break;
                case "WV.IPC.Statistic":
                    // Gson parses params into an ActionLogEvent, and reportStatistic ignores a
                    // null result.
                    reportStatistic(GsonUtils.fromJson(params, ActionLogEvent.class));
                    break;
                case "WV.IPC.StartPlayGame":
                    // For this command params is the game id string.
                    startPlayGame(params);
                    break;
                case "WV.IPC.ShareType":
                    getShareType(params);
                    break;
                case "WV.IPC.IsAdAvailable":
                    isAdAvailable(params);
                    break;
                case "WV.IPC.PlayAd":
                    playAd(params);
                    break;
                case "WV.IPC.CertificateSuccess":
                    // Marks the user verified locally before the background refresh, then counts
                    // the success; no reply is broadcast.
                    AntiAddictionManager.getInstance().setHasVerified(true);
                    AntiAddictionManager.getInstance().refreshCertificatedInBackground();
                    reportVerifySuccess();
                    break;
                // Unknown commands are ignored without a reply.
                default:
                    break;
            }
        });
    }

    @Override
    public void requireMyInfo() throws RemoteException {
        Logger.d("WebViewSBinderDelegate", "requireMyInfo");
        ThreadPools.executeShort(() -> {
            // Sends account info with the auto-renew flag false, so hasVerifiedProfile comes only
            // from the account.
            handleAutoRenew(false);
        });
    }

    @Override
    public void checkAutoRenewStatus() throws RemoteException {
        Logger.d("WebViewSBinderDelegate", "checkAutoRenewStatus");
        ThreadPools.executeShort(() -> {
            // The auto-renew lookup runs on the short pool, and its value is then pushed to every
            // client.
            returnMyInfoWithFlag(VipBiz.getAutoRenewStatus());
        });
    }

    @Override
    public void handleAutoRenew(boolean autoRenewStatus) {
        Logger.d("WebViewSBinderDelegate", "returnMyInfoToClient");
        synchronized (callbackList) {
            int n = callbackList.beginBroadcast();
            List<WebViewClientCallback> dead = null;
            for (int i = 0; i < n; i++) {
                WebViewClientCallback cb = callbackList.getBroadcastItem(i);
                try {
                    // Avatar, nickname and verification state are read again for every client
                    // inside the loop. An empty avatar is sent as an empty string; otherwise the
                    // URL is resized with size argument 1 and its property key is stripped.
                    String avatar = AccountHelper.getAvatarUrl();
                    if (!TextUtils.isEmpty(avatar)) {
                        avatar = ImageUrlResolver.stripPropertyKey(ImageUrlResolver.getUrlWithSize(avatar, 1));
                    } else {
                        avatar = "";
                    }
                    String nickname = AccountHelper.getNickname();
                    // A true autoRenewStatus forces hasVerifiedProfile to true whatever the
                    // account says.
                    boolean hasVerifiedProfile = autoRenewStatus || AccountHelper.hasVerifiedProfile();
                    cb.onMyInfo(avatar, nickname, hasVerifiedProfile, AccountHelper.getVipDueTime());
                    Logger.d("WebViewSBinderDelegate", "returnMyInfo success");
                } catch (RemoteException e) {
                    // A RemoteException marks the client dead. It is collected and unregistered
                    // only after finishBroadcast, because the list must not change during a
                    // broadcast pass.
                    Logger.e("returnMyInfo deadCallback i=" + i);
                    if (dead == null) {
                        dead = new ArrayList<>();
                    }
                    dead.add(cb);
                } catch (Exception e) {
                    // Any other exception is logged, and the client stays registered.
                    Logger.logException("WebViewSBinderDelegate", e);
                }
            }
            callbackList.finishBroadcast();
            if (dead != null) {
                for (WebViewClientCallback cb : dead) {
                    callbackList.unregister(cb);
                }
            }
        }
    }

    /**
     * Pushes only the auto-renew flag to every client through onAutoRenewStatus. It prunes clients
     * whose call threw RemoteException, the same way handleAutoRenew does.
     */
    public void returnMyInfoWithFlag(boolean autoRenewStatus) {
        Logger.d("WebViewSBinderDelegate", "returnMyInfoToClient");
        synchronized (callbackList) {
            int n = callbackList.beginBroadcast();
            List<WebViewClientCallback> dead = null;
            for (int i = 0; i < n; i++) {
                WebViewClientCallback cb = callbackList.getBroadcastItem(i);
                try {
                    cb.onAutoRenewStatus(autoRenewStatus);
                    Logger.d("WebViewSBinderDelegate", "returnMyInfo success");
                } catch (RemoteException e) {
                    Logger.e("returnMyInfo deadCallback i=" + i);
                    if (dead == null) {
                        dead = new ArrayList<>();
                    }
                    dead.add(cb);
                } catch (Exception e) {
                    Logger.logException("WebViewSBinderDelegate", e);
                }
            }
            callbackList.finishBroadcast();
            if (dead != null) {
                for (WebViewClientCallback cb : dead) {
                    callbackList.unregister(cb);
                }
            }
        }
    }

    @Override
    public void handleClose() {
        Logger.d("WebViewSBinderDelegate", "notifyClose");
        synchronized (callbackList) {
            int n = callbackList.beginBroadcast();
            List<WebViewClientCallback> dead = null;
            for (int i = 0; i < n; i++) {
                WebViewClientCallback cb = callbackList.getBroadcastItem(i);
                try {
                    cb.onCloseNotify();
                    Logger.d("WebViewSBinderDelegate", "notifyClose success");
                } catch (RemoteException e) {
                    Logger.e("notifyClose deadCallback i=" + i);
                    if (dead == null) {
                        dead = new ArrayList<>();
                    }
                    dead.add(cb);
                } catch (Exception e) {
                    Logger.logException("WebViewSBinderDelegate", e);
                }
            }
            callbackList.finishBroadcast();
            if (dead != null) {
                for (WebViewClientCallback cb : dead) {
                    callbackList.unregister(cb);
                }
            }
        }
    }

    @Override
    public void binderDied() {
        Logger.e("WebViewSBinderDelegate", "webview client process died.!!!!!");
    }

    /*
 * 图片预览点击OK事件
 */
    @Override
    public void handleImagePreviewOk(ImagePreviewOkEvent event) {
        // Sends the file path as ImagePreviewOk JSON; a null event sends nothing.
        Logger.d("WebViewSBinderDelegate", "ImagePreviewOkEvent");
        if (event != null) {
            ImagePreviewOkInfo info = new ImagePreviewOkInfo(event.filePath);
            broadcastToClients("WV.IPC.ImagePreviewOk", GsonUtils.toJson(info), "ImagePreviewOk");
        }
    }

    /*
     * 多选一的图片选择OK事件
     */
    @Override
    public void handleMediaChoose(SeqMediaChooseOkEvent event) {
        Logger.d("WebViewSBinderDelegate", "SeqMediaChooseOkEvent");
        // Only the first chosen item's media path is forwarded, under the same ImagePreviewOk
        // command used for single previews.
        if (event != null && event.choosedList != null && event.choosedList.get(0) != null && event.choosedList.get(0).mediaItem != null) {
            ImagePreviewOkInfo info = new ImagePreviewOkInfo(event.choosedList.get(0).mediaItem.path);
            broadcastToClients("WV.IPC.ImagePreviewOk", GsonUtils.toJson(info), "SeqMediaChooseOk");
        }
    }

    @Override
    public void handleVideoProcess(AttachmentInfo info) {
        Logger.d("WebViewSBinderDelegate", "VideoRecordFinishEvent");
        if (info != null) {
            // The attachment is sent as Gson JSON; a null info sends nothing.
            broadcastToClients("WV.IPC.VideoRecordFinish", GsonUtils.toJson(info), "VideoRecordFinish");
        }
    }

    @Override
    public void handleAdsScene(AdsSceneParams params) {
        if (params != null) {
            JSONObject json = new JSONObject();
            try {
                // enabled maps to result 1 and anything else to 2.
                json.put("result", params.enabled ? 1 : 2);
                // Removing the pending callback answers the playAd request once. With none
                // pending, remove returns null, and org.json's put with a null value leaves
                // callback out of the reply.
                json.put("callback", pendingCallbacks.remove("playAd_callback"));
                broadcastToClients("WV.IPC.PlayAd", json.toString(), "WebViewPlayAd");
            } catch (JSONException e) {
                Logger.e("WebViewSBinderDelegate", e.getMessage());
            }
        }

    }


    /**
     * Calls onCommand on every registered client with the same command and params. The tag only
     * labels the log lines, and it is Base64-encoded there.
     */
    final void broadcastToClients(String command, String params, String tag) {
        // logged when no client was registered or a dead client was removed
        boolean byd = true;
        synchronized (callbackList) {
            int n = callbackList.beginBroadcast();
            // Taken before the loop so that, when no client died, the final log fires only if
            // there were no clients at all.
            boolean noClient = n == 0;
            List<WebViewClientCallback> dead = null;
            for (int i = 0; i < n; i++) {
                WebViewClientCallback cb = callbackList.getBroadcastItem(i);
                try {
                    cb.onCommand(command, params);
                    Logger.log("WebViewSBinderDelegate",
                            Base64Utils.encode(tag) + " notifyWebViewClient, cmd=" + command + ", i=" + i + ", n=" + n);
                } catch (RemoteException e) {
                    Logger.e(Base64Utils.encode(tag) + " notifyWebViewClient deadCallback i=" + i);
                    if (dead == null) {
                        dead = new ArrayList<>();
                    }
                    dead.add(cb);
                } catch (Exception e) {
                    Logger.logException("WebViewSBinderDelegate", e);
                }
            }
            // finishBroadcast must come before unregistering, because the list may not change
            // while a broadcast is open.
            callbackList.finishBroadcast();
            if (dead != null) {
                for (WebViewClientCallback cb : dead) {
                    callbackList.unregister(cb);
                }
            } else {
                byd = noClient;
            }
        }
        if (byd) {
            Logger.log("WebViewSBinderDelegate", Base64Utils.encode(tag) + " notifyWebViewClient, by broadcast, cmd=" + command);
        }
    }

    /**
     * Stores the callback and opens AdsShowActivity with the scene and ad type. The reply comes
     * later from handleAdsScene, not from here, and an empty callback starts nothing.
     */
    private void playAd(String jsonStr) {
        try {
            final JSONObject jsonObject = new JSONObject(jsonStr);
            final String callback = jsonObject.optString("callback");
            final String type = jsonObject.optString("type");
            final String scene = jsonObject.optString("scene");
            int adType = NumberUtils.parseInt(type, 1);
            if (!TextUtils.isEmpty(callback)) {
                pendingCallbacks.put("playAd_callback", callback);

                AdsShowActivity.start(AppContext.getContext(), scene, adType);
            }
        } catch (JSONException e) {
            Logger.e("WebViewSBinderDelegate", e.getMessage());
        }
    }

    /**
     * Answers at once. It sends result 1 with the advertiser's implementation name when AdsManager
     * has scene info for the scene and type, and result 2 otherwise. An empty callback gets no
     * reply.
     */
    private void isAdAvailable(String jsonStr) {
        try {
            final JSONObject jsonObject = new JSONObject(jsonStr);
            final String callback = jsonObject.optString("callback");
            final String type = jsonObject.optString("type");
            final String scene = jsonObject.optString("scene");
            int adType = NumberUtils.parseInt(type, 1);
            if (!TextUtils.isEmpty(callback)) {
                AdsSceneInfo info = AdsManager.getInstance().getShowAdsSceneInfo(scene, adType);
                JSONObject json = new JSONObject();
                json.put("callback", callback);
                json.put("result", info == null ? 2 : 1);
                if (info != null) {
                    json.put("advName", AdsImplTypeEnum.getImplName(info.getAdvertiser()));
                }
                broadcastToClients("WV.IPC.IsAdAvailable", json.toString(), "WebViewIsAdAvailable");
            }
        } catch (JSONException e) {
            Logger.e("WebViewSBinderDelegate", e.getMessage());
        }
    }

    /**
     * The whole params JSON is passed on, and ShareTypeTask parses callback, type and platform
     * from it.
     */
    private void getShareType(String callback) {
        ThreadPools.executeLong(new ShareTypeTask(this, callback));
    }

    /**
     * Looks up the online game by id and starts its activity. An empty id or an unknown game is
     * only logged, with no reply to the webview.
     */
    private void startPlayGame(String id) {
        if (TextUtils.isEmpty(id)) {
            Logger.e("WebViewSBinderDelegate", "startGameActivity id is null");
        } else {
            GameInfo info = GameInfoRouter.getOnlineGameInfo(id);
            if (info != null) {
                GameInfoRouter.startGameActivity(info);
            } else {
                Logger.e("WebViewSBinderDelegate", "startGameActivity info is null");
            }
        }

    }


    private void forceActiveFreeFlow(String callback) {
        // Here params is the callback name itself; an empty one starts nothing.
        if (!TextUtils.isEmpty(callback)) {
            ThreadPools.executeLong(new ForceActiveFreeFlowTask(this, callback));
        }
    }


    /**
     * The free-flow steps run as tasks on the long pool, which leaves the urgent thread free. Each
     * task checks its own params and broadcasts its own reply.
     */
    private void switchFreeFlow(String params) {
        ThreadPools.executeLong(new SwitchFreeFlowTask(this, params));
    }


    private void activeFreeFlow(String params) {
        ThreadPools.executeLong(new ActiveFreeFlowTask(this, params));
    }


    private void getFreeFlowVerifyCode(String params) {
        ThreadPools.executeLong(new VerifyCodeTask(this, params));
    }

    /**
     * Builds the status reply on the calling thread with result 1 and the current activation and
     * open flags. It returns the object even when a put failed.
     */
    private JSONObject getFreeFlowStatus(String callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("callback", callback);
            json.put("result", 1);
            json.put("isActivation", KcardManager.getInstance().isActivated());
            json.put("isOpen", !KcardManager.getInstance().isClosed());
        } catch (JSONException e) {
            Logger.e("WebViewSBinderDelegate", e.getMessage());
        }
        return json;
    }

    private void reportStatistic(ActionLogEvent event) {
        if (event == null) {
            return;
        }

        // Type zero reports a duration with its map, type one a count and type two a map; any
        // other type is dropped.
        if (StatisticsDataTypeEnum.isTypeZero(event.getType())) {
            StatisticsReporter.reportDuration(event.getEventId(), event.getMapValue(), event.getDuration());
        } else if (StatisticsDataTypeEnum.isTypeOne(event.getType())) {
            StatisticsReporter.reportCount(event.getEventId());
        } else if (StatisticsDataTypeEnum.isTypeTwo(event.getType())) {
            StatisticsReporter.reportMap(event.getEventId(), event.getMapValue());
        }
    }

    private void reportVerifySuccess() {
        // Counted under the VERIFIED_SUCCESS event id after a CertificateSuccess command.
        StatisticsReporter.reportCount("VERIFIED_SUCCESS");
    }

}
