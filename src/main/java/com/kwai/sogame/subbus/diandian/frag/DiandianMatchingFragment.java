/*
 * Shows the matching screen: the user's avatar with an expanding wave animation, a hint line and a
 * filter-settings link. showLoading, showFailed and showEnd may be called before the views exist.
 * In that case each only records its state, and initViews replays the last one recorded, so only
 * the final call before view creation takes effect. Failed and end states report a pool-empty
 * event, and the Rx lifecycle binding lasts until the fragment is destroyed.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.AnimTextureView;
import com.kwai.sogame.subbus.diandian.FilterSettingActivity;
import com.kwai.sogame.subbus.diandian.lifecycle.LifecycleView;
import com.kwai.sogame.subbus.diandian.presenter.DiandianPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 寻找新缘分页
 */
public class DiandianMatchingFragment extends BaseFragment implements View.OnClickListener, LifecycleView {

    private SogameDraweeView avatar;
    private AnimTextureView avatarAnime;
    private TextView hintText;
    private TextView settingText;
    // -1: views not created yet; pending states are replayed once the views exist
    private int state = -1;

    @Override
    public View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_diandian_match, viewGroup, false);
    }

    @Override
    public void initViews() {
        avatar = findRootView(R.id.my_avatar);
        avatarAnime = findRootView(R.id.my_avatar_anime);
        hintText = findRootView(R.id.hint_tv);
        settingText = findRootView(R.id.setting_tv);
        settingText.setOnClickListener(this);

        DiandianPresenter.loadAvatar(avatar, this);

        // Each case sets state to 0 before calling the show method, so the method updates the
        // views instead of recording again; -1 and 0 fall to default. Example: showFailed before
        // creation stores 2, and here it shows the failed hint and sends the report.
        switch (state) {
            case 1:
                state = 0;
                showLoading();
                break;
            case 2:
                state = 0;
                showFailed();
                break;
            case 3:
                state = 0;
                showEnd();
                break;
            default:
                state = 0;
                break;
        }
        startAnime();
    }

    public void showLoading() {
        if (state == -1) {
            state = 1;
            return;
        }
        hintText.setText(R.string.diandian_match_loading_hint);
        hintText.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the settings link's space in the layout.
        settingText.setVisibility(View.INVISIBLE);
    }

    public void startAnime() {
        // Skips a null view and an animation already running, so repeated calls do not start
        // another wave; the wave is centered at half the screen's short side.
        if (avatarAnime != null && !avatarAnime.isAnimating()) {
            int centerX = ScreenMetrics.getShortSide() / 2;
            int endRadius = DisplayUtils.dip2px(AppContext.getContext(), 255);
            int startRadius = DisplayUtils.dip2px(AppContext.getContext(), 60);
            avatarAnime.addTimedWave(centerX, endRadius, startRadius, 0xfffcdcdf, 1);
        }
    }

    public void stopAnime() {
        if (avatarAnime != null) {
            // Passes the same 1 that startAnime gave addTimedWave.
            avatarAnime.removeWave(1, true);
        }
    }

    public void showFailed() {
        if (state == -1) {
            state = 2;
            return;
        }

        hintText.setText(R.string.diandian_match_failed_hint);
        hintText.setVisibility(View.VISIBLE);
        // Only the failed state offers the filter-settings link, which opens FilterSettingActivity
        // on click.
        settingText.setText(R.string.update_filter_setting);
        settingText.setVisibility(View.VISIBLE);

        // Reported only once the views exist; a pending failure reports when initViews replays it.
        reportNoneEvent();
    }

    public void showEnd() {
        if (state == -1) {
            state = 3;
            return;
        }

        hintText.setText(R.string.diandian_match_end_hint);
        hintText.setVisibility(View.VISIBLE);
        settingText.setVisibility(View.INVISIBLE);

        reportNoneEvent();
    }

    private void reportNoneEvent() {
        StatisticsReporter.report("DIAN_POOL_NONE");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_tv:
                FilterSettingActivity.start(getActivity());
                break;

            default:
                break;
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }
}
