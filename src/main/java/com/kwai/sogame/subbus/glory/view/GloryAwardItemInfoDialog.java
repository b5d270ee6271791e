/*
 * Shows a dialog describing one glory award: its name, image and tip text, plus one action button
 * whose label and click behaviour depend on the item's status, the award type and whether a
 * listener was given. The constructor inflates the layout and finds the views. setData fills the
 * views and wires the button. build turns on cancelling by the back key and by touching outside.
 * All three return the dialog so calls can chain, and the button actions report through
 * OnDialogClickListener before dismissing.
 */
package com.kwai.sogame.subbus.glory.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.enums.GloryAwardAttributeTypeEnum;
import com.kwai.sogame.subbus.glory.enums.GloryAwardTypeEnum;
import com.kwai.sogame.subbus.glory.enums.GloryItemStatusEnum;

/**
 * 勋章详细信息
 */

public class GloryAwardItemInfoDialog extends Dialog {

    private BaseTextView tvAwardName;
    private BaseImageView imgCloseBtn;
    private SogameDraweeView ivAwardAvatar;
    private BaseTextView tvAwardDesc;
    private BaseTextView tvOkBtn;

    GloryAwardData awardData;
    GloryItemData gloryItemData;
    OnDialogClickListener listener;


    public interface OnDialogClickListener {
        /**
         * 点击去解锁
         */
        void onclickUnlock(GloryItemData gloryItemData);

        /**
         * 点击使用皮肤
         */
        void onclickUseSkin(GloryAwardData awardData, GloryItemData gloryItemData);
    }


    public GloryAwardItemInfoDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
        setContentView(R.layout.dialog_glory_award_item);

        tvAwardName = (BaseTextView) findViewById(R.id.tv_award_name);
        imgCloseBtn = (BaseImageView) findViewById(R.id.img_close_btn);
        // closeListener is declared further down, but field initializers run before the
        // constructor body, so it is already set here.
        imgCloseBtn.setOnClickListener(closeListener);
        ivAwardAvatar = (SogameDraweeView) findViewById(R.id.iv_award_avatar);
        tvAwardDesc = (BaseTextView) findViewById(R.id.tv_award_desc);
        tvOkBtn = (BaseTextView) findViewById(R.id.tv_ok_btn);
    }


    public GloryAwardItemInfoDialog setData(@NonNull GloryAwardData awardData, @NonNull GloryItemData gloryItemData,
                                            OnDialogClickListener listener) {
        this.awardData = awardData;
        this.gloryItemData = gloryItemData;
        this.listener = listener;

        tvAwardName.setText(awardData.getAwardName());
        if (GloryAwardTypeEnum.isCoin(awardData.getAwardType())) {
            // Coin awards use a bundled drawable instead of a downloaded image URL, addressed by a
            // "res" scheme URI whose path is the drawable's resource id.
            ivAwardAvatar.setImageURI(new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.drawable.goldcoin_most)).build());
        } else {
            ivAwardAvatar.setImageURI(awardData.getImageUrl());
        }
        tvAwardDesc.setText(awardData.getTips());
        if (GloryItemStatusEnum.isCompleted(gloryItemData.getStatus())) {
            // The use button appears only for completed skin awards that are already obtained:
            // every reward of the item is picked, this award is picked, or its attribute marks it
            // as picked automatically. Any other completed case, or a missing listener, falls back
            // to a plain close button.
            if (listener != null && GloryAwardTypeEnum.isSkin(awardData.getAwardType())
                    && (gloryItemData.isHasPickedAll() || awardData.isPicked()
                    || GloryAwardAttributeTypeEnum.isAutoPick(awardData.getAttribute()))) {
                // Selected switches the button to its highlighted look. The other branches clear
                // it because setData may run again on the same dialog.
                tvOkBtn.setSelected(true);
                tvOkBtn.setText(R.string.glory_to_use);
                tvOkBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field when the click happens, so the listener from the latest
                        // setData call is the one used.
                        if (GloryAwardItemInfoDialog.this.listener != null) {
                            GloryAwardItemInfoDialog.this.listener.onclickUseSkin(GloryAwardItemInfoDialog.this.awardData, GloryAwardItemInfoDialog.this.gloryItemData);
                        }
                        dismiss();
                    }
                });

            } else {
                tvOkBtn.setSelected(false);
                tvOkBtn.setText(R.string.glory_i_see);
                tvOkBtn.setOnClickListener(closeListener);
            }
        } else {
            tvOkBtn.setSelected(false);
            // An incomplete item offers unlock only when a listener exists and the item does not
            // ask to hide the unlock action. Otherwise the button just closes the dialog.
            if (listener != null && !gloryItemData.isHideUnlock()) {
                tvOkBtn.setText(R.string.glory_unlock_right_now);
                tvOkBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GloryAwardItemInfoDialog.this.listener.onclickUnlock(GloryAwardItemInfoDialog.this.gloryItemData);
                        dismiss();
                    }
                });
            } else {
                tvOkBtn.setText(R.string.glory_i_see);
                tvOkBtn.setOnClickListener(closeListener);
            }
        }
        return this;
    }

    public GloryAwardItemInfoDialog build() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        return this;
    }


    /**
     * Shared by the close icon and the fallback buttons. It only dismisses the dialog and notifies
     * no listener.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

}
