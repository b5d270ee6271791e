/*
 * Renders one of the current user's glory entries: avatar, name and tips, an optional progress bar
 * with a count hint, the award strip and one action button. bind stores the item and listener and
 * fills every child. updateButton then sets the button text and its enabled and selected flags,
 * and setButtonState copies those flags onto the progress bar and hint so their colors follow
 * completion. Button clicks are dispatched by comparing the button's current text with the pickup
 * and unlock strings, so the text set in updateButton decides which listener method runs. Award
 * taps are forwarded together with the bound item.
 */
package com.kwai.sogame.subbus.glory.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.adapter.UserGloryPageAdapter;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.enums.GloryItemStatusEnum;

import javax.annotation.Nullable;

/**
 * Description: my glory item view in glory all category list page
 */

public class MyGloryInCategoryItemView extends ConstraintLayout implements View.OnClickListener, GloryAwardsRecycleView.AwardClickListener {
    private View roundBg;
    private SogameDraweeView avatarView;
    private BaseTextView nameText;
    private BaseTextView descText;
    private GloryProcessBar progressBar;
    private BaseTextView progressHintText;
    private GloryAwardsRecycleView awardsView;
    private BaseTextView actionButton;

    /**
     * The last bound item; onClick and onAwardClick read it, so they act on whatever bind received
     * most recently.
     */
    private GloryItemData item;
    private UserGloryPageAdapter.GloryActionListener listener;

    public MyGloryInCategoryItemView(Context context) {
        super(context);
    }

    public MyGloryInCategoryItemView(Context context, @javax.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGloryInCategoryItemView(Context context, @javax.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        roundBg = findViewById(R.id.round_bg);
        avatarView = findViewById(R.id.img_glory_avatar);
        nameText = findViewById(R.id.txt_glory_name);
        descText = findViewById(R.id.txt_glory_desc);
        progressBar = findViewById(R.id.process_bar);
        progressHintText = findViewById(R.id.process_bar_hint);
        awardsView = findViewById(R.id.awards_rv);
        actionButton = findViewById(R.id.txt_glory_btn);
        // Registered once here; the handler reads item and listener at click time.
        actionButton.setOnClickListener(this);
    }

    public void bind(GloryItemData item, UserGloryPageAdapter.GloryActionListener listener) {
        this.item = item;
        this.listener = listener;

        // The background's enabled state marks completion.
        roundBg.setEnabled(GloryItemStatusEnum.isCompleted(item.getStatus()));
        // Completed items show the normal image and all others show the lock image.
        avatarView.setImageURI(GloryItemStatusEnum.isCompleted(item.getStatus()) ? item.getImage() : item.getLockImage());
        nameText.setText(item.getName());
        descText.setText(item.getTips());
        if (item.isShowProgress()) {
            progressBar.setVisibility(View.VISIBLE);
            progressHintText.setVisibility(View.VISIBLE);
            progressBar.setProgress(item.getCurrentProgress(), item.getTargetProgress());
            // When status is 2 the hint shows the target as the current value, so current 7 and
            // target 10 display as 10 and 10; other statuses show current and then target.
            progressHintText.setText(getResources().getString(R.string.glory_progress_x_x,
                    item.getStatus() != 2 ? item.getCurrentProgress() : item.getTargetProgress(), item.getTargetProgress()));
        } else {
            progressBar.setVisibility(View.GONE);
            progressHintText.setVisibility(View.GONE);
        }
        // This view is passed as the award callback so it can attach its own item to each tap.
        awardsView.setAwards(item.getAwards(), this);
        updateButton();
    }

    private void updateButton() {
        if (GloryItemStatusEnum.isCompleted(item.getStatus())) {
            // 解锁
            actionButton.setVisibility(item.getAwards() != null && !item.getAwards().isEmpty() ? View.VISIBLE : View.INVISIBLE);
            // Once every award is picked the button is disabled and shows the picked text, which
            // onClick matches with neither branch.
            actionButton.setEnabled(!item.isHasPickedAll());
            actionButton.setText(item.isHasPickedAll() ? R.string.glory_item_picked : R.string.glory_item_pickup);
            // Completed items are selected, so the progress bar fills entirely with its selected
            // color; it stays enabled only while something is still unpicked.
            setButtonState(!item.isHasPickedAll(), true);
        } else {
            // 未解锁
            actionButton.setText(R.string.glory_item_unlock);
            // Uncompleted items are enabled but not selected, so the progress bar draws its track
            // and progress segment.
            setButtonState(true, false);
            actionButton.setVisibility(item.isHideUnlock() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The progress bar and hint mirror the button so all three share one state; for the bar,
     * enabled false means only the disabled track is drawn.
     */
    private void setButtonState(boolean enable, boolean select) {
        actionButton.setEnabled(enable);
        actionButton.setSelected(select);
        progressBar.setEnabled(enable);
        progressBar.setSelected(select);
        progressHintText.setEnabled(enable);
        progressHintText.setSelected(select);

    }

    @Override
    public void onClick(View v) {
        // Clicks before bind supplies a listener are ignored.
        if (listener == null) {
            return;
        }

        if (v == actionButton) {
            // The pickup text leads to onItemShare and the unlock text to onItemClick; the picked
            // text does nothing.
            if (getResources().getString(R.string.glory_item_pickup).equals(actionButton.getText().toString())) {
                listener.onItemShare(item);
            } else if (getResources().getString(R.string.glory_item_unlock).equals(actionButton.getText().toString())) {
                listener.onItemClick(item);
            }
        }
    }


    @Override
    public void onAwardClick(GloryAwardData data) {
        // Ignored until bind has set both the item and the listener.
        if (item != null && listener != null) {
            listener.onItemAction(data, item);
        }
    }
}
