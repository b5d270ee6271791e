/*
 * Announces a newly reached achievement in a centered dialog. bind copies the pushed data's icon,
 * name and tip into the views, and shows the medal name, the medal icon and the extra awards only
 * when each is present, hiding each one otherwise. Only enableOutsideDismiss wires the OK and
 * close buttons to the shared click handler; it also lets back press and outside taps cancel the
 * dialog. Both methods return the dialog, so they can be chained after the constructor.
 */
package com.kwai.sogame.subbus.glory.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.data.GloryPushData;

/**
 * @description 新成就弹框
 */
public class NewGloryDialog extends Dialog {

    //关闭按钮
    private BaseImageView closeButton;
    //成就图标
    private SogameDraweeView gloryIcon;
    //成就勋章图标
    private SogameDraweeView medalIcon;
    //成就名称
    private BaseTextView nameText;
    //成就描述
    private BaseTextView tipText;
    //成就勋章名称
    private BaseTextView medalNameText;
    //额外奖励标题
    private BaseTextView extraTitleText;
    //奖励列表
    private GloryAwardsRecycleView extraAwardsView;
    //OK按钮
    private BaseTextView okButton;

    public NewGloryDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);

        setContentView(R.layout.dialog_new_glory);

        closeButton = (BaseImageView) findViewById(R.id.img_close_btn);
        gloryIcon = (SogameDraweeView) findViewById(R.id.img_dialog_newglory_glory);
        medalIcon = (SogameDraweeView) findViewById(R.id.img_dialog_newglory_medal);
        nameText = (BaseTextView) findViewById(R.id.txt_dialog_newglory_name);
        tipText = (BaseTextView) findViewById(R.id.txt_dialog_newglory_tip);
        medalNameText = (BaseTextView) findViewById(R.id.txt_dialog_newglory_medalname);
        extraTitleText = (BaseTextView) findViewById(R.id.txt_extra_title);
        extraAwardsView = (GloryAwardsRecycleView) findViewById(R.id.rv_extra_awards);
        okButton = (BaseTextView) findViewById(R.id.txt_dialog_newglory_btnok);
    }

    public NewGloryDialog bind(GloryPushData data) {

        gloryIcon.setMiddleImage(data.getIcon());
        nameText.setText(data.getName());
        tipText.setText(data.getTip());

        // TextUtils.isEmpty treats null and "" alike, so either one hides the medal line.
        if (!TextUtils.isEmpty(data.getMedalName())) {
            medalNameText.setVisibility(View.VISIBLE);
            // The medal name is formatted into the glory_dialog_medal_tip template through the
            // application context's resources, not the dialog's context.
            medalNameText.setText(AppContext.getContext().getResources().getString(R.string.glory_dialog_medal_tip, data.getMedalName()));

        } else {
            medalNameText.setVisibility(View.GONE);
        }

        // The medal icon uses the small image size, while the achievement icon above uses the
        // middle size.
        if (!TextUtils.isEmpty(data.getMedalIcon())) {
            medalIcon.setVisibility(View.VISIBLE);
            medalIcon.setSmallImage(data.getMedalIcon());
        } else {
            medalIcon.setVisibility(View.GONE);
        }

        // The extra awards need a non-null, non-empty list; the title and the list are shown or
        // hidden together.
        if (data.getExtraAwards() != null && !data.getExtraAwards().isEmpty()) {

            extraTitleText.setVisibility(View.VISIBLE);
            extraAwardsView.setVisibility(View.VISIBLE);
            extraAwardsView.setAwards(data.getExtraAwards(), null);

        } else {
            extraTitleText.setVisibility(View.GONE);
            extraAwardsView.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Until this runs, no click handler is attached to the OK and close buttons in this class.
     */
    public NewGloryDialog enableOutsideDismiss() {
        okButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        return this;
    }

    /**
     * A field initializer, so it is set before the constructor body runs; the id check lets one
     * handler serve both buttons and ignore any other view.
     */
    private View.OnClickListener clickListener = (view) -> {
        int viewId = view.getId();
        if (viewId == R.id.img_close_btn || viewId == R.id.txt_dialog_newglory_btnok) {
            dismiss();
        }
    };
}
