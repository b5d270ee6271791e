/*
 * Builds the native interstitial card in code: a white RelativeLayout sized from the screen
 * metrics, holding a 16:9 ad image, an icon, a title, a description, a call-to-action button and a
 * small bottom-left label, all filled from the NativeAdEntry's nativeAd fields. The constructor
 * measures the display, sizes the root and creates the child views with their ids. getPortraitView
 * or getLandscapeView then sets the orientation mode and runs refreshView, which positions each
 * child with RelativeLayout rules and adds it to the root. layoutWidth, computed once in
 * getRootParams, is the width that the child sizes derive from. Callers reach the button and root
 * through the getters.
 */
package com.valretix.platform.interstitialnative;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valretix.adutil.parser.NativeAdEntry;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.ResourceUtils;

/**
 * 创建View的逻辑在这个类里，并返回View对象
 */
public class NativeView {
    /**
     * Mode values compared against mScreenStatus; they equal Configuration.ORIENTATION_PORTRAIT
     * (1) and ORIENTATION_LANDSCAPE (2), which the two view getters assign directly.
     */
    private static final int PORTRAIT = 1;
    private static final int LANSCAPE = 2;

    private int mScreenStatus = PORTRAIT;
    private int screenWidth, screenHeight;
    /**
     * Card size in pixels, set by getRootParams; layoutWidth also sizes the ad image, the
     * description and the portrait button.
     */
    private int layoutWidth, layoutHeight;

    private RelativeLayout mRootLayout;
    private TextView mTitle;
    private TextView mDesc;
    private Button mButton;
    private ImageView mImageViewAd;
    private ImageView mImageViewIcon;
    private TextView mTvInLeftBottom;
    private TextView mTvInRightBottom;

    private NativeAdEntry mNativeAdBean;


    /**
     * initRoot must run before intiViews and before any refresh: it creates mRootLayout, whose
     * context the window lookup reads, and it sets layoutWidth, which the refresh methods use for
     * sizing.
     */
    NativeView(Context context, NativeAdEntry bean) {

        mNativeAdBean = bean;

        if (AndroidUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            mScreenStatus = PORTRAIT;
        } else {
            mScreenStatus = LANSCAPE;
        }

        initRoot(context);  // 初始化 page view

        intiViews(context);  // 初始化 items
    }


    /**
     * Assigns the portrait mode and builds the layout. Each refresh adds the same child view
     * objects to mRootLayout, and a view that already has a parent cannot be added again, so only
     * one of this and getLandscapeView is called, once, per instance.
     */
    public View getPortraitView(Context context) {
        mScreenStatus = Configuration.ORIENTATION_PORTRAIT;

        refreshView(context);

        return mRootLayout;
    }

    public View getLandscapeView(Context context) {
        mScreenStatus = Configuration.ORIENTATION_LANDSCAPE;
        refreshView(context);

        return mRootLayout;
    }

    /**
     * Gives callers the button that sits in the layout, e.g. to attach a click listener.
     */
    public Button getButton() {
        return mButton;
    }

    public ViewGroup getRootLayout() {
        return mRootLayout;
    }

    // 设置总的布局文件并返回
    private void initRoot(Context context) {
        mRootLayout = new RelativeLayout(context);
        mRootLayout.setFocusable(true);

        // Screen size must be read before getRootParams, which derives the card size from it.
        obtainWindowParams();

        mRootLayout.setLayoutParams(getRootParams());
        mRootLayout.setBackgroundColor(Color.WHITE);
    }


