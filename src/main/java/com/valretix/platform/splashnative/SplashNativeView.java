/*
 * Shows a splash ad by loading a local HTML template into a WebView that fills the given
 * container, then passing the ad's fields to the page. showSplash stores the block id and
 * listener, then builds and attaches the WebView with its two clients and JavaScript bridge. It
 * then loads the first index.html found under the template path, or reports a failure to the
 * listener. When load progress reaches 80, the chrome client posts a call to the page's setData
 * with JSON built from the ad bean and reports the ad as shown; the oneLoadProcessFinished flag,
 * shared by both clients, limits this to one call per navigation. Close, click and skip calls from
 * the page go to the listener, and onDestroy detaches and destroys the WebView and drops the
 * listener.
 */
package com.valretix.platform.splashnative;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.FileUtils;
import com.valretix.common.utils.Logger;
import com.valretix.inteface.NativeJavaScriptInterface;
import com.valretix.listener.SplashAdListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashNativeView {

    private static final String TAG = "ValretixAds_SplashNativeView";
    /**
     * Block id passed back in every listener callback; stays empty until showSplash copies it from
     * the ad bean.
     */
    private String mOurBlockId = "";
    private WebView mWebView;
    private boolean isPause;
    private boolean isFinish;
    private WeakReference<Activity> mActivity;
    private SplashAdListener mSplashAdListener;
    /**
     * True once setData has been queued for the current page; the chrome client sets it and
     * SplashWebViewClient clears it whenever a new URL load is requested.
     */
    private volatile boolean oneLoadProcessFinished;

    /**
     * Name under which the page's script reaches the JavaScript bridge; onDestroy also uses it to
     * remove the bridge.
     */
    private static final String JS_INTERFACE_NAME = "ValretixVideoNativeObject";

    /**
     * nativeAdBean must not be null, since its block id is read first; time, score and action are
     * not checked here and go unchanged into the JSON given to the page.
     */
    public void showSplash(Activity activity, ViewGroup container, final NativeAdBean nativeAdBean, String filePath, String time, String score, final String action, final SplashAdListener splashAdListener){
        mOurBlockId = nativeAdBean.ourBlockId;
        mSplashAdListener = splashAdListener;
        mActivity = new WeakReference<>(activity);
        // The clients and bridge must be in place before the template loads, or the page could
        // call the bridge or pass 80% progress before anything is listening.
        setupWebView(activity, container, nativeAdBean, time, score, action);
        File htmlIndex = findHtmlIndexFile(filePath);
        if (htmlIndex != null) {
            mWebView.loadUrl("file://" + htmlIndex.getPath());
        } else {
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsFailure(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "The local splash ad template file is damaged.");
            }
        }
    }

    /**
     * Returns the first file in list order whose name is exactly index.html, e.g. [t/style.css,
     * t/index.html, t/sub/index.html] gives t/index.html; returns null when the list is null or
     * empty or has no match.
     */
    private File findHtmlIndexFile(String filePath) {
        File htmlIndex = null;
        List<File> fileList = FileUtils.listFiles(new File(filePath), true);
        if (fileList == null || fileList.size() < 1) {
            return null;
        }
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            if ("index.html".equals(file.getName())) {
                htmlIndex = file;
                break;
            }
        }
        return htmlIndex;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    private void setupWebView(Activity activity, ViewGroup container, NativeAdBean nativeAdBean, String time, String score, String action) {
        mWebView = new WebView(activity);
        mWebView.requestFocus();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Fills the container in both directions, so the template page covers the whole splash
        // area.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.setWebViewClient(new SplashWebViewClient(nativeAdBean, time, score, action));
        mWebView.setWebChromeClient(new SimpleWebChromeClient(nativeAdBean, time, score, action));
        // Registered before the view is attached and before loadUrl, so the template can reach
        // ValretixVideoNativeObject during its first load.
        addJavaScript();
        container.addView(mWebView, lp);
    }

    /**
     * Bridge object the page calls through ValretixVideoNativeObject; each method forwards to the
     * wrapped delegate and does nothing when the delegate is null. WebView runs such calls on its
     * own background thread, not the UI thread.
     */
    public class JavaScript {
        private NativeJavaScriptInterface mNativeJavaScriptInterface;

        public JavaScript(NativeJavaScriptInterface nativeJavaScriptInterface) {
            mNativeJavaScriptInterface = nativeJavaScriptInterface;
        }

        @JavascriptInterface
        public void onClose() {
            if (mNativeJavaScriptInterface != null) {
                mNativeJavaScriptInterface.onClose();
            }
        }

        @JavascriptInterface
        public void onClick() {
            if (mNativeJavaScriptInterface != null) {
                mNativeJavaScriptInterface.onClick();
            }
        }

        /**
         * Forwards the number the page passes, unchanged, to the listener's onAdSkip.
         */
        @JavascriptInterface
        public void onSkip(long duration) {
            if (mNativeJavaScriptInterface != null) {
                mNativeJavaScriptInterface.onSkip(duration);
            }
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void addJavaScript() {
        // The delegate reads mSplashAdListener each time it is called, so after onDestroy clears
        // the listener, calls from the page have no effect.
        JavaScript javaScript = new JavaScript(new NativeJavaScriptInterface() {
            @Override
            public void onClose() {
                Logger.debug(TAG, "onClose");
                if (mSplashAdListener != null) {
                    // A close from the page is reported as a completed dismissal.
                    mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.COMPLETED);
                }
            }

            @Override
            public void onClick() {
                Logger.debug(TAG, "onClick");
                if (mSplashAdListener != null) {
                    mSplashAdListener.onAdsClick(mOurBlockId);
                }
            }

            @Override
            public void onSkip(long duration) {
                Logger.debug(TAG, "onSkip:" + duration);
                if (mSplashAdListener != null) {
                    mSplashAdListener.onAdSkip(duration);
                }
            }
        });
        mWebView.addJavascriptInterface(javaScript, JS_INTERFACE_NAME);
    }

    /**
     * Passes the ad data to the page once per navigation, as soon as loading is far enough along
     * for the template's script to have defined setData.
     */
    class SimpleWebChromeClient extends WebChromeClient {

        private NativeAdBean nativeAdBean;
        private String time;
        private String score;
        private String action;

        SimpleWebChromeClient(NativeAdBean nativeAdBean, String time, String score, String action) {
            this.nativeAdBean = nativeAdBean;
            this.time = time;
            this.score = score;
            this.action = action;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (!oneLoadProcessFinished) {
                // The flag is set before posting, so later progress events in the same load are
                // ignored: with progress 10, 50, 80, 100, only the 80 event queues setData.
                if (newProgress >= 80) {
                    oneLoadProcessFinished = true;
                    // Runs on the view's thread after this callback returns; the null check covers
                    // an onDestroy that ran before the task.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mWebView == null) {
                                    return;
                                }
                                JSONObject jsonObject = createNativeData(nativeAdBean, score, time, action);
                                Logger.error(TAG, "jsonObject: " + jsonObject.toString());
                                // The JSON text is placed directly in the script as an
                                // object-literal argument, e.g.
                                // javascript:setData({"title":"...","score":"4.5"}).
                                mWebView.loadUrl("javascript:setData(" + jsonObject + ")");
                                // Presentation is reported only after setData is issued, not when
                                // the template starts loading.
                                if (mSplashAdListener != null) {
                                    mSplashAdListener.onAdsPresent(mOurBlockId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Clears oneLoadProcessFinished whenever the page navigates, so the chrome client passes data
     * to the new page as well.
     */
    class SplashWebViewClient extends WebViewClient {
        private NativeAdBean nativeAdBean;
        private String time;
        private String score;
        private String action;

        SplashWebViewClient(NativeAdBean nativeAdBean, String time, String score, String action) {
            this.nativeAdBean = nativeAdBean;
            this.time = time;
            this.score = score;
            this.action = action;
        }

        /**
         * Both overloads are overridden because WebView calls the String form on older API levels
         * and the request form on newer ones; returning super's result leaves the WebView to load
         * the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            oneLoadProcessFinished = false;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            oneLoadProcessFinished = false;
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @NonNull
    private JSONObject createNativeData(NativeAdBean nativeAdBean, String score, String time, String action) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("imageUrl", nativeAdBean.imageUrl);
        jsonObject.put("iconUrl", nativeAdBean.iconUrl);
        jsonObject.put("title", nativeAdBean.title);
        jsonObject.put("desc", nativeAdBean.desc);
        jsonObject.put("score", score);
        jsonObject.put("time", time);
        jsonObject.put("platform", nativeAdBean.platform);
        jsonObject.put("action", action);

        // own ad
        jsonObject.put("ownIconUrl", nativeAdBean.ownIconUrl);
        jsonObject.put("ownAppName", nativeAdBean.ownAppName);
        jsonObject.put("ownAppDesc", nativeAdBean.ownAppDesc);

        // The three color values are copied from the bean as they are, with no range check here.
        jsonObject.put("red", nativeAdBean.red);
        jsonObject.put("green", nativeAdBean.green);
        jsonObject.put("blue", nativeAdBean.blue);
        return jsonObject;
    }

    /**
     * Only records the paused state; the WebView itself is not paused.
     */
    public void onPause() {
        isPause = true;
    }

    /**
     * Dismissal here is reported with a null block id and SKIPPED.
     */
    public void onResume() {
        if (isFinish) {
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(null, ValretixAds.FinishState.SKIPPED);
            }
        }
    }

    /**
     * Order matters: the view is detached and the bridge removed before destroy, and the field is
     * cleared last so queued setData tasks stop at their null check. A second call only clears the
     * listener again.
     */
    public void onDestroy() {
        if (mWebView != null) {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.removeJavascriptInterface(JS_INTERFACE_NAME);
            mWebView.destroy();
            mWebView = null;
        }
        mSplashAdListener = null;
    }
}
