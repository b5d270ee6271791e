/*
 * Callback a home tab page implements to react when its tab is tapped.
 */
package com.kwai.sogame.combus.launch;

public interface IHomeFragment {

    void onTabClick();

}
