/*
 * Shows a horizontal row of share targets, four always plus an optional cipher item, and forwards
 * taps to one ShareListener. The constructors inflate the row and bind every child first, so later
 * methods can rely on the fields being set. Whenever cipher state changes, updateItemMargins
 * computes one left margin from the screen width and applies it to each visible item. It also
 * shows or hides the cipher container and its red dot. Taps on the four app targets first pass an
 * installed-package check; if it fails, a toast is shown instead.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;

import app.core.AppContext;
import app.core.AppUtils;

public class ShareView extends LinearLayout implements View.OnClickListener {
    /**
     * Callbacks fire only from onClick, and the first four only after their package check passes.
     */
    public static interface ShareListener {
        void onWechatClick();

        void onMomentClick();

        void onQqClick();

        void onQzoneClick();

        void onCipherClick();
    }

    private TextView wechatText;
    private TextView momentText;
    private TextView qqText;
    private TextView qzoneText;
    private TextView cipherText;

    private RelativeLayout cipherContainer;
    private BaseImageView cipherRedDot;

    private ShareListener shareListener;
    private boolean showCipher = false;
    private boolean cipherRedVisible = false;

    public ShareView(Context context) {
        super(context);
        initViews();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.share_view_layout, this);
        setOrientation(HORIZONTAL);
        // Passing null still marks the layout clickable, so taps landing between the items are
        // consumed here rather than by views behind it.
        setOnClickListener(null);

        // Runs after inflation, since the lookups only find children the layout has just added.
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void bindViews() {
        wechatText = (TextView) findViewById(R.id.tv_wechat);
        momentText = (TextView) findViewById(R.id.tv_moment);
        qqText = (TextView) findViewById(R.id.tv_qq);
        qzoneText = (TextView) findViewById(R.id.tv_qzone);
        cipherText = (TextView) findViewById(R.id.tv_cipher);
        cipherRedDot = (BaseImageView) findViewById(R.id.cipher_red_iv);
        cipherContainer = (RelativeLayout) findViewById(R.id.cipher_container);
        // Only the text views get this listener; the cipher container and red dot are bound for
        // visibility and margins, not taps.
        cipherText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        momentText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        qzoneText.setOnClickListener(this);
    }

    public void clearTexts() {
        cipherText.setText("");
        wechatText.setText("");
        momentText.setText("");
        qqText.setText("");
        qzoneText.setText("");
    }

    public void setShowCipher(boolean showCipher) {
        this.showCipher = showCipher;
        updateItemMargins();
    }

    /**
     * Sets both flags before a single relayout, so the red dot is applied together with the
     * container.
     */
    public void setCipherState(boolean showCipher, boolean cipherRedVisible) {
        this.showCipher = showCipher;
        this.cipherRedVisible = cipherRedVisible;
        updateItemMargins();
    }

    public void setCipherRedVisible(boolean visible) {
        // Returns early when the value is unchanged; the dot's visibility is also reapplied
        // whenever updateItemMargins runs with the cipher shown.
        if (cipherRedVisible != visible) {
            cipherRedVisible = visible;
            cipherRedDot.setVisibility(cipherRedVisible ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lays out margins once inflation finishes, using whatever cipher state is set by then
        // (false by default).
        updateItemMargins();
    }

    // spreads the visible items evenly across the screen width
    public void updateItemMargins() {
        final int ITEM_WIDTH = DisplayUtils.dpToPx(AppContext.getContext(), 50.0F);
        int count = showCipher ? 5 : 4;
        int freeSpace = AppContext.getScreenWidth() - ITEM_WIDTH * count;
        // Example: on a 1080 px screen where 50 dp is 100 px, five items give freeSpace = 1080 -
        // 500 = 580 and margin = 580 / 6 = 96, with integer division dropping the 4 px remainder;
        // four items give 680 / 5 = 136. Each item takes one gap as its left margin, and the last
        // gap is the space after the final item.
        int margin = freeSpace / (count + 1);

        if (showCipher) {
            cipherContainer.setVisibility(VISIBLE);
            LinearLayout.LayoutParams lp = (LayoutParams) cipherContainer.getLayoutParams();
            lp.setMargins(margin, 0, 0, 0);
            cipherContainer.setLayoutParams(lp);
            cipherRedDot.setVisibility(cipherRedVisible ? VISIBLE : GONE);
        } else {
            cipherContainer.setVisibility(GONE);
        }

        LinearLayout.LayoutParams lp2 = (LayoutParams) wechatText.getLayoutParams();
        lp2.setMargins(margin, 0, 0, 0);
        wechatText.setLayoutParams(lp2);

        LinearLayout.LayoutParams lp3 = (LayoutParams) momentText.getLayoutParams();
        lp3.setMargins(margin, 0, 0, 0);
        momentText.setLayoutParams(lp3);

        LinearLayout.LayoutParams lp4 = (LayoutParams) qqText.getLayoutParams();
        lp4.setMargins(margin, 0, 0, 0);
        qqText.setLayoutParams(lp4);

        LinearLayout.LayoutParams lp5 = (LayoutParams) qzoneText.getLayoutParams();
        lp5.setMargins(margin, 0, 0, 0);
        qzoneText.setLayoutParams(lp5);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wechat || v.getId() == R.id.tv_moment) {
            // onWechatClick and onMomentClick share one installed-package check; when it fails, a
            // toast is shown and the listener is not called, even if one is set.
            if (!SystemUtils.isPackageInstalled("com.tencent.mm", AppContext.getContext())) {
                AppUtils.showToast(R.string.share_not_install_wx);
            } else {
                if (shareListener != null) {
                    if (v.getId() == R.id.tv_wechat) {
                        shareListener.onWechatClick();
                    } else if (v.getId() == R.id.tv_moment) {
                        shareListener.onMomentClick();
                    }
                }
            }
        } else if (v.getId() == R.id.tv_qq || v.getId() == R.id.tv_qzone) {
            // onQqClick and onQzoneClick follow the same pattern with their own package and
            // message.
            if (!SystemUtils.isPackageInstalled("com.tencent.mobileqq", AppContext.getContext())) {
                AppUtils.showToast(R.string.share_not_install_qq);
            } else {
                if (shareListener != null) {
                    if (v.getId() == R.id.tv_qq) {
                        shareListener.onQqClick();
                    } else if (v.getId() == R.id.tv_qzone) {
                        shareListener.onQzoneClick();
                    }
                }
            }
        } else if (v.getId() == R.id.tv_cipher) {
            // The cipher item has no install check and reaches the listener directly.
            if (shareListener != null) {
                shareListener.onCipherClick();
            }
        }
    }

    public void setShareListener(ShareListener shareListener) {
        // Null is allowed; taps then still run the package checks and toasts but call nothing.
        this.shareListener = shareListener;
    }
}
