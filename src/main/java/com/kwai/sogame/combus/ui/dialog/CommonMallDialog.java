/*
 * Builds a modal card with an icon, an optional title, two optional text lines and one action
 * button. Callers fill a Builder, and build() constructs the dialog, which inflates and binds its
 * views, then passes every stored value to setContent in one pass. The close icon and the action
 * button share one click handler that routes by view id. Close dismisses the dialog, while action
 * hands the dialog to the caller's OnActionClickListener, which decides whether to close it.
 * updateAction later rewrites only the button text.
 */
package com.kwai.sogame.combus.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

/**
 * Implements AbsMallDialog, so code holding that interface can relabel the action button without
 * knowing this class.
 */
public class CommonMallDialog extends Dialog implements AbsMallDialog {
    private ImageView mIvClose;
    private SogameDraweeView mSdvIcon;
    private BaseTextView mTvTitle;
    private BaseTextView mTvDesc;
    private BaseTextView mTvDescExtra;
    private BaseTextView mTvAction;
    /**
     * Package-visible and set once in setContent; when it is null, action clicks do nothing.
     */
    OnActionClickListener mListener;

    /**
     * Private, so instances come only from Builder.build(), which always calls setContent right
     * after construction. The view lookups must follow setContentView because findViewById
     * searches the inflated layout.
     */
    private CommonMallDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
        setContentView(R.layout.dialog_common_mall);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mSdvIcon = (SogameDraweeView) findViewById(R.id.sdv_icon);
        mTvTitle = (BaseTextView) findViewById(R.id.tv_title);
        mTvDesc = (BaseTextView) findViewById(R.id.tv_desc);
        mTvDescExtra = (BaseTextView) findViewById(R.id.tv_desc_extra);
        mTvAction = (BaseTextView) findViewById(R.id.tv_action);
        // Both views share mOnClickListener, which tells them apart by view id.
        mIvClose.setOnClickListener(mOnClickListener);
        mTvAction.setOnClickListener(mOnClickListener);

        // With both flags off, neither the back key nor a tap outside closes the dialog; only the
        // close icon or the caller's listener can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Each optional text view is shown only when its value is neither null nor empty by
     * TextUtils.isEmpty. For example, desc "" hides tv_desc, while descExtra "x" shows
     * tv_desc_extra. The action background is applied as given, so an id of 0 from an untouched
     * Builder removes the background.
     */
    private void setContent(String title, String img, CharSequence desc, CharSequence descExtra,
                            int extraRightDrawableResId,
                            String action,
                            int actionBgResId,
                            OnActionClickListener listener,
                            boolean enable) {
        mListener = listener;
        mSdvIcon.setDefaultImage(img);
        mTvDesc.setText(desc);
        mTvAction.setText(action);
        mTvAction.setBackgroundResource(actionBgResId);
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(title);
        }
        if (TextUtils.isEmpty(desc)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(desc);
        }
        if (TextUtils.isEmpty(descExtra)) {
            mTvDescExtra.setVisibility(View.GONE);
        } else {
            mTvDescExtra.setVisibility(View.VISIBLE);
            mTvDescExtra.setText(descExtra);
            // Resource ids are positive, so 0, the Builder default, leaves the extra line's
            // compound drawables as they are. A positive id places that drawable on the right edge
            // only.
            if (extraRightDrawableResId > 0) {
                mTvDescExtra.setCompoundDrawablesWithIntrinsicBounds(0, 0, extraRightDrawableResId, 0);
            }
        }
        // enable comes from Builder.setAction; a Builder whose setAction was never called passes
        // false, leaving the button disabled.
        mTvAction.setEnabled(enable);
    }

    /**
     * Created in a field initializer, which runs before the constructor body, so it already exists
     * when the constructor attaches it.
     */
    private SafeClickListener mOnClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (v.getId() == R.id.tv_action) {
                if (mListener != null) {
                    // Passes this dialog instead of dismissing it, so the listener chooses whether
                    // to close it or keep it open.
                    mListener.onClickAction(CommonMallDialog.this);
                }
            } else if (v.getId() == R.id.iv_close) {
                dismiss();
            }
        }
    };

    @Override
    public void updateAction(String action) {
        mTvAction.setText(action);
    }

    /**
     * Collects values through chainable setters and touches no views until build(). Each build()
     * call makes a fresh dialog from the values held at that moment.
     */
    public static class Builder {
        private String mTitle;
        private String mImg;
        private CharSequence mDesc;
        private CharSequence mDescExtra;
        private String mAction;
        private Context mContext;
        private OnActionClickListener mListener;
        private int mActionBgResId;
        private int mExtraRightDrawableResId;
        private boolean mEnable;

        public Builder(Context context) {
            mContext = context;
        }

        public String getTitle() {
            return mTitle;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public String getImg() {
            return mImg;
        }

        public Builder setImg(String img) {
            mImg = img;
            return this;
        }

        public CharSequence getDesc() {
            return mDesc;
        }

        public Builder setDesc(CharSequence desc) {
            mDesc = desc;
            return this;
        }

        public CharSequence getDescExtra() {
            return mDescExtra;
        }

        public Builder setDescExtra(CharSequence descExtra) {
            mDescExtra = descExtra;
            return this;
        }

        public int getExtraRightDrawableResId() {
            return mExtraRightDrawableResId;
        }

        public Builder setExtraRightDrawableResId(int extraRightDrawableResId) {
            mExtraRightDrawableResId = extraRightDrawableResId;
            return this;
        }

        public String getAction() {
            return mAction;
        }

        /**
         * Sets the button text, background, enabled flag and click listener together, so the four
         * are always configured as one group.
         */
        public Builder setAction(String action,
                                 int actionBgResId,
                                 boolean enable,
                                 OnActionClickListener listener) {
            mAction = action;
            mActionBgResId = actionBgResId;
            mListener = listener;
            mEnable = enable;
            return this;
        }

        public CommonMallDialog build() {
            CommonMallDialog dialog = new CommonMallDialog(mContext);
            dialog.setContent(mTitle, mImg, mDesc, mDescExtra, mExtraRightDrawableResId, mAction, mActionBgResId,
                          mListener, mEnable);
            return dialog;
        }
    }
}
