/*
 * Shows one award's name, icon and tips in a centered dialog, and sets its single action button
 * from achievement status, award type and pick state. The constructor finds the views. bind fills
 * them and stores the data and listener in package-visible fields, which the button's click
 * handlers read back from the dialog at click time. The button becomes use, unlock or a plain
 * dismiss. bind and enableOutsideDismiss both return the dialog, so calls can be chained.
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
 * @description 奖励详情对话框
 */
public class GloryAwardDialog extends Dialog {

    //关闭按钮
    private BaseImageView closeButton;
    //奖励图标
    private SogameDraweeView iconView;
    //奖励名称
    private BaseTextView nameText;
    //奖励描述
    private BaseTextView descText;
    //操作按钮
    private BaseTextView actionButton;

    /**
     * These are written by bind and read by the use and unlock handlers when the button is tapped.
     */
    GloryAwardData awardData;
    GloryItemData itemData;
    AwardActionListener listener;

    /**
     * Shared handler that only closes the dialog; the close button uses it, and so does the action
     * button in its fallback states.
     */
    private View.OnClickListener dismissListener = (v) -> dismiss();

    public GloryAwardDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);

        setContentView(R.layout.dialog_glory_award_item);

        nameText = (BaseTextView) findViewById(R.id.tv_award_name);

        closeButton = (BaseImageView) findViewById(R.id.img_close_btn);
        closeButton.setOnClickListener(dismissListener);

        iconView = (SogameDraweeView) findViewById(R.id.iv_award_avatar);

        descText = (BaseTextView) findViewById(R.id.tv_award_desc);

        actionButton = (BaseTextView) findViewById(R.id.tv_ok_btn);
    }

    public GloryAwardDialog bind(@NonNull GloryAwardData awardData, @NonNull GloryItemData itemData, AwardActionListener listener) {

        this.awardData = awardData;
        this.itemData = itemData;
        this.listener = listener;

        nameText.setText(awardData.getAwardName());

        // Gold coin awards show a bundled drawable through a res URI built from its resource id,
        // not the award's image URL.
        if (GloryAwardTypeEnum.isGoldCoin(awardData.getAwardType())) {
            iconView.setImageURI(new Uri.Builder().scheme("res").
                    path(String.valueOf(R.drawable.goldcoin_most)).build());
        } else {
            iconView.setMiddleImage(awardData.getImageUrl());
        }

        descText.setText(awardData.getTips());

        if (GloryItemStatusEnum.isAchieved(itemData.getStatus())) {

            // Use is offered only with a listener and a usable award type, and only when all items
            // were picked, this award is picked or its attribute is usable; otherwise the button
            // just dismisses.
            if (listener != null &&
                    GloryAwardTypeEnum.isUsable(awardData.getAwardType()) &&
                    (itemData.isHasPickedAll() || awardData.isPicked() || GloryAwardAttributeTypeEnum.isUsable(awardData.getAttribute()))) {

                actionButton.setSelected(true);
                actionButton.setText(R.string.glory_to_use);
                actionButton.setOnClickListener(new AwardUseClickListener(GloryAwardDialog.this));

            } else {
                actionButton.setSelected(false);
                actionButton.setText(R.string.glory_i_see);
                actionButton.setOnClickListener(dismissListener);
            }

        } else {
            // Items that are not achieved never show the button selected; unlock is offered only
            // with a listener and when the item does not hide unlock.
            actionButton.setSelected(false);

            if (listener != null && !itemData.isHideUnlock()) {
                actionButton.setText(R.string.glory_unlock_right_now);
                actionButton.setOnClickListener(new AwardUnlockClickListener(GloryAwardDialog.this));
            } else {
                actionButton.setText(R.string.glory_i_see);
                actionButton.setOnClickListener(dismissListener);
            }
        }

        return this;
    }

    /**
     * Returns this for chaining, for example new GloryAwardDialog(ctx).bind(award, item,
     * l).enableOutsideDismiss().show().
     */
    public GloryAwardDialog enableOutsideDismiss() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        return this;
    }

    /**
     * Callbacks for the action button: onUse receives both the award and the item, and onUnlock
     * receives only the item.
     */
    public interface AwardActionListener {
        void onUse(GloryAwardData awardData, GloryItemData itemData);
        void onUnlock(GloryItemData itemData);
    }

}
