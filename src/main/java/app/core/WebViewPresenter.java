/*
 * Serves requests from a web page's JS bridge on the native side. Authorisation and pay-order
 * lookups run on a single background scheduler, and their answers go back to the page on the main
 * scheduler. Share requests either open the native share sheet or share straight to a numbered
 * channel. Image shares first save Base64 data to a file. Other methods build JSON payloads about
 * the user, orders, renewal or device cookies, or push a payload to a named JS method. The host
 * view and the bridge manager are held only through weak references, and each method that uses one
 * checks that it is still there first.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.oauth.OauthBridge;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.ui.BottomShareDialog;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.webview.H5AdjustableWebviewFragment;
import com.kwai.sogame.combus.webview.RealNameUrls;
import com.kwai.sogame.subbus.game.ui.GameInviteShareDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPresenter {

    private static final String TAG = "WebViewPresenter";

    /**
     * Held weakly so the presenter does not keep the host page alive; replies that arrive after it
     * has been collected are dropped.
     */
    private WeakReference<JsBridgeHost> viewRef;

    /**
     * Held weakly like viewRef; setCommonJsonToH5 returns early once it has been cleared.
     */
    private WeakReference<JsBridgeManager> jsBridgeRef;


    public WebViewPresenter(JsBridgeHost view, JsBridgeManager jsBridge){
        this.viewRef = new WeakReference<>(view);
        this.jsBridgeRef = new WeakReference<>(jsBridge);
    }


    /**
     * Builds an auth JSON from the params appId, type and scope plus the request id on the single
     * background scheduler. It then calls respondSuccess on the main scheduler, using the params'
     * callback entry as the callback name. With null params, the page gets an empty success at
     * once. The error consumer takes no action.
     */
    @SuppressLint("CheckResult")
    public void authorize(final Map<String, String> params, final String id) {
        if (this.viewRef == null || this.viewRef.get() == null) {
            return;
        }
        if (params == null) {
            this.viewRef.get().respondSuccess(new JSONObject(), "");
            return;
        }
        Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> e) throws Exception {
                String uri = params.get("appId");
                String scope = params.get("type");
                String relamId = params.get("scope");
                JSONObject jsonObj = OauthBridge.getInstance().buildAuthJson(uri, scope, relamId, id);
                e.onNext(jsonObj);
                e.onComplete();
            }
        }).subscribeOn(SchedulerProvider.singleScheduler())
        .observeOn(SchedulerProvider.mainScheduler())
        .subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onResult((JSONObject) o);
            }

            public void onResult(JSONObject result) throws Exception {
                // Checked again because the view may have gone away while the background work ran.
                if (viewRef == null || viewRef.get()==null) {
                    return;
                }
                viewRef.get().respondSuccess(result, params.get("callback"));
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Null params show a failure toast. For type img with Base64 data, the data is saved to a file
     * and shared as a picture. For img without data, the game invite share dialog opens instead.
     * Any other type becomes a web link share built from title, desc, img and link. In both data
     * branches, a ShareChannel that parses to 0 shows the native dialog; a nonzero channel shares
     * directly to that platform and reports statistics.
     */
    public void share(Map<String, String> params) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        if (params == null) {
            AppUtils.showToast(R.string.live_share_fail);
        } else {
            if ("img".equalsIgnoreCase(params.get("type"))) {
                Logger.d(TAG, "shareData recv img type!");
                String id = params.get("id");
                String imgBase64Str = params.get("imgBase64Str");
                if (!TextUtils.isEmpty(imgBase64Str)) {
                    Logger.d(TAG, "shareData recv img Base64 encode!");
                    // If the image cannot be written, the request ends with only a log entry and
                    // no toast.
                    String imgFilePath = ShareUtils.saveBase64Image(imgBase64Str);
                    if (TextUtils.isEmpty(imgFilePath)) {
                        Logger.e(TAG, "decode filePath error!");
                        return;
                    }

                    PicInfo shareInfo = new PicInfo();
                    shareInfo.setImageUrl(imgFilePath);
                    int channel = SafeParser.parseInt(params.get("ShareChannel"));
                    if (channel == 0) {
                        //需要显示原生分享框
                        Logger.d(TAG, "webview call share without ShareChannel!");
                        showShareDialog(shareInfo, id);
                    } else {
                        //直接分享到制定平台
                        ShareManager.getInstance().shareByPlatform(channel,viewRef.get().getActivity(), shareInfo);
                        //统计上报分享
                        reportShareStatistics(channel, id);
                    }
                } else {
                    new GameInviteShareDialog(viewRef.get().getActivity()).showOnline(viewRef.get().getActivity(), 1, 10);
                }
            } else {
                String id = params.get("id");
                WebInfo shareInfo = new WebInfo();
                shareInfo.setTitle(params.get("title"));
                shareInfo.setDescription(params.get("desc"));
                shareInfo.setImageUrl(params.get("img"));
                shareInfo.setActionUrl(params.get("link"));

                int channel = SafeParser.parseInt(params.get("ShareChannel"));
                if (channel == 0){
                    // 需要显示原生分享框
                    Logger.d(TAG, "webview call share without ShareChannel!");
                    showShareDialog(shareInfo, id);
                } else {
                    // 直接分享到制定平台
                    ShareManager.getInstance().shareByPlatform(channel,viewRef.get().getActivity(), shareInfo);
                    //统计上报分享
                    reportShareStatistics(channel, id);
                }
            }
        }
    }

    /**
     * Posts to the main handler so callers on any thread can show UI. The view is checked again
     * inside the post, and a finishing activity gets no dialog.
     */
    public void showShareDialog(final ShareInfo shareInfo, final String id) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        AppContext.getMainHandler().post(() -> {
            if (viewRef == null || viewRef.get() == null || viewRef.get().getActivity().isFinishing()) {
                return;
            }
            BottomShareDialog.show(viewRef.get().getActivity(), shareInfo, id);
        });
    }

    /**
     * JSON-string counterpart of share with the same img and web split, but it always shows the
     * native dialog, ignores channels and returns the ShareInfo it built. Returns null for empty
     * input, malformed JSON, an img type without data, or a failed image save. Missing keys become
     * empty strings through optString.
     */
    public ShareInfo parseShareData(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject params = new JSONObject(data);
            String id = params.optString("id");

            if ("img".equalsIgnoreCase(params.optString("type"))) {
                Logger.d(TAG, "getShareData returns img type!");
                String imgBase64Str =  params.optString("imgBase64Str");
                if (!TextUtils.isEmpty(imgBase64Str)) {
                    Logger.d(TAG, "getShareData recv img Base64 encode!");
                    String imgFilePath = ShareUtils.saveBase64Image(imgBase64Str);
                    if (TextUtils.isEmpty(imgFilePath)) {
                        return null;
                    }
                    PicInfo shareInfo = new PicInfo();
                    shareInfo.setImageUrl(imgFilePath);

                    showShareDialog(shareInfo, id);
                    return shareInfo;
                } else {
                    return null;
                }
            } else {
                WebInfo shareInfo = new WebInfo();
                shareInfo.setTitle(params.optString("title"));
                shareInfo.setDescription(params.optString("desc"));
                shareInfo.setImageUrl(params.optString("img"));
                shareInfo.setActionUrl(params.optString("link"));

                showShareDialog(shareInfo, id);
                return shareInfo;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return null;
        }
    }


    /**
     * isVip is encoded as 1 or 0. A JSONException is swallowed, so any keys already written stay
     * in the returned object.
     */
    public JSONObject generateMeJson(String avatarApiKey, String userName, boolean isVip, long vipDueDay) {
        Logger.d(TAG, "generateMeJson");
        JSONObject root = new JSONObject();
        try{
            root.put("avatar", avatarApiKey);
            root.put("nickname", userName);
            root.put("isVip", isVip ? 1 : 0);
            root.put("vipDueTime", vipDueDay);
        }catch (JSONException e){
            // catch exception
        }
        return root;
    }

    /**
     * result holds the status code after ResultCodeMapper maps it, and error_msg is passed through
     * as given.
     */
    public JSONObject generateOrderJson(int result, String errorMsg) {
        Logger.d(TAG, "generateOrderJson");
        JSONObject root = new JSONObject();
        try{
            root.put("result", ResultCodeMapper.mapStatusCode(result));
            root.put("error_msg", errorMsg);
        }catch (JSONException e){
            // catch exception
        }
        return root;
    }

    /**
     * Encodes the flag as result 1 or 0 for the page.
     */
    public JSONObject generateAutoRenewJson(boolean autoRenewEnabled) {
        Logger.d(TAG, "generateAutoRenewJson autoRenewEnabled=" + autoRenewEnabled);
        JSONObject root = new JSONObject();
        try{
            root.put("result", autoRenewEnabled ? 1 : 0);
        }catch (JSONException e){
            // catch exception
        }
        return root;
    }

    /**
     * id is always written. name, avatar, isMale, isVip and isOffical are written only when a
     * profile is loaded; isVip comes from the account type's second flag and isOffical from its
     * first.
     */
    public JSONObject generateMyBasicInfoJson(){
        if(Logger.isLogEnabled()){
            Logger.trace(TAG, "generateMyBasicInfoJson");
        }

        AccountManager2 accountManager = AccountManager2.getInstance();

        JSONObject root = new JSONObject();
        try {
            root.put("id", accountManager.getUserId());
            if(accountManager.getProfile() != null){
                root.put("name", accountManager.getProfile().getName());
                root.put("avatar", accountManager.getProfile().getAvatar());
                root.put("isMale", GenderTypeEnum.isMale(accountManager.getProfile().getGender()));
                root.put("isVip", AccountTypeEnum.isSecondFlag(accountManager.getProfile().getAccountType()));
                root.put("isOffical", AccountTypeEnum.isFirstFlag(accountManager.getProfile().getAccountType()));
            }
        }catch (JSONException e){
            // catch exception
        }
        return root;
    }

    /**
     * result is 1 even when deviceAuthInfo is null. The nested cookie object with the user, token,
     * device, version, platform and channel fields is added only when deviceAuthInfo is present.
     */
    public JSONObject generateCookieJson(DeviceAuthInfo deviceAuthInfo){
        if(Logger.isLogEnabled()){
            Logger.trace(TAG, "generateCookieJson");
        }

        JSONObject root = new JSONObject();
        try {
            root.put("result", 1);
            if(deviceAuthInfo != null){
                JSONObject cookie = new JSONObject();
                cookie.put("userId", deviceAuthInfo.getUserId());
                cookie.put("passToken", deviceAuthInfo.getPassToken());
                cookie.put("did", deviceAuthInfo.getDid());
                cookie.put("soft_did", deviceAuthInfo.getSoftDid());
                cookie.put("appVer", deviceAuthInfo.getAppVersion());
                cookie.put("platform", deviceAuthInfo.getPlatform());
                cookie.put("channel", deviceAuthInfo.getChannel());
                root.put("cookie", cookie);
            }
        }catch (JSONException e){
            // catch exception
        }
        return root;
    }

    /**
     * Calls the named JS method with jsonObject as its params. Nothing is sent for an empty method
     * name or a cleared bridge, and the page's reply is ignored.
     */
    public void setCommonJsonToH5(String jsMethod, JSONObject jsonObject){
        if(Logger.isLogEnabled()){
            Logger.trace(TAG, "setCommonJsonToH5 jsMethod=" + jsMethod);
        }

        if(TextUtils.isEmpty(jsMethod)){
            return;
        }
        if (jsBridgeRef == null || jsBridgeRef.get() == null) {
            return;
        }

        jsBridgeRef.get().callJs(new JsMessageBuilder().setMethod(jsMethod).setParams(jsonObject, JSONObject.class).build(), new JsResultCallback() {
            @Override
            public void onResult(String result) {
            }
        });
    }


    /**
     * Fetches a pay order from params on the background scheduler and hands it to respondError on
     * the main scheduler, with the request id as the callback. Null params get an empty
     * respondError at once. Errors are only logged.
     */
    public void fetchAuth(final Map<String, String> params, final String id) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        if (params == null) {
            viewRef.get().respondError(new JSONObject(), "");
            return;
        }
        Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> e) throws Exception {
                JSONObject result = OauthBridge.getInstance().getPayOrder(params);
                e.onNext(result);
            }
        }).subscribeOn(SchedulerProvider.singleScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((JSONObject) o);
                    }

                    public void onResult(JSONObject result) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().respondError(result, id);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Logger.e(TAG, "fetchAuth failed: " + o);
                    }
                });
    }

    /**
     * Opens a sized H5 fragment, doing nothing if the activity is missing, params are empty or the
     * tag is empty. width and height are fractions of one screen dimension: the screen width for a
     * horizontal page and the screen height otherwise. Example: 0.8 and 0.5 on a dimension of 1920
     * give 1536 by 960. hasClose is true only for the exact string 1. pageName is resolved to the
     * URL to load.
     */
    public void openAdjustableWebview(BaseFragmentActivity activity, Map<String, String> params, String fragmentTag, boolean isHorizontal) {
        if (activity == null || params == null|| params.size() == 0 || TextUtils.isEmpty(fragmentTag)) {
            return;
        }
        String pageName = params.get("pageName");
        float widthPercentage = SafeParser.parseFloat(params.get("width"));
        float heightPercentage = SafeParser.parseFloat(params.get("height"));
        boolean hasClose = "1".equals(params.get("hasClose"));
        int width, height;

        if (!isHorizontal) {
            width = (int) (AppContext.getScreenHeight() * widthPercentage);
            height = (int) (AppContext.getScreenHeight() * heightPercentage);
        } else {
            width = (int) (AppContext.getScreenWidth() * widthPercentage);
            height = (int) (AppContext.getScreenWidth() * heightPercentage);
        }

        // fragmentTag serves as the URL whose cookies are copied into the bundle, and the page's
        // callback name is added next to them.
        Bundle data = parseCookieToBundle(CookieManager.getInstance().getCookie(fragmentTag));
        if (params.get("callback") != null) {
            data.putString("callback", params.get("callback"));
        }
        H5AdjustableWebviewFragment.start(activity, RealNameUrls.resolveUrl(pageName), width, height, hasClose, data);
    }

    /**
     * "a=1; b=2" gives a→"1" and b→"2". A pair splits at its first "=", so "t=ab==" keeps
     * t→"ab==" and "x=" keeps x→"". Later duplicate names overwrite earlier ones.
     * Empty input yields an empty bundle.
     */
    public Bundle parseCookieToBundle(String cookies) {
        Bundle result = new Bundle();
        if (TextUtils.isEmpty(cookies)) {
            return result;
        }
        String[] split = TextUtils.split(cookies, ";");
        for (String s : split) {
            String[] cookie = s.split("=", 2);
            if (cookie != null && cookie.length == 2) {
                result.putString(cookie[0].trim(), cookie[1].trim());
            }
        }
        return result;
    }




    /**
     * Sends an H5_SHARE event through the IPC client with the channel number and, when it is
     * non-empty, the page's share id.
     */
    private void reportShareStatistics(int shareType, String id) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("channel", String.valueOf(shareType));
        WebViewIpcClient.getInstance().statisticsMap("H5_SHARE", params);
    }
}
