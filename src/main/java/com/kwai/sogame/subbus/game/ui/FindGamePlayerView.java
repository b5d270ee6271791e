/*
 * Shows a rotating avatar and an online-player count for random matching, with two tap targets.
 * The filter button opens GameMatchUserFilterDialog. The left area plays a click sound and opens
 * GameMatchUserActivity with the saved gender and age filters, or shows a limit toast when no
 * matches remain. Refreshing is driven by one pollTask, which startPolling posts to the main
 * handler and stopPolling removes.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.base.component.ComponentManager;
import com.kwai.chat.components.base.global.NetworkState;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.AppConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.global.GlobalContext;
import com.kwai.sogame.combus.utils.ToastUtils;
import com.kwai.sogame.subbus.game.GameMatchSettings;
import com.kwai.sogame.subbus.game.data.GameMatchUser;

import java.util.LinkedList;

public class FindGamePlayerView extends LinearLayout implements View.OnClickListener {


    private SogameDraweeView avatarView;
    private TextView countView;
    /**
     * Avatars waiting to be shown, taken from the front one per showNextAvatar call; null entries
     * are dropped without loading anything.
     */
    final LinkedList<GameMatchUser> playerQueue = new LinkedList<>();

    /**
     * Starts at a random value from 0 to 199999: Math.random() is below 1, so for example 0.99999
     * times 200000 truncates to 199998.
     */
    int onlineCount = (int) (Math.random() * 200000);

    public FindGamePlayerView(Context context) {
        super(context);
    }

    public FindGamePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindGamePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are found only here, so the view must be inflated from XML; if it is built in
        // code, avatarView and countView stay null.
        avatarView = findViewById(R.id.avatar);
        countView = findViewById(R.id.countTv);
        findViewById(R.id.match_filter_btn).setOnClickListener(this);
        findViewById(R.id.left_area).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.match_filter_btn) {
            // The view's context must be an Activity, or this cast throws.
            GameMatchUserFilterDialog.showFilterDialog((Activity) getContext());
        } else if (v.getId() == R.id.left_area) {
            ToastUtils.playSound(GlobalContext.getAppContext(), "assets/sound/xbw_click.mp3");
            if (ComponentManager.getComponent(GameMatchSettings.class).getRemainingMatchCount() > 0) {
                if (ToastUtils.checkAvailable()) {
                    GameMatchUserActivity.start(getContext(), ComponentManager.getComponent(GameMatchSettings.class).getGenderFilter(), ComponentManager.getComponent(GameMatchSettings.class).getAgeFilter());
                }
            } else {
                ToastUtils.showToast((CharSequence) NetworkState.getAppContext().getString(R.string.game_match_user_max_match_tips, AppConfig.MatchLimitConfig.getMaxMatchCount()));
            }
        }
    }

    final void updateCountText() {
        countView.setText(getContext().getString(R.string.on_line_playing_count, onlineCount));
    }

    final void showNextAvatar() {
        if(!playerQueue.isEmpty()){
            GameMatchUser firstM = playerQueue.removeFirst();
            if(firstM != null){
                avatarView.loadAvatar(firstM.getAvatarUrl());
            }
        }
    }

    long lastStartTime;
    Runnable pollTask = new FindGamePlayerRefreshTask(this);


    public void stopPolling() {
        NetworkState.getMainHandler().removeCallbacks(pollTask);
    }

    public void startPolling() {
        lastStartTime = 0;
         // Calling this twice without stopPolling in between queues the task twice.
         NetworkState.getMainHandler().post(pollTask);
    }

}