    // 初始化布局里的 items
    private void intiViews(Context context) {
        mImageViewAd = new ImageView(context);
        // Ids are assigned here so that the sibling rules built later with getId(), such as BELOW
        // and RIGHT_OF, can point at these views; the label gets no id because no rule refers to
        // it.
        mImageViewAd.setId(ResourceUtils.getResourceId(context, "valretix_interstitial_ys_img", "id"));

        mImageViewIcon = new ImageView(context);
        mImageViewIcon.setId(ResourceUtils.getResourceId(context, "valretix_interstitial_ys_icon", "id"));

        mTitle = new TextView(context);
        mTitle.setId(ResourceUtils.getResourceId(context, "valretix_interstitial_ys_title", "id"));

        mDesc = new TextView(context);
        mDesc.setId(ResourceUtils.getResourceId(context, "valretix_interstitial_ys_desc", "id"));

        mButton = new Button(context);
        mButton.setTextColor(Color.WHITE);
        // View.setBackground exists from API 16, so older releases fall back to a flat color
        // without rounded corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Eight values give an x and a y radius for each of the four corners, 10 px each.
            float[] outerRadii = {10, 10, 10, 10, 10, 10, 10, 10};   // 左上、右上、右下、左下;
            RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
            ShapeDrawable background = new ShapeDrawable(roundRectShape);
            background.getPaint().setColor(Color.parseColor("#03a9f4"));
            background.getPaint().setStyle(Paint.Style.FILL);
            mButton.setBackground(background);
        } else {
            mButton.setBackgroundColor(Color.parseColor("#03a9f4"));
        }

