/*
 * Builds a modal card like CommonMallDialog, with a second, preview button and an icon loaded
 * through setImageURI from the img string. A Builder gathers text, images, backgrounds and two
 * listeners, and build() constructs the dialog and passes everything to setContent at once. A
 * single click handler routes by view id. Close dismisses, action hands the dialog to the
 * OnActionClickListener without closing it, and preview runs its listener and then dismisses.
 * updateAction can relabel the action button afterwards.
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
 * Shares AbsMallDialog with CommonMallDialog, so code holding that interface can update either
 * dialog's action label.
 */
public class LoadingImageDialog extends Dialog implements AbsMallDialog {
    private ImageView mIvClose;
    private SogameDraweeView mSdvIcon;
    private BaseTextView mTvTitle;
    private BaseTextView mTvDesc;
    private BaseTextView mTvDescExtra;
    private BaseTextView mTvAction;
    private BaseTextView mTvPreview;
    /**
     * Both listeners are stored once by setContent; a null one makes its button ignore clicks.
     */
    OnActionClickListener mListener;
    View.OnClickListener mPreviewListener;
    /**
     * Copied from the Builder's mEnable and read only in setContent to enable or disable the
     * action button.
     */
    private boolean mIsClickable;

    /**
     * Private, so only Builder.build() creates instances, and it always calls setContent right
     * after construction, before returning the dialog. The lookups must follow setContentView
     * because findViewById searches the inflated layout.
     */
    private LoadingImageDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
        setContentView(R.layout.dialog_loading_image);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mSdvIcon = (SogameDraweeView) findViewById(R.id.sdv_icon);
        mTvTitle = (BaseTextView) findViewById(R.id.tv_title);
        mTvDesc = (BaseTextView) findViewById(R.id.tv_desc);
        mTvDescExtra = (BaseTextView) findViewById(R.id.tv_desc_extra);
        mTvAction = (BaseTextView) findViewById(R.id.tv_action);
        mTvPreview = (BaseTextView) findViewById(R.id.tv_preview);

        mIvClose.setOnClickListener(mOnClickListener);
        mTvAction.setOnClickListener(mOnClickListener);
        // All three clickable views share mOnClickListener, which tells them apart by view id.
        mTvPreview.setOnClickListener(mOnClickListener);

        // Both the back key and outside taps are blocked, so the dialog closes only through the
        // close icon, the preview button or the caller's code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Applies the same visibility rules as CommonMallDialog.setContent to title, desc and
     * descExtra, and also sets the preview label and background. Backgrounds are applied as given,
     * so an untouched Builder's ids of 0 remove both button backgrounds.
     */
    private void setContent(String title,
                            String img,
                            CharSequence desc,
                            CharSequence descExtra,
                            int extraRightDrawableResId,
                            String action,
                            int actionBgResId,
                            OnActionClickListener listener,
                            String preview,
                            int previewBgResId,
                            View.OnClickListener previewListener,
                            boolean isClickable) {
        mListener = listener;
        mPreviewListener = previewListener;
        mIsClickable = isClickable;
        // Unlike CommonMallDialog, which calls setDefaultImage, this dialog passes the img string
        // to setImageURI.
        mSdvIcon.setImageURI(img);
        mTvDesc.setText(desc);
        mTvAction.setText(action);
        mTvAction.setBackgroundResource(actionBgResId);
        mTvPreview.setText(preview);
        mTvPreview.setBackgroundResource(previewBgResId);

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
            // 0, the Builder default, skips this step; a positive resource id places that drawable
            // at the right end of the extra line.
            if (extraRightDrawableResId > 0) {
                mTvDescExtra.setCompoundDrawablesWithIntrinsicBounds(0, 0, extraRightDrawableResId, 0);
            }
        }

        // If the Builder's setAction was never called, mIsClickable is false and the action button
        // is shown disabled.
        if (mIsClickable) {
            mTvAction.setEnabled(true);
        } else {
            mTvAction.setEnabled(false);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists by the time the
     * constructor attaches it.
     */
    private SafeClickListener mOnClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (v.getId() == R.id.tv_action) {
                if (mListener != null) {
                    // The dialog stays open; the listener receives it and decides whether to
                    // dismiss it.
                    mListener.onClickAction(LoadingImageDialog.this);
                }
            } else if (v.getId() == R.id.iv_close) {
                dismiss();
            } else if (v.getId() == R.id.tv_preview) {
                // Dismissal happens only when a preview listener exists, and only after that
                // listener returns; with no listener, a preview tap does nothing.
                if (mPreviewListener != null) {
                    mPreviewListener.onClick(v);
                    dismiss();
                }
            }
        }
    };

    @Override
    public void updateAction(String action) {
        mTvAction.setText(action);
    }

    /**
     * Chainable setters store values without touching any views. Each build() call makes a new
     * dialog from the values held at that moment.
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
        private String mPreview;
        /**
         * Stays 0 until setPreview is called, and setBackgroundResource treats 0 as no background.
         */
        private int mPreViewBgResId;
        private View.OnClickListener mPreviewListener;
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
         * Groups the action label, background, enabled flag and listener so the four are set
         * together.
         */
        public Builder setAction(String action, int actionBgResId, boolean enable, OnActionClickListener listener) {
            mAction = action;
            mActionBgResId = actionBgResId;
            mEnable = enable;
            mListener = listener;
            return this;
        }

        /**
         * Groups the preview label, background and listener; the listener runs before the dialog
         * dismisses itself.
         */
        public Builder setPreview(String preview, int previewBgResId, View.OnClickListener previewListener) {
            mPreview = preview;
            mPreViewBgResId = previewBgResId;
            mPreviewListener = previewListener;
            return this;
        }

        public LoadingImageDialog build() {
            LoadingImageDialog dialog = new LoadingImageDialog(mContext);
            dialog.setContent(mTitle,
                              mImg,
                              mDesc,
                              mDescExtra,
                              mExtraRightDrawableResId,
                              mAction,
                              mActionBgResId,
                              mListener,
                              mPreview,
                              mPreViewBgResId,
                              mPreviewListener,
                              mEnable);
            return dialog;
        }
    }
}
