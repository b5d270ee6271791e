/*
 * Shows a long toast for a string resource id. AppBizUtils posts it to the global UI handler when
 * called from other threads.
 */
package com.kwai.chat.components.appbiz.utils;

import android.widget.Toast;

import com.kwai.chat.components.clogic.data.GlobalData;

final class ToastLongResIdRunnable implements Runnable {

    final int resId;

    ToastLongResIdRunnable(int resId) {
        this.resId = resId;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(GlobalData.app(), resId, Toast.LENGTH_LONG);
        toast.setText(resId);
        toast.show();
    }
}
