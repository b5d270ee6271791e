/*
 * Forwards a click on the picker's header to the adapter's OnPickerClickListener, and does nothing
 * when no listener is set.
 */
package com.kwai.sogame.combus.ui.gif.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class GifPickerItemClickListener extends SafeClickListener {

    final GifPickerAdapter adapter;

    GifPickerItemClickListener(GifPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSafeClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onPickerClick();
        }
    }
}
