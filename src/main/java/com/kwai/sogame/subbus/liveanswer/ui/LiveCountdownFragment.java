/*
 * Shows the countdown screen before a live answer session: a mm:ss clock, a reward figure, a
 * revive count, and links to the rules and to sharing. show() creates the fragment and puts the
 * room, the elapsed time and the listener into its fields. initViews then starts a
 * LiveCountdownTimer for the time still left, or calls the listener with state 8 at once if no
 * time is left. Event bus messages update the revive count and hide or show the fragment, and
 * onDestroyView unregisters the fragment and cancels the timer.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.core.event.EventBusProxy;
import com.kwai.chat.components.utils.DensityUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.liveanswer.contract.LiveStateListener;
import com.kwai.sogame.subbus.liveanswer.data.LiveAnswerRoomInfo;
import com.kwai.sogame.subbus.liveanswer.event.LiveFragmentVisibilityEvent;
import com.kwai.sogame.subbus.liveanswer.event.LiveReviveEvent;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import butterknife.ButterKnife;

public class LiveCountdownFragment extends BaseFragment implements View.OnClickListener {

  @BindView(R.id.reward_area)
  LinearLayout mRewardArea;
  @BindView(R.id.time_area)
  LinearLayout mTimeArea;
  @BindView(R.id.reward_value_tv)
  TextView mRewardValueTv;
  @BindView(R.id.live_rules)
  protected TextView mRulesTv;
  @BindView(R.id.time_value_tv)
  TextView mTimeValueTv;
  @BindView(R.id.tv_revive_num)
  TextView mReviveNumTv;
  private Typeface numberTypeface;
  private LiveCountdownTimer countDownTimer;
  /**
   * These are package-private so the nested timer can read them. Only show() sets them, and they
   * are not kept in the arguments bundle.
   */
  long elapsedMillis;
  LiveStateListener listener;
  private LiveAnswerRoomInfo roomInfo;


  @Override
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_live_count_down, container, false);
    ButterKnife.bind(this, view);

    EventBusProxy.register(this);
    return view;
  }

  @Override
  public void initViews() {
    // roomInfo is set only by show(). Without it, no font, margins or timer are set up, and the
    // listener is never told anything.
    if (roomInfo == null) {
      return;
    }

    numberTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINPro-Medium2.ttf");

    mTimeValueTv.setTypeface(numberTypeface);
    mRewardValueTv.setTypeface(numberTypeface);
    updateMargins();
    LiveAnswerUtils.setPointText(mRewardValueTv, roomInfo.getStartTime());
    // The time left is endTime minus elapsedMillis, ticked every second. For example, endTime
    // 60000 and elapsedMillis 45000 give a 15000 ms timer. If the end has already been reached,
    // state 8 is reported immediately instead.
    if (roomInfo.getEndTime() > elapsedMillis) {
      countDownTimer = new LiveCountdownTimer(this, roomInfo.getEndTime() - elapsedMillis, 1000L);
      countDownTimer.start();
    } else if (listener != null) {
      listener.onStateChanged(8, elapsedMillis);
    }
  }

  @Override
  @OnClick({R.id.tv_get_more_revive, R.id.live_rules})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_get_more_revive:
        // The share dialog needs a cover image URL, so this click does nothing while the room or
        // its URL is missing.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getCoverUrl())) {
          LiveShareDialog dialog = new LiveShareDialog(getActivity(), roomInfo.getCoverUrl(), 2);
          dialog.setCancelable(true);
          dialog.setCanceledOnTouchOutside(true);
          dialog.show();
        }
        break;
      case R.id.live_rules:
        SogameWebViewActivity.start(getActivity(), getString(R.string.living_rule), LiveAnswerUtils.getRuleUrl());
        break;
      default:
        break;
    }
  }

  /**
   * Gives both areas the same left margin, a third of the width left after two 150dp items: margin
   * = (width - 2 * item) / 3. For example, a 1080 px screen with 450 px items gives 60 px. If
   * ScreenMetrics reports no width, the decor view's current width is used.
   */
  private void updateMargins() {
    int screenWidth = ScreenMetrics.getScreenWidth();
    if (screenWidth <= 0) {
      screenWidth = getActivity().getWindow().getDecorView().getWidth();
    }
    int totalWidth = screenWidth;
    int itemWidth = DensityUtils.dp2px(getActivity(), 150.0F);

    int margin = (totalWidth - itemWidth * 2) / 3;
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRewardArea.getLayoutParams();
    lp.leftMargin = margin;
    mRewardArea.setLayoutParams(lp);
    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mTimeArea.getLayoutParams();
    lp2.leftMargin = margin;
    mTimeArea.setLayoutParams(lp2);
  }

  /**
   * Formats milliseconds as zero-padded mm:ss and drops the leftover milliseconds. For example,
   * 125400 ms is 125 s, shown as "02:05", and 999 ms shows "00:00". Minutes are not capped, so
   * 6000000 ms shows "100:00".
   */
  public void updateTimeText(long remainTime) {
    StringBuilder sb = new StringBuilder();
    long time = remainTime / 1000L;
    int min = (int) time / 60;
    if (min < 10) {
      sb.append("0").append(min);
    } else {
      sb.append(min);
    }
    sb.append(":");
    long sec = time % 60L;
    if (sec < 10L) {
      sb.append("0").append(sec);
    } else {
      sb.append(sec);
    }
    mTimeValueTv.setText(sb);
  }


  public static void show(BaseFragmentActivity activity, int resId, LiveAnswerRoomInfo roomInfo, long elapsedMillis, LiveStateListener listener) {
    LiveCountdownFragment fragment = new LiveCountdownFragment();
    fragment.roomInfo = roomInfo;
    fragment.elapsedMillis = elapsedMillis;
    fragment.listener = listener;
    // The class name is the tag that the visibility event later uses to hide or show this same
    // fragment.
    activity.addFragment(fragment, resId, LiveCountdownFragment.class.getName(), true);
  }

  @Override
  public void onDestroyView() {
    EventBusProxy.unregister(this);
    // Cancelling stops ticks and onFinish from reaching the views or the listener once the view is
    // gone. The timer is null if initViews returned early or the time had already run out.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LiveReviveEvent event) {
    // Only a revive info that allows reviving updates the count; any other event leaves the shown
    // number unchanged.
    if (event != null && event.getReviveInfo() != null && event.getReviveInfo().canRevive()) {
      // update the ui
      if (mReviveNumTv != null) {
        LiveAnswerUtils.setPointText(mReviveNumTv, event.getReviveInfo().getCount());
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LiveFragmentVisibilityEvent event) {
    if (event.hide) {
      // Finds the fragment by the tag set in show(), so this only works for a fragment added
      // through show().
      this.getBaseActivity().hideFragment(LiveCountdownFragment.class.getName());
    } else {
      this.getBaseActivity().showFragment(LiveCountdownFragment.class.getName());
    }
  }

  /**
   * Ticks the time left until the session starts; at zero it tells the listener (state 8, the
   * time in ms the fragment started at).
   */
  static class LiveCountdownTimer extends CountDownTimer {

    /**
     * Holds a strong reference to the fragment, because the callbacks read its views and listener
     * directly.
     */
    private final LiveCountdownFragment fragment;

    LiveCountdownTimer(LiveCountdownFragment fragment, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // The view field can be null once bindings are cleared, and ticks are skipped in that case.
      if (fragment.mTimeValueTv != null) {
        fragment.updateTimeText(millisUntilFinished);
      }
    }

    @Override
    public void onFinish() {
      if (fragment.mTimeValueTv != null) {
        // CountDownTimer does not call onTick at zero, so the clock is set to 00:00 here before
        // the listener is told.
        fragment.updateTimeText(0L);
      }
      if (fragment.listener != null) {
        fragment.listener.onStateChanged(8, fragment.elapsedMillis);
      }
    }
  }
}
