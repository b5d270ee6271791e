/*
 * Shows an interstitial native ad in a full-screen, transparent activity, using the data stored in
 * the InterstitialNativeManager singleton that launched it. onCreate styles the window, reads the
 * screen size, copies the shared NativeAdEntry fields, and then builds one of two layouts: a
 * fragment container, or a WebView that loads a local index.html. When the page finishes loading,
 * the ad data is passed as JSON to the page's setData function, and the ad and its close button
 * become visible. Show, click, close and failure events go through a listener that forwards them
 * back to the manager. JavaScript calls from the page report clicks and closes.
 */
package com.valretix.platform.interstitialnative;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdEntry;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.FileUtils;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.ResourceUtils;
import com.valretix.inteface.NativeJavaScriptInterface;
import com.valretix.listener.InterstitialAdEventListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used for show interstitial native
 */
public class InterstitialNativeActivity extends Activity {

    private static final String TAG = "ValretixAds_" + InterstitialNativeActivity.class.getSimpleName();

    public static final String KEY_FROM_TT = "key_from_toutiao";

    /**
     * Intent extra that selects fragment mode. It defaults to false when absent, which selects the
     * WebView layout.
     */
    public static final String KEY_IS_USE_FRAGMENT = "key_is_use_fragment";

    /**
     * File name looked for in the local HTML folder. The first file with this name in the listing
     * is the one loaded.
     */
    private static final String NAME_TEMPLATE_HTML_INDEX = "index.html";

    private ImageView mCloseBtn;

    private RelativeLayout mRootContainerView;

    private WebView mWebView;

    /**
     * Folder that holds the ad's HTML template, taken from the entry's platformName field.
     */
    private String mLocalHtmlPath = "";

    /**
     * Screen pixel size from the default display. It stays 0 when no WindowManager is available,
     * which makes the scale factor and the ad size zero.
     */
    private int width;

    private int height;

    private String mOurBlockId = "";

    /**
     * mTime, mScore and mAction are passed to the page as time, score and action. They come from
     * the entry's title, errorCode and message fields.
     */
    private String mTime = "";

    private String mScore = "";

    private String mAction = "";

    private NativeAdBean mNativeAdBean;

    /**
     * Makes the show event fire at most once, even if the page-finished callback runs again.
     */
    private volatile boolean isAdExposed = false;
    private volatile boolean isAdClicked = false;
    /**
     * Set by close and by failure, and read by the tap-to-dismiss listener.
     */
    private volatile boolean isAdClosed = false;

    private InterstitialAdEventListener mInterstitialAdEventListener;
    /**
     * 是否是oppo全面屏
     */
    private boolean isOppoFull = false;

