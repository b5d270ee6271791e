/*
 * Click callback with no arguments, fired by ItemClickListener.
 */
package com.kwai.sogame.combus.ui.gif.adapter;

public interface GifPickerListener {

    void onClicked();
}
