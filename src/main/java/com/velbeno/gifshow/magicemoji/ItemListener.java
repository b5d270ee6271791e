/*
 * Callback told when a FilterTarget item is added and when it is removed.
 */
package com.velbeno.gifshow.magicemoji;

import app.core.FilterTarget;

public interface ItemListener {

    void onItemAdded(FilterTarget item);

    void onItemRemoved(FilterTarget item);
}