    /**
     * Created only in fragment mode and left null in WebView mode.
     */
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of these steps matters. The window feature must be requested before any
        // content is set. The screen size and the manager's entry must be read before initView,
        // because sizing and loadData depend on them.
        super.onCreate(savedInstanceState);
        setupWindowStyle();
        obtainWindowParams();
        initData();
        initView();
    }

    private void setupWindowStyle() {
        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void obtainWindowParams() {
        // Checks for a vendor-specific cut-out screen feature. When it is present,
        // getWebViewParams shrinks the ad from 85% to 64% of the screen.
        isOppoFull = getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
    }

    private void initData() {
        // Registers this activity with the manager, which holds it only through a weak reference.
        InterstitialNativeManager.getInstance().setActivity(this);
        mInterstitialAdEventListener = new ForwardingAdListener();
        // The manager must have stored an entry through a show call before this activity starts,
        // because its fields are read below without a null check.
        NativeAdEntry customBean = InterstitialNativeManager.getInstance().getNativeCustomBean();
        mNativeAdBean = customBean.nativeAd;
        mOurBlockId = customBean.blockId;
        mLocalHtmlPath = customBean.platformName;
        mTime = customBean.title;
        mScore = customBean.errorCode;
        mAction = customBean.message;
    }

    private void initView() {
        //create a rootContainer
        mRootContainerView = new RelativeLayout(this);
        mRootContainerView.setFocusable(true);
        mRootContainerView.requestFocus(View.FOCUS_DOWN);
        //background set transparent
        mRootContainerView.setBackgroundColor(Color.TRANSPARENT);
        // Taps on the root and on the dim background both go to mFinishClickListener. That
        // listener acts only while the WebView exists and is still invisible, so in fragment mode
        // these taps do nothing.
        mRootContainerView.setOnClickListener(mFinishClickListener);
        setContentView(mRootContainerView);

        final boolean isUseFragmentToShow = getIntent().getBooleanExtra(KEY_IS_USE_FRAGMENT, false);
        Fragment showingFragment = InterstitialNativeManager.getInstance().getShowingFragment();
        // Fragment mode needs both the intent extra and a fragment stored in the manager.
        if (isUseFragmentToShow && showingFragment != null) {
            // The background is added first so it sits beneath the views added later in the
            // RelativeLayout.
            setupBackgroundView();   //Add a background for click
            setUpFragmentLayout();   //Add a fragment layout
            replaceFragment(showingFragment);    //Show the Fragment
            final float scaleFactor = getScaleFactor();
            setupCloseButton(scaleFactor);   //Set close button
            // In fragment mode the close button is shown at once, because no page load will call
            // showAdAndSetData to reveal it.
            mCloseBtn.setVisibility(View.VISIBLE);
        } else {
            setupBackgroundView();
            setupWebView();
            float scaleFactor = getScaleFactor();
            setupCloseButton(scaleFactor);
            loadData();
        }
    }

    /**
     * set up the fragment view
     */
    private void setUpFragmentLayout() {
        frameLayout = new FrameLayout(this);
        // The id is looked up by name so the fragment transaction and the close button's layout
        // rules can refer to this container.
        int valretix_interstitial_ys_frame_layout = ResourceUtils.getResourceId(this, "valretix_interstitial_ys_frame_layout", "id");
        frameLayout.setId(valretix_interstitial_ys_frame_layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRootContainerView.addView(frameLayout, layoutParams);
    }

    private void setupBackgroundView() {
        ImageView backgroundView = new ImageView(this);
        backgroundView.setBackgroundColor(Color.BLACK);
        // Dims the screen behind the ad with 20% black.
        backgroundView.setAlpha(0.2f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView.setOnClickListener(mFinishClickListener);
        mRootContainerView.addView(backgroundView, params);
    }

    @SuppressLint({"ResourceType", "SetJavaScriptEnabled"})
    private void setupWebView() {
        mWebView = new WebView(InterstitialNativeActivity.this);
        // Fixed id so the close button's RelativeLayout rules can anchor to the WebView.
        mWebView.setId(1);
        mWebView.requestFocus();
        // The WebView stays invisible until showAdAndSetData runs, so the template is never shown
        // without data. Being invisible is also the condition that enables tap-to-dismiss.
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // Loading finishes by calling back into this activity through a weak reference.
        mWebView.setWebViewClient(new PageFinishedWebViewClient(InterstitialNativeActivity.this));
        addJavaScriptInterface();
        RelativeLayout.LayoutParams webParams = getWebViewParams();
        mRootContainerView.addView(mWebView, webParams);
    }

    /**
     * Scales a 720-pixel design size to the screen, using the width in portrait and the height
     * otherwise; an orientation value of 1 counts as portrait. For example, a portrait width of
     * 1080 gives 1.5, so the close button is 90 px with a 48 px top margin.
     */
    private float getScaleFactor() {
        final boolean isPortrait = AndroidUtils.getScreenOrientation(this) == 1;
        final float scaleFactor;
        if (isPortrait) {
            scaleFactor = width / 720.0f;
        } else {
            scaleFactor = height / 720.0f;
        }
        return scaleFactor;
    }

    /**
     * Centers the ad at a fixed aspect ratio of 640:913 in portrait and 760:620 in landscape. For
     * a portrait width of 1080: 918 wide and 918*913/640 = 1309 high after integer division. With
     * the cut-out feature: 691 by 985. For a landscape height of 1080: 1125 wide by 918 high.
     */
    private RelativeLayout.LayoutParams getWebViewParams() {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        final boolean isPortrait = AndroidUtils.getScreenOrientation(this) == 1;
        if (isPortrait) {
            params.width = (int) (width * 0.85f);
            params.height = params.width * 913 / 640;
            if (isOppoFull) {
                params.width = (int) (width * 0.64f);
                params.height = params.width * 913 / 640;
            }
        } else {
            params.height = (int) (height * 0.85f);
            params.width = params.height * 760 / 620;
            if (isOppoFull) {
                params.height = (int) (height * 0.64f);
                params.width = params.height * 760 / 620;
            }
        }
        return params;
    }

    @SuppressLint("AddJavascriptInterface")
    private void addJavaScriptInterface() {
        final JavaScriptDelegate javaScriptDelegate = new JavaScriptDelegate(InterstitialNativeActivity.this);
        // The page reaches the delegate through the global name ValretixVideoNativeObject, which
        // exposes onClose, onClick and onSkip.
        mWebView.addJavascriptInterface(javaScriptDelegate, "ValretixVideoNativeObject");
    }

    /**
     * Must run after the WebView or frame layout has been added, because it reads that view's id.
     * In portrait the button sits centered below the ad; otherwise it is pinned to the ad's
     * top-right corner.
     */
    private void setupCloseButton(float scaleFactor) {
        mCloseBtn = new ImageView(this);
        mCloseBtn.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams close_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        close_layoutParams.width = (int) (60 * scaleFactor);
        close_layoutParams.height = close_layoutParams.width;
        final boolean isUseFragmentToShow = getIntent().getBooleanExtra(KEY_IS_USE_FRAGMENT, false);
        final boolean isPortrait = AndroidUtils.getScreenOrientation(this) == 1;
        if (isPortrait) {
            close_layoutParams.addRule(RelativeLayout.BELOW, isUseFragmentToShow ? frameLayout.getId() : mWebView.getId());  //Below video
            close_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);  //Center horizontal
            close_layoutParams.setMargins(0, (int) (32 * scaleFactor), 0, 0);
        } else {
            final int align_view_id = isUseFragmentToShow ? frameLayout.getId() : mWebView.getId();
            close_layoutParams.addRule(RelativeLayout.ALIGN_TOP, align_view_id);
            close_layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, align_view_id);
        }
        mCloseBtn.setBackgroundColor(Color.TRANSPARENT);
        mCloseBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is loaded by file name through ResourceUtils.
        Drawable drawable = ResourceUtils.getDrawable(getApplicationContext(), "adx_close.png");
        mCloseBtn.setImageDrawable(drawable);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "onClose");
                notifyAdClosed();
            }
        });
        mRootContainerView.addView(mCloseBtn, close_layoutParams);
    }

    private void loadData() {
        File localHtmlFilesFolder = new File(mLocalHtmlPath);
        List<File> files = FileUtils.listFiles(localHtmlFilesFolder, true);
        if (files != null) {
            int htmlCount = files.size();
            if (htmlCount > 0) {
                File indexHtml = null;
                for (int i = 0; i < htmlCount; i++) {
                    File tempFile = files.get(i);
                    if (NAME_TEMPLATE_HTML_INDEX.equals(tempFile.getName())) {
                        indexHtml = tempFile;
                        break;
                    }
                }
                if (indexHtml != null) {
                    final String url = "file://" + indexHtml.getAbsolutePath();
                    mWebView.loadUrl(url);
                } else {
                    notifyAdFailed("no index.html");
                }
                return;
            }
        }
        localHtmlFilesFolder.delete();
        notifyAdFailed("html is empty");
    }

    /**
     * Runs when the page finishes loading. Once the ad has been exposed, later calls do nothing.
     */
    private void showAdAndSetData() {
        if (!isAdExposed) {
            try {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("imageUrl", mNativeAdBean.imageUrl);
                jsonObject.put("iconUrl", mNativeAdBean.iconUrl);
                jsonObject.put("title", mNativeAdBean.title);
                jsonObject.put("desc", mNativeAdBean.desc);
                jsonObject.put("score", mScore);
                jsonObject.put("time", mTime);
                jsonObject.put("platform", mNativeAdBean.platform);
                jsonObject.put("action", mAction);
                Logger.d(TAG, "[" + Thread.currentThread().getName() + "]:jsonObject: " + jsonObject.toString());
                // JSONObject's string form is an object literal, so the page receives it as a
                // JavaScript object. The page must define a global setData function.
                mWebView.loadUrl("javascript:setData(" + jsonObject + ")");
                // The ad is revealed only after the data is injected. Once visible, background
                // taps no longer dismiss it.
                mWebView.setVisibility(View.VISIBLE);
                mCloseBtn.setVisibility(View.VISIBLE);
                notifyAdShow();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reports the bean's platform, or "Unknown" when there is no bean.
     */
    private void notifyAdShow() {
        if (!isAdExposed) {
            isAdExposed = true;
            if (mInterstitialAdEventListener != null) {
                if (mNativeAdBean != null) {
                    mInterstitialAdEventListener.onAdShow(mOurBlockId, mNativeAdBean.platform);
                } else {
                    mInterstitialAdEventListener.onAdShow(mOurBlockId, "Unknown");
                }
            }
        }
    }

    /**
     * Synchronized because JavaScript bridge calls arrive on a WebView background thread, not the
     * main thread. Each click is forwarded, with no de-duplication.
     */
    private synchronized void notifyAdClicked() {
        isAdClicked = true;
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClick(mOurBlockId);
        }
    }

    /**
     * Each call reports a close and finishes. The finish override also tears down the WebView.
     */
    private synchronized void notifyAdClosed() {
        isAdClosed = true;
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClose(mOurBlockId);
        }
        InterstitialNativeActivity.this.finish();
    }

    /**
     * Reports INTERNAL_ERROR with the message, marks the ad closed and finishes.
     */
    private synchronized void notifyAdFailed(final String errorMessage) {
        Logger.e(TAG, "Insert ads show fail: " + errorMessage);
        isAdClosed = true;
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, errorMessage);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to the superclass, so it is never tracked and does not finish the
        // activity. The ad can only be closed by the button, the page or a background tap.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only while the WebView exists and is still invisible, that is, before the page has
     * finished loading. If the ad is already marked closed, it reports the close again; otherwise
     * it finishes without reporting.
     */
    private View.OnClickListener mFinishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mWebView != null && mWebView.getVisibility() == View.INVISIBLE) {
                if (isAdClosed) {
                    notifyAdClosed();
                } else {
                    finish();
                }
            }
        }
    };

    /**
     * Replace fragment to activity
     *
     * @param fragment
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        // Places the fragment in the frame layout. commit runs the transaction asynchronously.
        fragmentManager.beginTransaction().replace(frameLayout.getId(), fragment).commit();
    }

    @Override
    public void finish() {
        // Teardown runs after super.finish. mWebView is set to null so repeated calls skip
        // teardown, and so the tap-to-dismiss null check stops acting.
        super.finish();
        if (this.mWebView != null) {
            this.mWebView.clearCache(true);
            this.mWebView.clearHistory();
            this.mWebView.destroy();
            this.mWebView = null;
        }
    }

    /**
     * Forwards ad events to InterstitialNativeManager.
     */
    static class ForwardingAdListener implements InterstitialAdEventListener {

        @Override
        public void onAdClick(final String blockId) {
            InterstitialNativeManager.getInstance().onAdClick(blockId);
        }

        /**
         * Cache-ready events are not forwarded.
         */
        @Override
        public void onCacheReady(final String blockId) {
            //empty implements
        }

        @Override
        public void onAdShow(final String blockId, final String platform) {
            InterstitialNativeManager.getInstance().onAdShow(blockId, platform);
        }

        @Override
        public void onAdFailed(final String blockId, final ValretixAdsError errorCode, final String errorDetail) {
            InterstitialNativeManager.getInstance().onAdFailed(blockId, errorCode, errorDetail);
        }

        @Override
        public void onAdClose(final String blockId) {
            InterstitialNativeManager.getInstance().onAdClose(blockId);
        }
    }

    /**
     * Holds the activity weakly so the WebView does not keep it alive after finish.
     */
    static class PageFinishedWebViewClient extends WebViewClient {
        WeakReference<InterstitialNativeActivity> activityRef;

        PageFinishedWebViewClient(InterstitialNativeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            activityRef.get().showAdAndSetData();
        }
    }

    /**
     * Methods called by page JavaScript on the WebView's bridge thread. Each one first checks that
     * the activity has not been collected.
     */
    public static class JavaScriptDelegate implements NativeJavaScriptInterface {

        private WeakReference<InterstitialNativeActivity> activityRef;

        JavaScriptDelegate(InterstitialNativeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @JavascriptInterface
        @Override
        public void onClose() {
            Logger.i(TAG, "onClose");
            if (this.activityRef.get() != null) {
                this.activityRef.get().notifyAdClosed();
            }
        }

        @JavascriptInterface
        @Override
        public void onClick() {
            Logger.i(TAG, "onClick");
            if (this.activityRef.get() != null) {
                this.activityRef.get().notifyAdClicked();
            }
        }

        @JavascriptInterface
        @Override
        public void onSkip(long skipTimeMilliseconds) {
            Logger.i(TAG, "onSkip : " + skipTimeMilliseconds);
            if (this.activityRef.get() != null) {
                this.activityRef.get().notifyAdClosed();
            }
        }
    }
}
