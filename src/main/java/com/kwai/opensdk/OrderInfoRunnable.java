package com.kwai.opensdk;

import android.view.View;

import java.util.Locale;

/**
 * Shows the loaded order on the pay screen: buyer nickname, subject and amount (fen).
 */
final class OrderInfoRunnable implements Runnable {
    private final KwaiPayActivity activity;
    private final int fen;
    private final String nickname;
    private final String subject;

    OrderInfoRunnable(KwaiPayActivity activity, int fen, String nickname, String subject) {
        this.activity = activity;
        this.fen = fen;
        this.nickname = nickname;
        this.subject = subject;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        activity.nickView.setText(nickname);
        activity.subjectView.setText(subject);
        activity.countInfo.setText(String.format(Locale.US, "¥%d.%02d", fen / 100, fen % 100));
    }
}