        mTvInLeftBottom = new TextView(context);
    }

    /**
     * Children are added in this order, so later ones draw over earlier ones where they overlap;
     * the ad label comes last and stays on top in the bottom-left corner.
     */
    private void refreshView(Context context) {
        refreshImg(context);
        refreshIcon(context);
        refreshTitle(context);
        refreshButton(context);
        refreshDesc(context);
        refreshLeftBottomText(context);
    }

    private void refreshImg(Context context) {
        // 加载原始View
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = layoutWidth;
        // Keeps the image at 16:9 of the card width, e.g. 918 * 9 / 16 = 516 px with integer
        // division; CENTER_CROP then fills that box and cuts off the overflow.
        layoutParams.height = layoutWidth * 9 / 16;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        mImageViewAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageViewAd.setImageURI(Uri.parse(mNativeAdBean.nativeAd.imageUrl));
        mImageViewAd.setId(ResourceUtils.getResourceId(context, "valretix_interstitial_ys_img", "id"));
        mRootLayout.addView(mImageViewAd, layoutParams);
    }

    private void refreshIcon(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mImageViewIcon.setImageURI(Uri.parse(mNativeAdBean.nativeAd.iconUrl));
        layoutParams.addRule(RelativeLayout.BELOW, mImageViewAd.getId());
        // Landscape puts the icon at the left edge, 8 dp in; portrait centers it horizontally.
        // Both keep it 16 dp below the image.
        if (mScreenStatus == LANSCAPE) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.topMargin = dp2px(context, 16);
            layoutParams.leftMargin = dp2px(context, 8);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = dp2px(context, 16);
        }
        mRootLayout.addView(mImageViewIcon, layoutParams);
    }

    private void refreshTitle(Context context) {
        mTitle.setId(ResourceUtils.getResourceId(context, "valretix_interstitial_ys_title", "id"));
        mTitle.setText(mNativeAdBean.nativeAd.title);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.BLACK);
        mTitle.getPaint().setFakeBoldText(true);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Portrait stacks the title under the icon; landscape places it under the image and to the
        // right of the icon.
        if (mScreenStatus == PORTRAIT) {
            layoutParams.addRule(RelativeLayout.BELOW, mImageViewIcon.getId());   // icon
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.topMargin = dp2px(context, 16);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, mImageViewAd.getId());     // img_ad
            layoutParams.addRule(RelativeLayout.RIGHT_OF, mImageViewIcon.getId());
            layoutParams.topMargin = dp2px(context, 16);
            layoutParams.leftMargin = dp2px(context, 8);
        }
        mRootLayout.addView(mTitle, layoutParams);
    }

    private void refreshDesc(Context context) {
        mDesc.setId(ResourceUtils.getResourceId(context, "valretix_interstitial_ys_desc", "id"));
        mDesc.setText(mNativeAdBean.nativeAd.desc);
        mDesc.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, mTitle.getId());
        if (mScreenStatus == PORTRAIT) {
            // 65% of the card width, e.g. 918 * 0.65 = 596.7, truncated to 596 px.
            layoutParams.width = (int) (layoutWidth * 0.65);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mDesc.setGravity(Gravity.CENTER);
            // Padding here is in raw pixels, not dp.
            mDesc.setPadding(8, 8, 8, 8);
        } else {
            // Landscape left-aligns the text beside the icon, in half the card width, with 8 dp
            // side margins.
            layoutParams.leftMargin = dp2px(context, 8);
            layoutParams.rightMargin = dp2px(context, 8);
            layoutParams.width = (int) (layoutWidth * 0.5);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, mImageViewIcon.getId());
            mDesc.setGravity(Gravity.START);
        }
        mRootLayout.addView(mDesc, layoutParams);
    }


    private void refreshButton(Context context) {
        mButton.setText("立即打开");
        mButton.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Portrait gives a large button pinned to the card bottom at 65% width; landscape gives a
        // smaller wrap-content button under the title at the right edge, padded by 8 dp.
        if (mScreenStatus == PORTRAIT) {
            mButton.setTextSize(22);
            layoutParams.width = (int) (layoutWidth * 0.65);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = dp2px(context, 8);
            mRootLayout.addView(mButton, layoutParams);
        } else {
            mButton.setTextSize(14);
            layoutParams.addRule(RelativeLayout.BELOW, mTitle.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = dp2px(context, 8);
            int pad = dp2px(context, 8);
            mButton.setPadding(pad, pad, pad, pad);
            mRootLayout.addView(mButton, layoutParams);

        }
    }


    private void refreshLeftBottomText(Context context) {
        mTvInLeftBottom.setTextColor(Color.WHITE);
        mTvInLeftBottom.setTextSize(12f);
        mTvInLeftBottom.setBackgroundColor(Color.GRAY);
        // The gray background at 80% opacity lets the content beneath show through slightly.
        mTvInLeftBottom.setAlpha(0.8f);
        mTvInLeftBottom.setPadding(8, 0, 8, 0);
        mTvInLeftBottom.setText("广告");

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRootLayout.addView(mTvInLeftBottom, layoutParams);
    }

    private void intiRightBottomText(Context context) {
        mTvInRightBottom = new TextView(context);
        mTvInRightBottom.setTextColor(Color.WHITE);
        mTvInRightBottom.setTextSize(12f);
        mTvInRightBottom.setBackgroundColor(Color.GRAY);
        mTvInRightBottom.setAlpha(0.8f);
        mTvInRightBottom.setText(mNativeAdBean.nativeAd.platformName);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRootLayout.addView(mTvInRightBottom, layoutParams);
    }

    private RelativeLayout.LayoutParams getRootParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Reads the current orientation again instead of mScreenStatus, so the card size follows
        // the device state at construction time.
        if (AndroidUtils.getOrientation(mRootLayout.getContext())
                == Configuration.ORIENTATION_PORTRAIT) {

            // Portrait keeps a 640:913 aspect from 85% of the screen width: a 1080 px wide screen
            // gives 918 px wide and 918 * 913 / 640 = 1309 px tall.
            layoutWidth = (int) (screenWidth * 0.85f);
            layoutHeight = layoutWidth * 913 / 640;

        } else {

            // Landscape works from 85% of the screen height with a 760:620 aspect: 1080 px tall
            // gives 918 px, and a width of 918 * 760 / 620 = 1125 px.
            layoutHeight = (int) (screenHeight * 0.85f);
            layoutWidth = layoutHeight * 760 / 620;

        }
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;

        return layoutParams;
    }

    private void obtainWindowParams() {
        WindowManager wm = (WindowManager) mRootLayout.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the screen sizes stay 0, which makes the card 0 by 0 px.
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
            screenHeight = outMetrics.heightPixels;
        }
    }

    private int dp2px(Context context, float dpVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 8 dp at density 1.33 is
        // 10.64, plus 0.5 gives 11.14, so 11 px.
        return (int) (dpVal * scale + 0.5f);
    }
}
