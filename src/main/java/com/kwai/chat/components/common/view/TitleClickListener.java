package com.kwai.chat.components.common.view;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

/**
 * A click listener that ignores a rapid second click (see {@link SafeClickListener}); the subclass
 * handles the click in onViewClick.
 */
public abstract class TitleClickListener extends SafeClickListener {

    @Override
    public void onSafeClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
