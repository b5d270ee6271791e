/*
 * Renders a full-screen splash ad from a locally cached image file, with a countdown skip button
 * and an inset click area, and reports each lifecycle step as a broadcast tagged with
 * broadcastIdentifier. setAdUnit and setBroadcastIdentifier must come before
 * setVisibility(VISIBLE) and handleClick, since both read the ad unit and the tracker built from
 * it. Showing decodes the file by its material image type and sends a show or fail broadcast.
 * setDuration updates the countdown and dismisses at zero. A tap opens a deeplink, a landing page
 * or nothing, tracks the click, then calls release to cancel the corner image load and detach
 * touch listeners.
 */
package com.sigmob.sdk.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sigmob.sdk.base.core.SdkContext;
import com.sigmob.sdk.base.exceptions.SdkException;
import com.sigmob.sdk.base.common.AdActivity;
import com.sigmob.sdk.base.common.AdFormat;
import com.sigmob.sdk.base.common.BaseBroadcastReceiver;
import com.sigmob.sdk.base.common.ErrorCode;
import com.sigmob.sdk.base.common.LandingPageOpener;
import com.sigmob.sdk.base.common.device.DisplayUtils;
import com.sigmob.sdk.base.common.device.FileUtils;
import com.sigmob.sdk.base.common.device.IntentUtils;
import com.sigmob.sdk.base.common.device.Preconditions;
import com.sigmob.sdk.base.common.device.ViewIdUtils;
import com.sigmob.sdk.base.common.eventTrack.EventTracker;
import com.sigmob.sdk.base.common.eventTrack.EventType;
import com.sigmob.sdk.base.common.Logger;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;
import com.sigmob.volley.VolleyError;
import com.sigmob.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public final class SplashAdView extends RelativeLayout {
    /**
     * Holds the application context set in the constructor, used for broadcasts, tracking and px
     * conversions; child views are built with the context passed to the constructor.
     */
    Context context;
    /**
     * Identifier attached to every broadcast this view sends; set through setBroadcastIdentifier.
     */
    long broadcastIdentifier;
    ImageView adImage;
    private BaseAdUnit adUnit;
    private GifImageView gifImageView;
    private RelativeLayout imageContainer;

    /**
     * Pending request started by loadImage; release cancels it and clears the reference.
     */
    private ImageLoader.ImageContainer imageRequest;
    private float scale = 1;
    /**
     * The sizes below are in dp and go through DisplayUtils.dpToPx or TypedValue.COMPLEX_UNIT_DIP.
     * For example, buttonHeight is 80/3 ≈ 26.67 dp, and textSize 35/3 ≈ 11.67 is cast to 11 where
     * it is applied.
     */
    private static float skipWidth = 70;
    private static float buttonHeight = 80 / 3f;
    private static float margin = 50 / 3f;
    private static float textSize = 35 / 3f;

    private static float padding = 10;

    /**
     * Created from the ad unit in setAdUnit; supplies the cached image path and records the start
     * and click events.
     */
    private SplashTracker adHelper;
    private RelativeLayout skipContainer;
    private RelativeLayout clickContainer;
    private TextView skipText;

    public SplashAdView(@NonNull Context context) {
        super(context);
        // Stored before initViews because initViews converts several sizes with this.context.
        this.context = context.getApplicationContext();
        initViews(context);
    }

    /**
     * Builds the view tree in z-order: the full-screen image at the bottom, the inset click area
     * above it, the skip pill at the top right, then the corner image layout. Children added later
     * draw over earlier ones and get touches first where they overlap.
     */
    private void initViews(final Context context) {

            gifImageView = new GifImageView(context);

            gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            gifImageView.setBackgroundColor(Color.WHITE);
            LayoutParams gifParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            addView(gifImageView, gifParams);

        clickContainer = new RelativeLayout(context);
        LayoutParams clickParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int clickMargin = DisplayUtils.dpToPx(buttonHeight, this.context);
        // Insets the click area by buttonHeight on the left, right and bottom, and by 2.5 times
        // that (about 66.7 dp) on top. The skip pill ends about 43.3 dp down (16.67 dp margin plus
        // 26.67 dp height), so taps on it never fall in the click area.
        clickParams.setMargins(clickMargin, (int) (clickMargin * 2.5), clickMargin, clickMargin);
        clickContainer.setClickable(true);

        addView(clickContainer, clickParams);


        skipContainer = new RelativeLayout(context);
        skipContainer.setId(ViewIdUtils.generateViewId());
        LayoutParams skipContainerParams = new LayoutParams(
                DisplayUtils.dpToPx(skipWidth * 1, context), DisplayUtils.dpToPx(buttonHeight * 1, context));

        skipContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Pins the skip pill about 16.67 dp from the top and right edges.
        skipContainerParams.setMargins(0, DisplayUtils.dpToPx(margin * 1, context), DisplayUtils.dpToPx(margin * 1, context), 0);

        int skipBackgroundColor = Color.parseColor("#CC191919");
        int color = Color.parseColor("#CC191919");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(40); // 控制边角的圆弧大小
        // The stroke uses the same translucent dark color as the fill, so no separate border
        // shows.
        gradientDrawable.setStroke(5, skipBackgroundColor);//设置描边

        skipContainer.setBackgroundDrawable(gradientDrawable);
        addView(skipContainer, skipContainerParams);

        skipText = new TextView(context);
        skipText.setId(ViewIdUtils.generateViewId());
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (textSize * 1));
        skipText.setTextColor(Color.parseColor("#dadada"));
        skipText.setGravity(Gravity.CENTER);
        int leftMargin = DisplayUtils.spToPx(3, this.context);
        LayoutParams skipparams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        skipparams.addRule(RelativeLayout.CENTER_VERTICAL);
        // leftMargin comes from 3 sp; the countdown text is offset by twice that from the pill's
        // left edge.
        skipparams.setMargins(leftMargin * 2, 0, 0, 0);
        skipContainer.addView(skipText, skipparams);


        // Thin vertical divider placed RIGHT_OF skipText, so skipText needs its generated id
        // before this rule is built. The label below is in turn placed to the right of this
        // divider.
        RelativeLayout matcher = new RelativeLayout(context);
        matcher.setId(ViewIdUtils.generateViewId());
        // Both branches give a half-transparent gray. The float Color.argb overload exists only
        // from API 26, so older devices use the int form (0.5 × 255 ≈ 127, 0.64 × 255 ≈ 163).
        int dividerColor = Build.VERSION.SDK_INT >= 26 ? Color.argb(0.5F, 0.64F, 0.64F, 0.64F)
                : Color.argb(127, 163, 163, 163);
        matcher.setBackgroundColor(dividerColor);
        LayoutParams matcherParams = new LayoutParams(
                DisplayUtils.spToPx(2, this.context), DisplayUtils.dpToPx(((int) ((buttonHeight - 6)*1)), this.context));
        matcherParams.addRule(RelativeLayout.CENTER_VERTICAL);
        matcherParams.addRule(RelativeLayout.RIGHT_OF, skipText.getId());
        matcherParams.setMargins(leftMargin, 0, leftMargin, 0);
        skipContainer.addView(matcher, matcherParams);

        TextView titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (textSize * 1));
        titleTv.setTextColor(Color.parseColor("#dadada"));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setText("跳过广告");
        LayoutParams titleParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParam.addRule(RelativeLayout.RIGHT_OF, matcher.getId());

        skipContainer.addView(titleTv, titleParam);

        RelativeLayout adImageLayout = createAdImageLayout(context);
        addView(adImageLayout);


        // Fires on finger-up and always consumes the event. It only broadcasts the skip action;
        // removing the view is left to whoever receives that broadcast.
        skipContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    BaseBroadcastReceiver.send(SplashAdView.this.context, broadcastIdentifier, "com.sigmob.action.splash.skip");
                }
                return true;
            }
        });

        //点击事件
        clickContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Handles the click once: the first ACTION_UP disables the area and removes this
                // listener before handleClick, so repeated taps cannot track or open the target
                // twice.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickContainer.setClickable(false);
                    clickContainer.setOnTouchListener(null);
                    handleClick();
                }
                return true;
            }
        });
    }

    /**
     * Reports a SIGMOB_ERROR event for the current adUnit. platform is added only when non-empty,
     * and sub_category carries the numeric code as a string.
     */
    private void trackError(String category, int subCategory, final String platform, String error_message) {
        EventTracker eventTracker = EventTracker.getInstance();
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("category", category);
        if (!TextUtils.isEmpty(platform))
            eventMap.put("platform", platform);
        eventMap.put("sub_category", String.valueOf(subCategory));
        eventMap.put("error_message", error_message);
        eventTracker.track(this.adUnit, EventType.SIGMOB_ERROR, AdFormat.SPLASH, eventMap);
    }

    private void trackEvent(String sub_category, final String category, final BaseAdUnit item, String playcamentId, String error_message) {

        this.trackEvent(sub_category, category, item, playcamentId, error_message, null);
    }

    /**
     * Sends a SIGMOB_TRACKING splash event for item with platform fixed to sigmob. extra_args are
     * merged before placement_id is written, so any placement_id key in extra_args is overwritten.
     */
    private void trackEvent(String sub_category, final String category, final BaseAdUnit item, String playcamentId, String error_message, Map<String, String> extra_args) {

        EventTracker eventTracker = EventTracker.getInstance();
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("category", category);

        if (sub_category != null)
            eventMap.put("sub_category", sub_category);

        eventMap.put("platform", "sigmob");
        if (TextUtils.isEmpty(error_message))
            eventMap.put("error_message", error_message);

        if (extra_args != null) {
            eventMap.putAll(extra_args);
        }

        eventMap.put("placement_id", playcamentId);

        eventTracker.track(item, EventType.SIGMOB_TRACKING, AdFormat.SPLASH, eventMap);

    }

    /**
     * Builds a 100 × 13 dp image slot pinned to the bottom right with a 3 dp right margin. FIT_END
     * keeps the picture against that corner, and loadImage fills adImage later.
     */
    private RelativeLayout createAdImageLayout(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);

        adImage = new ImageView(context);
        adImage.setScaleType(ImageView.ScaleType.FIT_END);
        LayoutParams layoutParams = new LayoutParams(DisplayUtils.dpToPx(100, this.context), DisplayUtils.dpToPx(13, this.context));
        layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(3, context), 0);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        adImage.setBackgroundColor(Color.alpha(0));
        relativeLayout.addView(adImage, layoutParams);

        return relativeLayout;
    }

    /**
     * Tracks the click and broadcasts the click action before choosing a target by
     * material.interaction_type. Type 2 opens landing_page through LandingPageOpener, or returns
     * early if it is empty. Other types try a resolvable deeplink, then a landing page in
     * AdActivity, and otherwise only record the click.
     */
    final void handleClick() {

        adHelper.trackClick(context, 0, adUnit);

        BaseBroadcastReceiver.send(context, broadcastIdentifier, "com.sigmob.action.interstitial.click");

        final MaterialMeta material = adUnit.getMaterial();

        String destinationUrl = material.landing_page;
        // For type 2, any exception from macro substitution, tracking or opening is caught and
        // printed, after which release(true) still runs.
        if (material.interaction_type == 2) {
            if (TextUtils.isEmpty(destinationUrl)) return;

            try {
                destinationUrl = adUnit.getMacroCommon().macroProcess(destinationUrl);
                Map<String, String> args = new HashMap<String, String>();

                args.put("is_deeplink", "0");
                args.put("target_url", destinationUrl);

                this.trackEvent(null, "click", adUnit, adUnit.getAdslot_id(), null, args);

                LandingPageOpener.open(context.getApplicationContext(), destinationUrl, adUnit);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {

            String deeplinkUrl = null;
            boolean canResolve = false;
            final Intent intent;
            // A deeplink is tried only when deeplink_url is non-empty and some activity resolves
            // the VIEW intent; otherwise intent stays null and canResolve stays false.
            if (!TextUtils.isEmpty(material.deeplink_url)) {
                deeplinkUrl = adUnit.getMacroCommon().macroProcess(material.deeplink_url);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
                canResolve = IntentUtils.canResolve(context, intent);
            } else {
                intent = null;

            }
            if (canResolve && !TextUtils.isEmpty(deeplinkUrl) && intent != null) {

                Map<String, String> args = new HashMap<String, String>();

                args.put("is_deeplink", "1");
                args.put("target_url", deeplinkUrl);

                this.trackEvent(null, "click", adUnit, adUnit.getAdslot_id(), null, args);

                // NEW_TASK is needed because context is the application context, not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());

                // The dismiss broadcast goes out first. The activity launches 500 ms later on the
                // main thread, and a failure there is only printed.
                release(true);

                mainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            IntentUtils.startActivity(context, intent);
                        } catch (SdkException e) {
                            e.printStackTrace();
                        }

                    }
                }, 500);
                return;
            }

            if (!TextUtils.isEmpty(destinationUrl)) {

                destinationUrl = adUnit.getMacroCommon().macroProcess(destinationUrl);


                Map<String, String> args = new HashMap<String, String>();
                args.put("is_deeplink", "0");
                args.put("target_url", destinationUrl);

                this.trackEvent(null, "click", adUnit, adUnit.getAdslot_id(), null, args);


                // release(false) skips the dismiss broadcast on this path. The landing page opens
                // in AdActivity keyed by the hashCode of the request id, not by
                // broadcastIdentifier.
                release(false);
                AdActivity.openLandingPage(context, AdActivity.class, adUnit, adUnit.getRequestId().hashCode());
                return;
            }

            // No usable deeplink or landing page: the click is still tracked, with target_url
            // empty or null, and release(true) below dismisses the ad.
            Map<String, String> args = new HashMap<String, String>();
            args.put("is_deeplink", "0");
            args.put("target_url", destinationUrl);

            this.trackEvent(null, "click", adUnit, adUnit.getAdslot_id(), null, args);
        }

        // Reached after the type-2 branch and the no-target fallback; sends the dismiss broadcast.
        release(true);
    }

    /**
     * Calls super directly, bypassing the override below, which would report the change as
     * blocking and ignore it.
     */
    protected void hide() {
        super.setVisibility(GONE);
    }

    /**
     * Fetches url through the shared Volley ImageLoader into adImage. An empty url or a missing
     * loader does nothing, and load errors are ignored. The returned container is kept so release
     * can cancel it.
     */
    public void loadImage(String url) {
        if (TextUtils.isEmpty(url))
            return;

        ImageLoader imageLoader = SdkContext.getImageLoader();
        if (imageLoader != null) {
            imageRequest = imageLoader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley can call onResponse first with a null bitmap when the image is not
                    // cached, so only a real bitmap is applied.
                    if (response.getBitmap() != null) {
                        adImage.setImageBitmap(response.getBitmap());
                    }

                }
            });
        }

    }

    /**
     * complete = true also broadcasts dismiss. Either way, the call cancels any pending image
     * request and detaches the touch listeners, so no further skip or click events come from this
     * view.
     */
    void release(boolean complete) {
        if(complete)
            BaseBroadcastReceiver.send(context, broadcastIdentifier, "com.sigmob.action.interstitial.dismiss");

        if(imageRequest!=null){
            imageRequest.cancelRequest();
            imageRequest = null;
        }


        gifImageView.setOnTouchListener(null);
        skipContainer.setOnTouchListener(null);
        clickContainer.setOnTouchListener(null);
    }

    /**
     * Decodes the cached file according to imageType, using the SplashImageType codes: 1, 2 and 4
     * decode as a Bitmap, and 3 is read fully and decoded as a Movie. Only unrecognised codes such
     * as 0 return false. The result says the type was handled, whatever the decode produced.
     */
    public boolean displayImage(String mediaPath, int imageType) {
        Bitmap localBitmap = null;
        if (imageType == SplashImageType.ImageTypeJPEG.getValue() || imageType == SplashImageType.ImageTypePNG.getValue()) {
            localBitmap = BitmapFactory.decodeFile(mediaPath);
            gifImageView.setImageBitmap(localBitmap);
            return true;
        } else if (imageType == SplashImageType.ImageTypeGIF.getValue()) {
            Movie movie = Movie.decodeByteArray(FileUtils.readFileBytes(mediaPath), 0, FileUtils.readFileBytes(mediaPath).length);
            gifImageView.setMovie(movie);
            return true;
        }else if(imageType ==  SplashImageType.SMImageTypeWEBP.getValue()){
            localBitmap = BitmapFactory.decodeFile(mediaPath);
            gifImageView.setImageBitmap(localBitmap);
            return true;
        }
        return false;
    }

    /**
     * Like hide, this goes to super so the change is not treated as blocking.
     */
    protected void makeInvisible() {
        super.setVisibility(INVISIBLE);
    }


    /**
     * Must come before setVisibility and handleClick, which read adUnit and the tracker created
     * here.
     */
    public void setAdUnit(BaseAdUnit item) {
        adUnit = item;
        adHelper = SplashTracker.create2(item);

    }

    public void setBroadcastIdentifier(long identifier) {
        this.broadcastIdentifier = identifier;
    }

    /**
     * Countdown tick. A positive value is shown as the remaining count, for example 3, 2, 1. Zero,
     * a negative value, or a missing skipText calls release(true), which broadcasts dismiss. Calls
     * made before setAdUnit are ignored.
     */
    public void setDuration(int mDuration) {

        if(adUnit == null){
            return;
        }

        if (mDuration > 0 && skipText != null) {
            skipText.setText(String.valueOf(mDuration));
        }else {
            release(true);
        }


    }

    /**
     * Making the view visible loads the creative from adHelper.getSplashPath() using
     * material.image_type. On success it reveals the skip pill, tracks the start and broadcasts
     * show; otherwise it broadcasts fail with ERROR_SPLASH_NOT_SUPPORT_IMAGE. The view becomes
     * visible in both cases.
     */
    @Override
    public void setVisibility(int visibility) {

        if (visibility == View.VISIBLE) {
            MaterialMeta material = adUnit.getMaterial();


            if (displayImage(adHelper.getSplashPath(), material.image_type.intValue())) {
                skipContainer.setVisibility(View.VISIBLE);
                adHelper.trackStart(this.context, 0, adUnit);
                BaseBroadcastReceiver.send(this.context, broadcastIdentifier, "com.sigmob.action.interstitial.show");
            } else {
                Map<String, Object> extras = new HashMap<String, Object>();
                extras.put("error", ErrorCode.ERROR_SPLASH_NOT_SUPPORT_IMAGE);
                BaseBroadcastReceiver.sendWithExtras(this.context, broadcastIdentifier, extras, "com.sigmob.action.interstitial.fail");
            }

            super.setVisibility(visibility);

        } else {
            // Any attempt to hide the view is reported as ad blocking and otherwise ignored.
            try {
                trackError("splashAdBlock", ErrorCode.ERROR_SPLASH_ADBLOCK.getCode(), null, Preconditions.getPlacementId());
                Logger.debug("debug " + Preconditions.getPlacementId());

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

}
