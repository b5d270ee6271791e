package com.kwai.opensdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
    BackKeyListener(final KwaiPayActivity kwaiPayActivity) {
    }
    
    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        return n == 4 && keyEvent.getRepeatCount() == 0;
    }
}
