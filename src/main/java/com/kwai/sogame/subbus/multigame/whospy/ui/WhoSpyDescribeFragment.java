/*
 * Shows the describe step: a tappable prompt with a hinting finger that opens a dialog for typing
 * a description of the player's word. initViews starts the hint at once and schedules a refresh
 * task after delay. A tap opens the dialog and stops the hint. The dialog is built once per view
 * and torn down with it, along with any running hint.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.multigame.base.InputAnswerDialog;

/**
 * 描述fragment
 */
public class WhoSpyDescribeFragment extends BaseFragment implements View.OnClickListener {
    protected TextView describeView;
    protected ImageView fingerView;
    protected InputAnswerDialog describeDialog;

    /**
     * Delay passed to postDelayedSafely for DescribeRefreshTask. It is read once in initViews, so
     * it has to be set before the view is built.
     */
    protected long delay;
    /**
     * The player's word, appended in colour to the dialog title. It must be set before the first
     * tap builds the dialog.
     */
    protected String word;

    protected ObjectAnimator fingerAnimator;
    private Runnable hintRunnable = new ShakeRunnable(this);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whospy_game_describe, null);
    }

    @Override
    public void initViews() {
        describeView = (TextView) findRootView(R.id.input_describe_tv);
        fingerView = (ImageView) findRootView(R.id.finger_iv);
        describeView.setOnClickListener(this);

        postDelayedSafely(hintRunnable,0);
        postDelayedSafely(new DescribeRefreshTask(this),delay);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_describe_tv) {
            showDialog();
            // Tapping ends the hint for good: the pending hint is removed, the animator is stopped
            // and the finger is hidden.
            stopAnimations();
            fingerView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示描述dialog
     */
    final void showDialog() {
        // The dialog is built lazily on the first tap and then reused, so later changes to word
        // don't reach an already built title.
        if (describeDialog == null) {
            SpannableStringBuilder title = new SpannableStringBuilder(getResources().getString(R.string.whospy_input_describe_title));
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color1));
            SpannableString spannableString = new SpannableString(word);
            spannableString.setSpan(whiteSpan,0,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.append(spannableString);
            describeDialog = new InputAnswerDialog(getContext())
                    .setTitleText(title)
                    .setSubtitle(getResources().getString(R.string.whospy_input_describe_title2))
                    .setMaxLength(20)
                    .setAnswerLabel(AppContext.getContext().getResources().getString(R.string.spy_game_answer_describe))
                    .applyCancelable(false)
                    .setSingleButton(true)
                    .setAnswerType(1);
        }
        // Guards against showing the same dialog twice when the prompt is tapped again while it is
        // open.
        if (!describeDialog.isShowing()) {
            describeDialog.show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAnimations();
        if (describeDialog != null && describeDialog.isShowing()) {
            describeDialog.dismiss();
        }
        // Cleared so the next view builds a fresh dialog for its own context.
        describeDialog = null;
    }

    private void stopAnimations() {
        removePendingRunnable(hintRunnable);
        if (fingerAnimator != null) {
            // cancel stops the animation where it is, and end then settles it. Dropping the
            // reference lets stopAnimations run again without touching a finished animator.
            fingerAnimator.cancel();
            fingerAnimator.end();
            fingerAnimator = null;
        }
    }
}
