/*
 * Shows a full-screen interstitial ad. onCreate takes the first AdInfo from the interstitial
 * config held by AdxInterstitialManager and the block id from the launching intent, and finishes
 * with a failure report if either is missing. buildLayout then adds the ad image in one of three
 * styles chosen by the ad's border value, along with a close button, a logo and a WebView toolbar,
 * each sized from the screen dimensions. onClick dispatches clicks by view id. Show, click, close
 * and failure events are passed to the manager's report methods, which notify the app's listener.
 */
package com.valretix.adx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.AdJumper;
import com.valretix.adutil.JumpListener;
import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.utils.AppUtils;
import com.valretix.adx.view.RoundedStrokeImageView;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.BitmapUtils;
import com.valretix.common.utils.DisplayUtils;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.ResourceUtils;
import com.valretix.common.utils.ScreenUtils;

import java.io.File;

import app.core.InterstitialConfigManager;

/**
 * One instance of this class serves as the click listener for the ad image, the close button and
 * the toolbar buttons, and onClick tells them apart by the ids assigned in buildLayout.
 */
public class AdxInterstitialActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "ValretixAds_AdxInterstitialActivity";
    public static final String EXTRA_ADINFO = "extra_adinfo";

    /**
     * Intent key that AdxInterstitialManager.openActivity fills with the block id. onCreate
     * finishes with BLOCKID_ERROR when the value is null or empty.
     */
    public static final String EXTRA_BLOCK_ID = "extra_block_id";

    private Context context;

    /**
     * Once onCreate has passed its checks this is non-null. Layout, click handling and every
     * report read it.
     */
    private AdData.AdInfo adInfo;
    private RelativeLayout rootLayout;

    /**
     * Captured once in onCreate and used for the fixed-ratio sizing in buildLayout and
     * loadImageView. createLayoutParams reads the screen size again on each call instead.
     */
    private int screenWidth;
    private int screenHeight;

    private String blockId;

    /**
     * Set by whichever loader runs. It stays null when the image file is missing, which is why
     * onConfigurationChanged checks it.
     */
    private ImageView imageView;
    private WebView webView;
    private RelativeLayout toolbar;

    /**
     * File name taken from the ad's first image URL. It is kept so onConfigurationChanged can
     * rebuild the cached image path.
     */
    private String imageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "AdxInterstitialActivity onCreate");

        context = getApplicationContext();
        blockId = getIntent().getStringExtra(EXTRA_BLOCK_ID);
        // The activity reads the ad from the manager's config processor rather than from the
        // manager's adInfo field, so both must describe the same ad for show() to be consistent.
        InterstitialConfigManager adConfig = AdxInterstitialManager.getInstance().getAdConfig();
        if(adConfig != null) {
            // The catch covers any exception thrown along the getter chain, such as missing ad
            // data or an empty list. adInfo then stays null and the next check ends the activity.
            try {
                adInfo = adConfig.getAdData().copy().getAdInfos().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // adInfo is checked before blockId. Both failure paths finish the activity and report
        // through finishWithError, then return so that no layout is built.
        if (null == adInfo) {
            finishWithError(ValretixAdsError.ADINFO_ERROR, "InterstitialActivity AdInfo is null");
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            finishWithError(ValretixAdsError.BLOCKID_ERROR, "InterstitialActivity blockId is null");
            return;
        }

        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        // Locks the activity to the orientation it was opened in. A later rotation then does not
        // change which sizing branch the layout code takes.
        setRequestedOrientation(ScreenUtils.isPortrait(this) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The layout is built before the show report is sent. Both run on the same onCreate call.
        buildLayout();
        reportAdShow();
    }

    /**
     * Reports the impression through AdReporter, then through the manager, which fires tracking
     * URLs and the listener's onAdShow.
     */
    private void reportAdShow() {
        AdReporter.reportAdWithType(adInfo, blockId, "");
        notifyAdShown();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug(TAG, "onConfigurationChanged imgName-->" + imageName);
        // Replaces the ad image's layout params with params freshly computed by createLayoutParams
        // for the current screen. The image is therefore re-fitted at 80% of the screen side with
        // its own aspect ratio, whichever loader created it.
        if (imageView != null) {
            imageView.setLayoutParams(createLayoutParams(ValretixAdsConfig.AD_INTERSTITIAL_ROOT_PATH + imageName));
        }
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void buildLayout() {
        rootLayout = new RelativeLayout(this);
        rootLayout.setFocusable(true);
        rootLayout.requestFocus(View.FOCUS_DOWN);
        rootLayout.setBackgroundColor(Color.parseColor(""));
        setContentView(rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // dimension is the screen height in portrait and the screen width otherwise. The close
        // button, its margin and the logo scale from it.
        float dimension = screenWidth;
        if (AndroidUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            dimension = screenHeight;
        } else {
            dimension = screenWidth;
        }

        // Only the first image URL is used. Its file name must match the file the download step
        // cached under AD_INTERSTITIAL_ROOT_PATH.
        imageName = AppUtils.getFileName(adInfo.getExtraInfo().getImgUrls().get(0));
        if (TextUtils.isEmpty(imageName)) {
            finishWithError(ValretixAdsError.IMAGE_NAME_ERROR, "imgName is error");
            return;
        }

        // The border value chooses the image style. An http URL gives a framed image, drawn only
        // when that border file is cached; with no cached border, no ad image is added at all. A
        // '#' color of exactly 7 characters, such as "#FF8800", gives a stroked rounded image.
        // Anything else, including an empty value, gives a plain rounded image.
        if (!TextUtils.isEmpty(adInfo.getExtraInfo().getBorder()) && adInfo.getExtraInfo().getBorder().startsWith("http")) {
            String backgroundImageName = AppUtils.getFileName(adInfo.getExtraInfo().getBorder());
            if (AdxInterstitialManager.isImageCached(backgroundImageName)) {
                loadImageView(imageName);
            }
        } else if (!TextUtils.isEmpty(adInfo.getExtraInfo().getBorder()) && adInfo.getExtraInfo().getBorder().startsWith("#") && adInfo.getExtraInfo().getBorder().length() == 7) {
            loadColorAdView(imageName);
        } else {
            loadRoundedImageView(imageName);
        }

        final ImageView closeView = new ImageView(context);
        closeView.setId(android.R.id.closeButton);
        closeView.setOnClickListener(this);
        RelativeLayout.LayoutParams closeParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The close button is square and scales with dimension. For example, dimension 1280 gives
        // 0.0390625 * 1280 = 50 px per side.
        closeParams.width = closeParams.height = (int) (0.0390625f * dimension);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Top and right margin. With dimension 1280 this is 20 px, so the button sits 20 px inside
        // the top-right corner.
        int margin = (int) (0.015625f * dimension);
        closeParams.setMargins(0, margin, margin, 0);
        closeView.setBackgroundColor(Color.TRANSPARENT);
        closeView.setImageDrawable(ResourceUtils.getDrawableFromAssets(context, "adx_close.png"));
        closeView.setScaleType(ScaleType.FIT_XY);
        // If the ad sets no close-button option, the view keeps its default visibility.
        if (adInfo.getExtraInfo().isCloseButtonShown()) {
            closeView.setVisibility(View.VISIBLE);
        } else if (adInfo.getExtraInfo().isCloseButtonDelayShow()) {
            if (adInfo.getExtraInfo().getCloseButtonDelayShowTimes() > 0) {
                // The delay setting is in seconds and is multiplied into milliseconds, so 3
                // becomes a 3000 ms post. Posting to rootLayout runs the Runnable on the UI
                // thread.
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeView.setVisibility(View.VISIBLE);
                    }
                }, adInfo.getExtraInfo().getCloseButtonDelayShowTimes() * 1000);
            } else {
                closeView.setVisibility(View.VISIBLE);
            }
        }
        rootLayout.addView(closeView, closeParams);

        // Bottom-left badge at 2:1 width to height. With dimension 1280 it is 80 x 40 px, over a
        // black background at 60% opacity.
        ImageView logo = new ImageView(context);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.height = (int) (0.03125f * dimension);
        logoParams.width = (int) (0.0625f * dimension);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        logo.setImageDrawable(ResourceUtils.getDrawableFromAssets(context, "adLogo.png"));
        logo.setScaleType(ScaleType.FIT_XY);
        logo.setBackgroundColor(Color.BLACK);
        logo.setAlpha(0.6f);
        rootLayout.addView(logo, logoParams);

        // The toolbar starts hidden (GONE). It holds an edit field showing the ad name, a row of
        // navigation buttons and a WebView. The toggle button sets it back to GONE.
        toolbar = new RelativeLayout(AdxInterstitialActivity.this);
        toolbar.setVisibility(View.GONE);
        toolbar.setFocusable(true);
        toolbar.requestFocus(View.FOCUS_DOWN);
        toolbar.setBackgroundColor(Color.WHITE);

        EditText editText = new EditText(AdxInterstitialActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        editText.setId(android.R.id.edit);
        editText.setLines(1);
        editText.setText(adInfo.getBasicInfo().getAdName());
        toolbar.addView(editText, params);

        Button toggle = new Button(AdxInterstitialActivity.this);
        toggle.setId(android.R.id.toggle);
        toggle.setOnClickListener(this);
        toggle.setText("");
        RelativeLayout.LayoutParams toggleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each toolbar button is a quarter of the screen width, for example 270 px on a 1080 px
        // wide screen. The buttons are chained left to right with RIGHT_OF rules.
        toggleParams.width = screenWidth / 4;
        toggleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        toggleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        toolbar.addView(toggle, toggleParams);

        Button next = new Button(AdxInterstitialActivity.this);
        next.setId(android.R.id.button1);
        next.setOnClickListener(this);
        next.setText("");
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nextParams.width = screenWidth / 4;
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nextParams.addRule(RelativeLayout.RIGHT_OF, android.R.id.closeButton);
        toolbar.addView(next, nextParams);

        Button back = new Button(AdxInterstitialActivity.this);
        back.setId(android.R.id.button2);
        back.setText("");
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.width = screenWidth / 4;
        backParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backParams.addRule(RelativeLayout.RIGHT_OF, android.R.id.button1);
        toolbar.addView(back, backParams);

        Button reload = new Button(AdxInterstitialActivity.this);
        reload.setId(android.R.id.button3);
        reload.setOnClickListener(this);
        reload.setText("");
        RelativeLayout.LayoutParams reloadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        reloadParams.width = screenWidth / 4;
        reloadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        reloadParams.addRule(RelativeLayout.RIGHT_OF, android.R.id.button2);
        toolbar.addView(reload, reloadParams);

        // JavaScript, DOM storage and zoom are turned on. The plain WebViewClient keeps link
        // navigation inside this WebView, so the forward, back and reload buttons act on its
        // history.
        webView = new WebView(AdxInterstitialActivity.this);
        webView.requestFocus();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The WebView is stacked under the edit field through the edit field's id.
        webParams.addRule(RelativeLayout.BELOW, android.R.id.edit);
        webParams.addRule(RelativeLayout.ABOVE, android.R.id.closeButton);
        toolbar.addView(webView, webParams);
    }

    /**
     * Builds the framed style. The ad image is drawn at a fixed 2:3 or 3:2 box, and the cached
     * border image is drawn over it at a larger size.
     */
    private void loadImageView(String imgName) {
        String imgPath = ValretixAdsConfig.AD_INTERSTITIAL_ROOT_PATH + imgName;
        // A missing ad file returns without adding any view or reporting a failure. imageView then
        // stays null.
        if (!new File(imgPath).exists()) {
            return;
        }

        imageView = new ImageView(context);
        imageView.setId(android.R.id.content);
        imageView.setClickable(true);
        imageView.setFocusable(true);
        imageView.setOnClickListener(AdxInterstitialActivity.this);
        RelativeLayout.LayoutParams params = createLayoutParams(imgPath);
        // Overrides the size from createLayoutParams but keeps its CENTER_IN_PARENT rule. On a
        // 1080 px wide portrait screen the box is 729 x 1093 px (729 * 1.5 = 1093.5, truncated).
        // In landscape the two sides swap, based on the screen height.
        if (AndroidUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            params.width = (int) (screenWidth * 0.675);
            params.height = (int) ((screenWidth * 0.675) * 1.5);
        } else {
            params.height = (int) (screenHeight * 0.675);
            params.width = (int) ((screenHeight * 0.675) * 1.5);
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            e.printStackTrace();
            finishWithError(ValretixAdsError.IMAGE_NAME_ERROR, "interstitial image name error");
            return;
        }
        // If decoding returns null, the bundled logo asset is shown instead, so the view is never
        // left empty.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(ResourceUtils.getDrawableFromAssets(context, "IdreamskyLogo.png"));
        }
        imageView.setScaleType(ScaleType.FIT_XY);
        rootLayout.addView(imageView, params);

        // Frame view at 80% of the screen side with a 2:3 or 3:2 ratio, for example 864 x 1296 px
        // on a 1080 px wide portrait screen. It is added after the ad image, so RelativeLayout
        // draws it on top and centered. It has no click listener.
        ImageView imageView1 = new ImageView(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (AndroidUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            params1.height = (int) (((float) screenWidth * 0.8) * 1.5);
            params1.width = (int) ((float) screenWidth * 0.8);
        } else {
            params1.height = (int) ((float) screenHeight * 0.8);
            params1.width = (int) (((float) screenHeight * 0.8) * 1.5);
        }
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The path is built from the border URL's file name, which is the same name buildLayout
        // checked with isImageCached before choosing this branch.
        String imgPath1 = ValretixAdsConfig.AD_INTERSTITIAL_ROOT_PATH + AppUtils.getFileName(adInfo.getExtraInfo().getBorder());
        bitmap = BitmapFactory.decodeFile(imgPath1);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        imageView1.setImageDrawable(bitmapDrawable);
        imageView1.setScaleType(ScaleType.FIT_XY);
        rootLayout.addView(imageView1, params1);
    }

    /**
     * Builds the stroked style. RoundedStrokeImageView gets a 6 dp value and the border color
     * string, and the image is sized by createLayoutParams.
     */
    private void loadColorAdView(String imgName) {
        String imgPath = ValretixAdsConfig.AD_INTERSTITIAL_ROOT_PATH + imgName;
        if (!new File(imgPath).exists()) {
            return;
        }
        imageView = new RoundedStrokeImageView(context, DisplayUtils.dpToPx(context, 6.0f), adInfo.getExtraInfo().getBorder());
        imageView.setId(android.R.id.content);
        imageView.setClickable(true);
        imageView.setFocusable(true);
        imageView.setOnClickListener(AdxInterstitialActivity.this);
        RelativeLayout.LayoutParams params = createLayoutParams(imgPath);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            e.printStackTrace();
            finishWithError(ValretixAdsError.IMAGE_NAME_ERROR, "interstitial image name error");
            return;
        }
        if (bitmap != null) {
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            // The 40 px corner radius is applied to the drawable and is not scaled by screen
            // density. The fallback branch below uses the same radius.
            roundedBitmapDrawable.setCornerRadius(40);
            imageView.setImageDrawable(roundedBitmapDrawable);
        } else {
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), ResourceUtils.getBitmapFromAssets(context, "IdreamskyLogo.png"));
            roundedBitmapDrawable.setCornerRadius(40);
            imageView.setImageDrawable(roundedBitmapDrawable);
        }
        imageView.setScaleType(ScaleType.FIT_XY);
        rootLayout.addView(imageView, params);
    }

    /**
     * Plain rounded style, the same as loadColorAdView but with an empty color string.
     * setOnClickListener makes the view clickable on its own, so no setClickable call is needed.
     */
    private void loadRoundedImageView(String imgName) {
        String imgPath = ValretixAdsConfig.AD_INTERSTITIAL_ROOT_PATH + imgName;
        if (!new File(imgPath).exists()) {
            return;
        }
        imageView = new RoundedStrokeImageView(this, DisplayUtils.dpToPx(context, 6.0f), "");
        imageView.setId(android.R.id.content);
        imageView.setOnClickListener(this);
        RelativeLayout.LayoutParams params = createLayoutParams(imgPath);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            e.printStackTrace();
            finishWithError(ValretixAdsError.IMAGE_NAME_ERROR, "interstitial image name error");
            return;
        }
        if (bitmap != null) {
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundedBitmapDrawable.setCornerRadius(40);
            imageView.setImageDrawable(roundedBitmapDrawable);
        } else {
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), ResourceUtils.getBitmapFromAssets(context, "IdreamskyLogo.png"));
            roundedBitmapDrawable.setCornerRadius(40);
            imageView.setImageDrawable(roundedBitmapDrawable);
        }
        imageView.setScaleType(ScaleType.FIT_XY);
        rootLayout.addView(imageView, params);
    }

    /**
     * Centers the view and fits the cached image's pixel size to 80% of the screen width in
     * portrait, or 80% of the screen height in landscape. The other side keeps the image's aspect
     * ratio.
     */
    private RelativeLayout.LayoutParams createLayoutParams(String imgPath) {
        int screenW = ScreenUtils.getScreenWidth(context);
        int screenH = ScreenUtils.getScreenHeight(context);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Element 0 is treated as the image width and element 1 as its height.
        int[] imageSize = BitmapUtils.getImageSize(imgPath);
        int w = imageSize[0];
        int h = imageSize[1];
        double requestWidth;
        double requestHeight;
        // Portrait example: screen width 1080 and a 600 x 900 image give requestWidth 864 and
        // requestHeight 900 * 864 / 600 = 1296. Landscape example: screen height 1080 and the same
        // image give height 864 and width 600 * 864 / 900 = 576.
        if (AndroidUtils.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            requestWidth = screenW * 0.8;
            requestHeight = (h * requestWidth) / w;
            params.width = (int) requestWidth;
            params.height = (int) requestHeight;
        } else {
            requestHeight = screenH * 0.8;
            requestWidth = (w * requestHeight) / h;
            params.height = (int) requestHeight;
            params.width = (int) requestWidth;
        }
        Logger.debug(TAG, "requestWidth-->" + requestWidth + "  requestHeight-->" + requestHeight);
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.content:
                // For jump type 3 the click is reported and the activity stays open. The
                // JumpListener's onBrowserClose closes it later. For any other type the activity
                // is closed right away, before the jump starts.
                if (adInfo.getBasicInfo().getJumpType() == 3) {
                    notifyAdClick();
                } else {
                    notifyAdClick();
                    closeAd();
                }
                // The jump receives this activity and the ad's session id. The browser-close
                // callback is the only path that closes the ad for jump type 3.
                AdJumper.getInstance().jumpWithListener(this, adInfo, adInfo.getSessionId(), new JumpListener() {
                    @Override
                    public void onBrowserClose() {
                        closeAd();
                    }
                });
                break;
            case android.R.id.closeButton:
                closeAd();
                break;
            case android.R.id.toggle:
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                }
                break;
            case android.R.id.button1:
                // All three navigation buttons do nothing when the toolbar or WebView was not
                // created.
                if (toolbar != null && webView != null) {
                    webView.goForward();
                }
                break;
            case android.R.id.button2:
                if (toolbar != null && webView != null) {
                    webView.goBack();
                }
                break;
            case android.R.id.button3:
                if (toolbar != null && webView != null) {
                    webView.reload();
                }
                break;
        }
    }

    /**
     * The exit transition is overridden right after finish() so the activity disappears without
     * animation. The close report is then sent through the manager.
     */
    private void closeAd() {
        finish();
        overridePendingTransition(0, 0);
        AdxInterstitialManager.getInstance().reportClose(adInfo, blockId);
    }

    private void notifyAdClick() {
        AdxInterstitialManager.getInstance().reportClick(adInfo, blockId);
    }

    private void notifyAdShown() {
        AdxInterstitialManager.getInstance().reportShow(adInfo, blockId);
    }

    /**
     * Ends the activity and passes the error code and message to the manager, which forwards them
     * to the listener's onAdFailed with this block id.
     */
    private void finishWithError(ValretixAdsError adError, String msg) {
        finish();
        AdxInterstitialManager.getInstance().notifyAdFailed(blockId, adError, msg);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored while the ad is shown.
    }
}
