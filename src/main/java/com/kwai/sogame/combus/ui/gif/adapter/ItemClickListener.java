/*
 * Forwards a view click to the adapter's picker listener, without passing on the clicked view.
 */
package com.kwai.sogame.combus.ui.gif.adapter;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class ItemClickListener extends TitleClickListener {

    final GifPickerAdapter adapter;

    ItemClickListener(GifPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional: when none is set, the click is dropped.
        if (adapter.listener != null) {
            adapter.listener.onClicked();
        }
    }
}
