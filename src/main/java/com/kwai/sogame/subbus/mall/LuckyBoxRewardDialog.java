package com.kwai.sogame.subbus.mall;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.mall.adapter.LuckyBoxRewardAdapter;
import com.kwai.sogame.subbus.mall.data.LuckyBoxReward;

import java.util.List;

/**
 * A centered dialog that shows lucky-box rewards in a horizontal list, with close and view buttons
 * that both route to one shared LuckyBoxClickListener. setRewards fills the adapter, takes the
 * adapter's computeItemCount result as the selected reward, and switches the view button's caption
 * between the OK text and the view text depending on whether that result is null. The selected
 * reward and the listener from setRewardListener are package-private so the click listener can
 * read them. Because they are read only when a button is tapped, both may be set at any point
 * before the user taps.
 */
public class LuckyBoxRewardDialog extends Dialog {

    private BaseImageView closeButton;
    private BaseTextView viewButton;

    private BaseRecyclerView rewardRecycler;
    private LuckyBoxRewardAdapter rewardAdapter;

    /**
     * Built in the field initializer, before the constructor body runs; it holds this dialog but
     * touches its fields only on a click.
     */
    private View.OnClickListener clickListener = new LuckyBoxClickListener(this);

    LuckyBoxReward selectedReward;
    OnRewardSelectedListener rewardListener;

    public LuckyBoxRewardDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);

        setContentView(R.layout.dialog_luckybox_reward);

        closeButton = (BaseImageView) findViewById(R.id.img_dialog_luckybox_close);
        viewButton = (BaseTextView) findViewById(R.id.txt_dialog_luckybox_view);

        rewardRecycler = (BaseRecyclerView) findViewById(R.id.recycler_dialog_luckybox);
        rewardAdapter = new LuckyBoxRewardAdapter(context, rewardRecycler);
        rewardRecycler.setAdapter(rewardAdapter);
        rewardRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Default caption, matching the case where setRewards finds no selected reward.
        viewButton.setText(context.getResources().getString(R.string.gamemall_dlg_luckybox_ok));

        closeButton.setOnClickListener(clickListener);
        viewButton.setOnClickListener(clickListener);
    }

    public void setRewards(long rid, List<LuckyBoxReward> rewards) {
        if (rewardAdapter != null) {
            rewardAdapter.setRewards(rid, rewards);

            // The adapter's computeItemCount returns a LuckyBoxReward or null, and that value
            // becomes what the view button forwards; null means the view button only closes the
            // dialog.
            selectedReward = rewardAdapter.computeItemCount();

            if (selectedReward == null) {
                viewButton.setText(getContext().getResources().getString(R.string.gamemall_dlg_luckybox_ok));
            } else {
                viewButton.setText(getContext().getResources().getString(R.string.gamemall_dlg_luckybox_view));
            }
        }
    }

    public void setRewardListener(OnRewardSelectedListener listener) {
        rewardListener = listener;
    }

    /**
     * Receives the single reward chosen through the view button; it is never called with null.
     */
    public interface OnRewardSelectedListener {

        void onRewardSelected(LuckyBoxReward rewards);

    }

}
