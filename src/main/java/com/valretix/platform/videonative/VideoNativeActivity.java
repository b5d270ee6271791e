/*
 * Full-screen page that shows a native video ad as local HTML inside a WebView. In onCreate it
 * registers itself with VideoNativeManager and reads the NativeAdEntry that showAd stored there,
 * so the page must be started through that manager. It loads index.html from the template folder.
 * When the page finishes loading, it pushes the ad fields into the page's setData function and
 * reports the start. The page calls back through the ValretixVideoNativeObject bridge for close
 * and click, and each event leaves through VideoListener to the manager.
 */
package com.valretix.platform.videonative;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdEntry;
import com.valretix.common.utils.FileUtils;
import com.valretix.common.utils.Logger;
import com.valretix.inteface.NativeJavaScriptInterface;
import com.valretix.listener.VideoEventListener;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Valretix 自渲染视频广告的展示页
 */

public class VideoNativeActivity extends Activity {

    private static final String TAG = "ValretixAds_VideoNativeActivity";
    private WebView mWebView;
    private NativeAdBean mNativeAdBean;
    private String mHtmlPath = "";
    private String mOurBlockId = "";
    private String mTime = "";
    private String mScore = "";
    private String mAction = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that Valretix_YSVideo can reach this page through getActivity when
        // it handles a click.
        VideoNativeManager.getInstance().setActivity(this);
        mVideoEventListener = new VideoListener();
        // Set only if showAd ran before this page was created. The entry's fields are read as
        // packed by Valretix_YSVideo.show: platformName holds the template folder, title the time,
        // errorCode the score and message the action text.
        NativeAdEntry customNativeBean = VideoNativeManager.getInstance().getNativeCustomBean();
        mNativeAdBean = customNativeBean.nativeAd;
        mOurBlockId = customNativeBean.blockId;
        mHtmlPath = customNativeBean.platformName;
        mTime = customNativeBean.title;
        mScore = customNativeBean.errorCode;
        mAction = customNativeBean.message;
        // Window features must be requested before setContentView, which initView calls, so this
        // call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键不交给系统处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        FrameLayout contentFrame = new FrameLayout(getApplicationContext());
        contentFrame.setFocusable(true);
        contentFrame.requestFocus(View.FOCUS_DOWN);
        contentFrame.setBackgroundColor(Color.BLACK);
        contentFrame.setId(android.R.id.content);
        mWebView = new WebView(getApplicationContext());
        mWebView.requestFocus();
        // JavaScript is needed both for the setData call and for the bridge added in
        // addJavaScript.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentFrame.addView(mWebView, layoutParams);
        setContentView(contentFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadData() {
        // The bridge is added before any page loads, so the page's scripts can reach
        // ValretixVideoNativeObject from the start.
        addJavaScript();
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("imageUrl", mNativeAdBean.imageUrl);
                    jsonObject.put("iconUrl", mNativeAdBean.iconUrl);
                    jsonObject.put("title", mNativeAdBean.title);
                    jsonObject.put("desc", mNativeAdBean.desc);
                    jsonObject.put("score", mScore);
                    jsonObject.put("time", mTime);
                    jsonObject.put("platform", mNativeAdBean.platformName);
                    jsonObject.put("action", mAction);
                    Logger.error(TAG, "[" + Thread.currentThread().getName() + "]jsonObject: " + jsonObject.toString());
                    mWebView.loadUrl("javascript:setData(" + jsonObject + ")");
                    if (mVideoEventListener != null) {
                        mVideoEventListener.onVideoStarted(mOurBlockId, mNativeAdBean.platformName);
                    }
                } catch (JSONException e) {
                    // A JSONException skips both the data push and the start event.
                    e.printStackTrace();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Logger.info(TAG, "onJsAlert ===> msg:" + message + ", result:" + result.toString());
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Scans the files FileUtils lists for mHtmlPath and loads the first one named index.html.
        // A null or empty list, or no match, reports onPlayFailed and closes the page.
        List<File> filesList = FileUtils.listFiles(new File(mHtmlPath), true);
        if (filesList != null && filesList.size() >= 1) {
            File htmlFile = null;
            for (int i = 0; i < filesList.size(); i++) {
                if ("index.html".equals(filesList.get(i).getName())) {
                    htmlFile = filesList.get(i);
                    break;
                }
            }
            if (htmlFile != null) {
                mWebView.loadUrl("file://" + htmlFile.getPath());
            } else {
                if (mVideoEventListener != null) {
                    mVideoEventListener.onPlayFailed(mOurBlockId);
                }
                finish();
            }
        } else {
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
            }
            finish();
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void addJavaScript() {
        // onClose from the page counts as a complete play (isComplete true) and then closes the
        // page. onClick forwards the click. onSkip does nothing.
        JavaScript javaScript = new JavaScript(new NativeJavaScriptInterface() {
            @Override
            public void onClose() {
                Logger.info(TAG, "onClose");
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoFinished(mOurBlockId, true);
                }
                finish();
            }

            @Override
            public void onClick() {
                Logger.info(TAG, "onClick");
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoClicked(mOurBlockId);
                }
            }

            @Override
            public void onSkip(long time) {
            }
        });
        mWebView.addJavascriptInterface(javaScript, "ValretixVideoNativeObject");
    }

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
    }

    /**
     * Set in onCreate to a VideoListener. Every event this page raises goes through it.
     */
    private VideoEventListener mVideoEventListener;

    /**
     * Forwards playback events to VideoNativeManager, which hands them to the listener given to
     * showAd. The load callbacks are ignored because this page only plays.
     */
    public class VideoListener implements VideoEventListener {
        @Override
        public void onAdLoaded(String blockId) {

        }

        @Override
        public void onAdLoadFailed(String blockId, ValretixAdsError errorCode, String msg) {

        }

        @Override
        public void onVideoStarted(String blockId, String platform) {
            VideoNativeManager.getInstance().onVideoStarted(blockId, platform);
        }

        @Override
        public void onVideoFinished(String blockId, boolean isComplete) {
            VideoNativeManager.getInstance().onVideoFinished(blockId, isComplete);
        }

        @Override
        public void onVideoClicked(String blockId) {
            VideoNativeManager.getInstance().onVideoClick(blockId);
        }

        @Override
        public void onPlayFailed(String blockId) {
            VideoNativeManager.getInstance().onPlayFailed(blockId);
        }
    }
}
