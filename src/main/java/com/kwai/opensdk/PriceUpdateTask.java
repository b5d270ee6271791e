package com.kwai.opensdk;

import android.view.View;

final class PriceUpdateTask implements Runnable
{
    private KwaiPayActivity activity;
    private int fen;
    private String nickname;
    private String subject;
    
    PriceUpdateTask(final KwaiPayActivity activity, final int fen, final String nickname, final String subject) {
        this.activity = activity;
        this.fen = fen;
        this.nickname = nickname;
        this.subject = subject;
    }
    
    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.emptyView.setVisibility(View.GONE);
        this.activity.countInfo.setText(String.format("\u00a5%.2f", Float.valueOf(this.fen / 100.0f)));
        this.activity.nickView.setText(this.nickname);
        this.activity.subjectView.setText(this.subject);
    }
}
