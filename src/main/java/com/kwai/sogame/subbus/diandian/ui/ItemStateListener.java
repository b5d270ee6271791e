/*
 * Callbacks for an item becoming shown or hidden, with an immediate flag.
 */
package com.kwai.sogame.subbus.diandian.ui;

public interface ItemStateListener {

    void onItemShown(int systemId, boolean immediate);

    void onItemHidden(int systemId, boolean immediate);
}
