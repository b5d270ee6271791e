/*
 * Callbacks for an item click and long click, each given the item's position.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.view.View;

public interface ItemEventListener {

    void onItemClick(View view, int position);

    boolean onItemLongClick(View view, int position);

}
