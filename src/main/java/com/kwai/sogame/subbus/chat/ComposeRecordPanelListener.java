/*
 * Reacts to the audio record panel. On start it grows the panel by 46 dp and slides the input
 * panel out; on end it slides the input panel back and shrinks the panel. It reports the input
 * state at each step and hands a finished recording to the message sender. Each start and end
 * callback returns early if the activity is gone or finishing, or if either panel is null.
 */
package com.kwai.sogame.subbus.chat;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.AudioRecordPanel;

class ComposeRecordPanelListener implements AudioRecordPanel.RecordListener {
    final ComposeMessageFragment fragment;
    ComposeRecordPanelListener(ComposeMessageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRecordStart() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.inputPanel == null || fragment.audioRecordPanel == null) {
            return;
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.audioRecordPanel.getLayoutParams();
        // The height runs from the panel height up to 46 dp more, and the update listener applies
        // each frame and shows the ripple at the top value.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fragment.audioRecordPanel.getPanelHeight(), fragment.audioRecordPanel.getPanelHeight() + DisplayUtils.dip2px(fragment.getActivity(), 46.0F));
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ComposeHeightAnimatorListener(this, params));

        fragment.inputPanel.clearAnimation();
        fragment.inputPanel.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.bottom_out);
        fragment.inputPanel.startAnimation(animation);

        // Input state 4 is reported while recording, and onRecordProgress repeats it.
        fragment.reportInputState(4);
    }
    @Override
    public void onRecordEnd() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.inputPanel == null || fragment.audioRecordPanel == null) {
            return;
        }

        fragment.inputPanel.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.bottom_in);
        // The input panel becomes visible only when the slide-in ends, through this listener,
        // which also scrolls the list to the bottom.
        animation.setAnimationListener(new ComposeSlideAnimationListener(this));
        fragment.inputPanel.startAnimation(animation);

        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.audioRecordPanel.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fragment.audioRecordPanel.getPanelHeight() + DisplayUtils.dip2px(fragment.getActivity(), 46.0F), fragment.audioRecordPanel.getPanelHeight());
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ComposeHeightUpdateListener(this, params));

        // State 1 is reported once the recording ends.
        fragment.reportInputState(1);
    }
    @Override
    public void onRecordProgress(int progress) {
        // 录音期间定期上报输入状态
        if (progress > 0 && progress % 8 == 0) {
            fragment.reportInputState(4);
        }
    }
    @Override
    public void onRecordComplete(String file, int duration) {
        // With no sender, the finished recording is dropped.
        if (fragment.messageSender == null) {
            return;
        }
        fragment.messageSender.onProgressUpdate(file, duration);
    }
}
