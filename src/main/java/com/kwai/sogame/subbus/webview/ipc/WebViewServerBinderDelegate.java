/*
 * Handles, in the host process, the commands a web view in another process sends over Binder, and
 * answers by broadcasting JSON back to every registered IWebViewClientCallback.
 * notifyWebViewServer moves each command onto a background task, reads its JSON parameters, calls
 * the account, ad, free-flow, share or statistics code, and passes the reply to
 * notifyWebViewClient. All broadcasts share one RemoteCallbackList and lock on it, because only
 * one beginBroadcast/finishBroadcast pair may be open at a time. Replies echo the client's
 * "callback" string so the page can match them to its request. A PlayAd request keeps that string
 * in mStashParams until onEvent gets the ad-finish event.
 */
package com.kwai.sogame.subbus.webview.ipc;

import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.release.V2ReleaseChannelManager;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.PushManager;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.advertisement.AdsShowActivity;
import com.kwai.sogame.combus.advertisement.MyAdsManager;
import com.kwai.sogame.combus.advertisement.event.AdsFinishEvent;
import com.kwai.sogame.combus.base.DeviceIdManager;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.http.HttpErrorInfo;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.statistics.StatisticsData;
import com.kwai.sogame.combus.statistics.StatisticsDataTypeEnum;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.payment.vip.biz.VipBiz;
import com.kwai.sogame.subbus.webview.WebViewGateWay;
import com.kwai.sogame.subbus.webview.event.WebViewGetCookieEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewServerBinderDelegate extends WebViewServerBinder.Delegate
        implements IBinder.DeathRecipient {

    static final String TAG = "WebViewSBinderDelegate";

    /**
     * The one shared instance, created when the class loads. The callback list and the stash are
     * fields, so every client that registers through it shares them.
     */
    static final WebViewServerBinderDelegate DELEGATE = new WebViewServerBinderDelegate();

    /**
     * Registered web view clients. RemoteCallbackList drops entries whose process dies. Every use
     * is wrapped in synchronized on this object so broadcasts never overlap.
     */
    private final RemoteCallbackList<IWebViewClientCallback> mCallBackList = new RemoteCallbackList<IWebViewClientCallback>();

    /**
     * Holds a value between a request and a reply that comes later. The only key used here is
     * "playAd_callback". A concurrent map lets task threads put and onEvent remove without an
     * extra lock.
     */
    private ConcurrentHashMap<String, String> mStashParams = new ConcurrentHashMap<>(4);

    @Override
    public void setWebViewClientCallback(IWebViewClientCallback cb) {
        MyLog.w(TAG, "setWebViewClientCallback. callback=" + cb + ", this=" + this);
        // Registering under the same lock as the broadcasts keeps a new client from being added
        // while a broadcast is running.
        synchronized (mCallBackList) {
            mCallBackList.register(cb);
        }
        try {
            // Unlinking first keeps a callback that registers again from being linked twice.
            // Unlinking a binder that was never linked throws, so that exception is ignored.
            cb.asBinder().unlinkToDeath(this, 0);
        } catch (Exception e) {
        }
        try {
            // linkToDeath throws RemoteException when the client process is already gone. That
            // case is only logged.
            cb.asBinder().linkToDeath(this, 0);
        } catch (RemoteException e) {
            MyLog.e(TAG, "setWebViewClientCallback but process died.");
        }
    }

    @Override
    public void notifyWebViewServer(String cmd, String json) {
        // An empty command is dropped before any task is scheduled, and no reply is sent.
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        // Each command runs on an urgent background task, so the binder call returns at once.
        // Several handlers schedule a second, long-running task for blocking network work and
        // reply from there.
        AsyncTaskManager.exeUrgentTask(() -> {
            MyLog.v(TAG, "notifyWebViewServer, cmd=" + cmd + ", params=" + json);

            JSONObject jsonObject = null;
            switch (cmd) {
                // For this command the payload is the callback name itself, not a JSON object. The
                // reply is built at once from the current KcardManager state.
                case "WV.IPC.GetFreeFlowStatus":
                    jsonObject = composeFreeFlowStatus(json);
                    if (jsonObject != null) {
                        notifyWebViewClient(
                                "WV.IPC.GetFreeFlowStatus",
                                jsonObject.toString(),
                                "WebViewGetFreeFlowStatus");
                    }
                    break;
                case "WV.IPC.GetFreeFlowVerifyCode":
                    processFreeFlowVerifyCode(json);
                    break;
                case "WV.IPC.ActiveFreeFlow":
                    activateFreeFlow(json);
                    break;
                case "WV.IPC.SwitchFreeFlow":
                    switchFreeFlow(json);
                    break;
                // Like GetFreeFlowStatus, the payload is the raw callback string.
                case "WV.IPC.ForceActiveFreeFlow":
                    forceActivateFreeFlow(json);
                    break;
                case "WV.IPC.Statistic":
                    // A payload that does not parse gives null, which statistic ignores.
                    StatisticsData data = MyGson.fromJson(json, StatisticsData.class);
                    statistic(data);
                    break;
                // The payload is taken as the game group id, a plain string.
                case "WV.IPC.StartPlayGame":
                    startGameMatchActivity(json);
                    break;
                case "WV.IPC.ShareType":
                    shareType(json);
                    break;
                case "WV.IPC.IsAdAvailable":
                    isAdAvailable(json);
                    break;
                case "WV.IPC.PlayAd":
                    playAd(json);
                    break;
                // The request payload is ignored. The reply carries the user id, pass token, hard
                // and soft device ids, app version name, the platform "android" and the release
                // channel.
                case "WV.IPC.GetCookie":
                    notifyWebViewClient(
                            "WV.IPC.GetCookie",
                            MyGson.toJson(new WebViewGetCookieEvent(MyAccountManager.getInstance().getUserId(),
                                    MyAccountManager.getInstance().getPassToken(), DeviceIdManager.getHardDeviceId(),
                                    DeviceIdManager.getSoftDeviceId(),
                                    AndroidUtils.getCurrentVersionName(GlobalData.app()), "android",
                                    V2ReleaseChannelManager.getReleaseChannel())),
                            "WebViewGetCookieEvent");
                    break;
                // Unknown commands are dropped with no reply.
                default:
                    break;
            }
        });
    }

    @Override
    public void requireMyInfo() throws RemoteException {
        MyLog.w(TAG, "requireMyInfo");
        AsyncTaskManager.exeShortTimeConsumingTask(() -> returnMyInfoToClient(false));
    }

    @Override
    public void checkAutoRenewStatus() throws RemoteException {
        MyLog.w(TAG, "checkAutoRenewStatus");
        AsyncTaskManager.exeShortTimeConsumingTask(() -> returnAutoRenewStatusToClient(VipBiz.getVipAutoRenewStatus()));
    }

    @Override
    public void returnMyInfoToClient(boolean requireVip) {
        MyLog.w(TAG, "returnMyInfoToClient");
        synchronized (mCallBackList) {
            int cnt = mCallBackList.beginBroadcast();
            List<IWebViewClientCallback> deadCallbackList = null;
            for (int i = 0; i < cnt; i++) {
                IWebViewClientCallback cb = null;
                try {
                    cb = mCallBackList.getBroadcastItem(i);
                    // Account values are read again for each callback inside the loop. An empty
                    // avatar is sent as "" rather than null.
                    String url = MyAccountFacade.getMeIcon();
                    if (TextUtils.isEmpty(url)) {
                        url = "";
                    } else {
                        url = ResourceConfig.removeProperty(ResourceConfig.getScaledUrl(url, 1));
                    }
                    String name = MyAccountFacade.getMeNickName();
                    cb.receivedMyInfo(url, name, requireVip || MyAccountFacade.isVip(), MyAccountFacade.getVipDueTime());
                    MyLog.w(TAG, "returnMyInfo success");
                } catch (RemoteException e) {
                    MyLog.e("returnMyInfo deadCallback i=" + i);
                    // 处理下线的cb
                    if (deadCallbackList == null) {
                        deadCallbackList = new ArrayList<>();
                    }
                    deadCallbackList.add(cb);
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            }
            // finishBroadcast must follow every beginBroadcast, or the next beginBroadcast throws
            // IllegalStateException. The catches inside the loop make sure the loop always gets
            // here.
            mCallBackList.finishBroadcast();
            if (deadCallbackList != null) {
                for (IWebViewClientCallback cb : deadCallbackList) {
                    mCallBackList.unregister(cb);
                }
            }
        }
    }

    @Override
    public void returnAutoRenewStatusToClient(boolean isAutoRenew) {
        MyLog.w(TAG, "returnMyInfoToClient");
        synchronized (mCallBackList) {
            int cnt = mCallBackList.beginBroadcast();
            List<IWebViewClientCallback> deadCallbackList = null;
            for (int i = 0; i < cnt; i++) {
                IWebViewClientCallback cb = null;
                try {
                    cb = mCallBackList.getBroadcastItem(i);
                    cb.receivedAutoRenewStatus(isAutoRenew);
                    MyLog.w(TAG, "returnMyInfo success");
                } catch (RemoteException e) {
                    MyLog.e("returnMyInfo deadCallback i=" + i);
                    // 处理下线的cb
                    if (deadCallbackList == null) {
                        deadCallbackList = new ArrayList<>();
                    }
                    deadCallbackList.add(cb);
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            }
            mCallBackList.finishBroadcast();
            if (deadCallbackList != null) {
                for (IWebViewClientCallback cb : deadCallbackList) {
                    mCallBackList.unregister(cb);
                }
            }
        }
    }

    @Override
    public void notifyClose() {
        MyLog.w(TAG, "notifyClose");
        synchronized (mCallBackList) {
            int cnt = mCallBackList.beginBroadcast();
            List<IWebViewClientCallback> deadCallbackList = null;
            for (int i = 0; i < cnt; i++) {
                IWebViewClientCallback cb = null;
                try {
                    cb = mCallBackList.getBroadcastItem(i);
                    cb.receivedCloseNotify();
                    MyLog.w(TAG, "notifyClose success");
                } catch (RemoteException e) {
                    MyLog.e("notifyClose deadCallback i=" + i);
                    // 处理下线的cb
                    if (deadCallbackList == null) {
                        deadCallbackList = new ArrayList<>();
                    }
                    deadCallbackList.add(cb);
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            }
            mCallBackList.finishBroadcast();
            if (deadCallbackList != null) {
                for (IWebViewClientCallback cb : deadCallbackList) {
                    mCallBackList.unregister(cb);
                }
            }
        }
    }

    @Override
    public void binderDied() {
        MyLog.e(TAG, "webview client process died.!!!!!");
    }

    @Override
    public void onEvent(AdsFinishEvent event) {
        if (event != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", event.isAwardSuc ? 1 : 2);
                jsonObject.put("callback", mStashParams.remove("playAd_callback"));
                notifyWebViewClient("WV.IPC.PlayAd", jsonObject.toString(),
                        "WebViewPlayAd");
            } catch (JSONException e) {
                MyLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * The common reply path for commands. It sends cmd and json to each client, prunes dead
     * clients, and uses from only as a log label. The local flag is set when no client is
     * registered or when one died, and it only adds a log line after the lock is released.
     */
    final void notifyWebViewClient(String cmd, String json, String from) {
        boolean isBroadcast = false;
        synchronized (mCallBackList) {
            int cnt = mCallBackList.beginBroadcast();
            // For example, with no clients cnt is 0, so the flag starts true and the loop does
            // nothing.
            isBroadcast = cnt == 0;
            List<IWebViewClientCallback> deadCallbackList = null;
            for (int i = 0; i < cnt; i++) {
                IWebViewClientCallback cb = null;
                try {
                    cb = mCallBackList.getBroadcastItem(i);
                    cb.notifyWebViewClient(cmd, json);
                    MyLog.v(TAG, StringUtils.getStringNotNull(from) + " notifyWebViewClient, cmd=" + cmd + ", i=" + i + ", n=" + cnt);
                } catch (RemoteException e) {
                    MyLog.e(StringUtils.getStringNotNull(from) + " notifyWebViewClient deadCallback i=" + i);
                    // 处理下线的cb
                    if (deadCallbackList == null) {
                        deadCallbackList = new ArrayList<>();
                    }
                    deadCallbackList.add(cb);
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            }
            mCallBackList.finishBroadcast();
            if (deadCallbackList != null) {
                for (IWebViewClientCallback cb : deadCallbackList) {
                    mCallBackList.unregister(cb);
                }
                isBroadcast = true;
            }
        }
        if (isBroadcast) {
            MyLog.v(TAG, StringUtils.getStringNotNull(from) + " notifyWebViewClient, by broadcast, cmd=" + cmd);
        }
    }

    /**
     * Starts a rewarded ad, but only when the request names a callback. The type string falls back
     * to 1 through ConvertUtils.getInt's default argument. A second PlayAd before the first ad
     * finishes overwrites the stashed callback, so only the later one is answered.
     */
    private void playAd(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String callback = jsonObject.optString("callback");
            String adType = jsonObject.optString("type");
            String adScene = jsonObject.optString("scene");
            int type = ConvertUtils.getInt(adType, 1);

            if (!TextUtils.isEmpty(callback)) {
                mStashParams.put("playAd_callback", callback);
                // No reply is sent here. The answer arrives through onEvent when the ad finishes.
                AdsShowActivity.startActivity(GlobalData.app(), adScene, type);
            }
        } catch (JSONException e) {
            MyLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Answers at once whether an ad is ready: result 1 when ready and 2 when not, plus the ad firm
     * name. Without a callback nothing is sent.
     */
    private void isAdAvailable(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String callback = jsonObject.optString("callback");
            String adType = jsonObject.optString("type");
            String adScene = jsonObject.optString("scene");
            int type = ConvertUtils.getInt(adType, 1);

            if (!TextUtils.isEmpty(callback)) {
                // The scene id is resolved from the scene string and the parsed type before the
                // readiness check.
                boolean adsAvailable = MyAdsManager.getInstance().isReady(MyAdsManager.getInstance().getAdsSceneId(adScene, type), type);
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("callback", callback);
                jsonObject2.put("result", !adsAvailable ? 2 : 1);
                jsonObject2.put("advName", MyAdsManager.getInstance().getAdsFirmName());
                notifyWebViewClient("WV.IPC.IsAdAvailable", jsonObject2.toString(), "WebViewIsAdAvailable");
            }
        } catch (JSONException e) {
            MyLog.e(TAG, e.getMessage());
        }
    }

    private void shareType(String json) {
        // Fetches big-picture share info with a blocking call on a long task. optInt gives 0 when
        // "type" or "platform" is missing. The info object is sent as a Gson string nested in the
        // reply and is left out when null.
        AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String callback = jsonObject.optString("callback");
                    int shareType = jsonObject.optInt("type");
                    int platformType = jsonObject.optInt("platform");
                    if (!TextUtils.isEmpty(callback)) {
                        ThirdPartyShareInfo info = PushManager.getInstance().getBigPicShareSync(shareType);
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("callback", callback);
                        jsonObject2.put("platform", platformType);
                        if (info != null) {
                            jsonObject2.put("info", MyGson.toJson(info));
                        }
                        notifyWebViewClient("WV.IPC.ShareType", jsonObject2.toString(), "WebViewShareType");
                    }
                } catch (Exception e) {
                    MyLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * groupId is the raw command payload. When no online game matches it, only an error is logged.
     */
    private void startGameMatchActivity(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            MyLog.e(TAG, "startGameMatchActivity id is null");
            return;
        }
        GameInfo info = WebViewGateWay.getOnlineGameInfo(groupId);
        if (info != null) {
            WebViewGateWay.startGameMatchActivity(info);
        } else {
            MyLog.e(TAG, "startGameMatchActivity info is null");
        }
    }

    /**
     * Runs the forced activation on a long task. It then reports the activation and open states
     * read after the call. An empty error string means result 1; otherwise result 2 with
     * errString.
     */
    private void forceActivateFreeFlow(String callback) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {

            @Override
            public void run() {
                try {
                    String errerMsg = KcardManager.getInstance().forceActivateSync();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callback", callback);
                    jsonObject.put("isActivation", KcardManager.getInstance().isActive());
                    jsonObject.put("isOpen", !KcardManager.getInstance().isClosed());
                    if (!TextUtils.isEmpty(errerMsg)) {
                        jsonObject.put("errString", errerMsg);
                        jsonObject.put("result", 2);
                    } else {
                        jsonObject.put("result", 1);
                    }
                    notifyWebViewClient("WV.IPC.ForceActiveFreeFlow", jsonObject.toString(), "WebViewActivateFreeFlow");
                } catch (Exception e) {
                    MyLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * An "active" value of "0" closes free flow and any other integer opens it; for example "1"
     * gives closeSync(false). A missing or non-numeric value makes Integer.parseInt throw before
     * the callback check, which the catch logs with no reply.
     */
    private void switchFreeFlow(String json) {
        AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String callback = jsonObject.optString("callback");
                    String open = jsonObject.optString("active");
                    boolean isClose = Integer.parseInt(open) == 0;
                    if (!TextUtils.isEmpty(callback)) {
                        String errString = KcardManager.getInstance().closeSync(isClose);
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("callback", callback);
                        if (!TextUtils.isEmpty(errString)) {
                            jsonObject2.put("errString", errString);
                            jsonObject2.put("result", 2);
                        } else {
                            jsonObject2.put("result", 1);
                        }
                        notifyWebViewClient("WV.IPC.SwitchFreeFlow", jsonObject2.toString(), "WebViewSwitchFreeFlow");
                    }

                } catch (Exception e) {
                    MyLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Manual activation needs callback, phone and code all non-empty, or nothing happens. The
     * reply has the same fields as ForceActiveFreeFlow. Only JSONException is caught, so other
     * runtime exceptions leave run().
     */
    private void activateFreeFlow(String json) {
        AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String callback = jsonObject.optString("callback");
                    String phone = jsonObject.optString("phone");
                    String code = jsonObject.optString("code");
                    if (!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                        String errerMsg = KcardManager.getInstance().activateManualSync(phone, code);

                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("callback", callback);
                        jsonObject2.put("isActivation", KcardManager.getInstance().isActive());
                        jsonObject2.put("isOpen", !KcardManager.getInstance().isClosed());
                        if (!TextUtils.isEmpty(errerMsg)) {
                            jsonObject2.put("errString", errerMsg);
                            jsonObject2.put("result", 2);
                        } else {
                            jsonObject2.put("result", 1);
                        }
                        notifyWebViewClient("WV.IPC.ActiveFreeFlow", jsonObject2.toString(), "WebViewActivateFreeFlow");
                    }
                } catch (JSONException e) {
                    MyLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Requests an SMS verify code for the phone. A reply is sent only when requestVerifyCodeSync
     * returns an error info. On success result is 1; otherwise result is the server's resultCode
     * with its errorMsg.
     */
    private void processFreeFlowVerifyCode(String json) {
        AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String callback = jsonObject.optString("callback");
                    String phone = jsonObject.optString("phone");
                    if (!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(phone)) {
                        HttpErrorInfo error = KcardManager.getInstance().requestVerifyCodeSync(phone);
                        if (error != null) {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("callback", callback);
                            if (error.isSuccessCode()) {
                                jsonObject2.put("result", 1);
                            } else {
                                jsonObject2.put("result", error.resultCode);
                                jsonObject2.put("errString", error.errorMsg);
                            }
                            notifyWebViewClient("WV.IPC.GetFreeFlowVerifyCode", jsonObject2.toString(), "WebViewGetFreeFlowVerifyCode");
                        }
                    }
                } catch (JSONException e) {
                    MyLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * The parameter is the client's callback name. The method always returns an object with result
     * 1; if a put fails, the object may be missing fields.
     */
    private JSONObject composeFreeFlowStatus(String result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callback", result);
            jsonObject.put("result", 1);
            jsonObject.put("isActivation", KcardManager.getInstance().isActive());
            jsonObject.put("isOpen", !KcardManager.getInstance().isClosed());
        } catch (JSONException e) {
            MyLog.e(TAG, e.getMessage());
        }
        return jsonObject;
    }

    /**
     * The data type picks one Statistics call, checked in order: compute, then count, then map.
     * Any other type, or null data, records nothing.
     */
    private void statistic(StatisticsData data) {
        if (data != null) {
            if (StatisticsDataTypeEnum.isStatisticsCompute(data.getType())) {
                Statistics.onEventValue(data.getEventId(), data.getMapValue(), data.getDuration());
            } else if (StatisticsDataTypeEnum.isStatisticsCount(data.getType())) {
                Statistics.onEvent(data.getEventId());
            } else if (StatisticsDataTypeEnum.isStatisticsMap(data.getType())) {
                Statistics.onEvent(data.getEventId(), data.getMapValue());
            }
        }
    }
}
