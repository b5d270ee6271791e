/*
 * Holds the text of a long toast and shows it when run. AppBizUtils posts it to the global UI
 * handler when called from another thread.
 */
package com.kwai.chat.components.appbiz.utils;

import android.widget.Toast;

import com.kwai.chat.components.clogic.data.GlobalData;

final class ToastLongTextRunnable implements Runnable {

    final CharSequence sequence;

    ToastLongTextRunnable(CharSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(GlobalData.app(), sequence, Toast.LENGTH_LONG);
        toast.setText(sequence);
        toast.show();
    }
}
