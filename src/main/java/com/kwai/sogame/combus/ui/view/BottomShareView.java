/*
 * A fixed-height horizontal bar of four share icons that reports which icon was tapped. Each
 * constructor inflates the layout into this view, sizes and styles it, and binds the icons with
 * this view as their click handler. onFinishInflate then spaces the icons evenly across the screen
 * width. onClick maps each icon to a share type code from 1 to 4 and passes it to the listener set
 * through setShareListener, doing nothing while no listener is set.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import com.kwai.chat.components.clogic.base.AppContext;

public class BottomShareView extends LinearLayout implements View.OnClickListener {

    /**
     * Bar height: 100dp converted to pixels once, when the class is loaded, using the application
     * context.
     */
    private static final int SHARE_HEIGHT = DisplayUtils.dpToPx(AppContext.getContext(), 100.0F);

    private ImageView wechatView;
    private ImageView momentView;
    private ImageView qqView;
    private ImageView qzoneView;

    private ShareListener shareListener;

    public BottomShareView(Context context) {
        super(context);
        initView();
    }

    public BottomShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.bottom_share_view_layout, this);
        // Width matches the parent; the height is then replaced by the fixed SHARE_HEIGHT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = SHARE_HEIGHT;
        setLayoutParams(params);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.white_solid_corner_8dp_no_padding);
        // Passing null still marks the bar clickable, so taps on its background are consumed here
        // instead of reaching views behind it.
        setOnClickListener(null);

        bindViews();
    }

    private void bindViews() {
        wechatView = (ImageView) findViewById(R.id.iv_wechat);
        momentView = (ImageView) findViewById(R.id.iv_moment);
        qqView = (ImageView) findViewById(R.id.iv_qq);
        qzoneView = (ImageView) findViewById(R.id.iv_qzone);

        // All four icons share this view's onClick, which tells them apart by id.
        wechatView.setOnClickListener(this);
        momentView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the constructor's bindViews, so the icon fields are already set.
        layoutIcons();
    }

    private void layoutIcons() {
        int topMargin = DisplayUtils.dpToPx(AppContext.getContext(), 25.0F);
        int iconWidth = DisplayUtils.dpToPx(AppContext.getContext(), 50.0F);
        // Four 50dp icons share the screen width minus 20dp, and the rest is split into five equal
        // gaps, each used as the left margin of one icon. Example: a 1080px screen at 3x density
        // gives (1080 - 60 - 600) / 5 = 84px.
        int leftMargin = (AppContext.getScreenWidth() - DisplayUtils.dpToPx(AppContext.getContext(), 20.0F) - iconWidth * 4) / 5;

        // LayoutParams here resolves to LinearLayout.LayoutParams, so this cast needs each icon's
        // parent to be a LinearLayout.
        LayoutParams vchatParams = (LayoutParams) wechatView.getLayoutParams();
        vchatParams.setMargins(leftMargin, topMargin, 0, 0);
        wechatView.setLayoutParams(vchatParams);

        LayoutParams momentParams = (LayoutParams) momentView.getLayoutParams();
        momentParams.setMargins(leftMargin, topMargin, 0, 0);
        momentView.setLayoutParams(momentParams);

        LayoutParams qqParams = (LayoutParams) qqView.getLayoutParams();
        qqParams.setMargins(leftMargin, topMargin, 0, 0);
        qqView.setLayoutParams(qqParams);

        LayoutParams qzoneParams = (LayoutParams) qzoneView.getLayoutParams();
        qzoneParams.setMargins(leftMargin, topMargin, 0, 0);
        qzoneView.setLayoutParams(qzoneParams);
    }

    @Override
    public void onClick(View v) {
        // Icons are handled in pairs, and each branch returns early when no listener is set. Codes
        // are wechat 1, moment 2, qq 3, qzone 4; clicks from any other view are ignored.
        if (v.getId() == R.id.iv_wechat || v.getId() == R.id.iv_moment) {
            if (shareListener == null) {
                return;
            }
            if (v.getId() == R.id.iv_wechat) {
                shareListener.onShare(1);
            } else if (v.getId() == R.id.iv_moment) {
                shareListener.onShare(2);
            }
        } else if (v.getId() == R.id.iv_qq || v.getId() == R.id.iv_qzone) {
            if (shareListener == null) {
                return;
            }
            if (v.getId() == R.id.iv_qq) {
                shareListener.onShare(3);
            } else if (v.getId() == R.id.iv_qzone) {
                shareListener.onShare(4);
            }
        }
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }


    /**
     * Receives the share type code, 1 to 4, chosen in onClick.
     */
    public interface ShareListener {
        void onShare(int shareType);
    }
}
