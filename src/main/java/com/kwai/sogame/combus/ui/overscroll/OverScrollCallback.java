/*
 * Callbacks that report scroll position, nested-scroll state and crossings of the scrollRange edge
 * to a listener.
 */
package com.kwai.sogame.combus.ui.overscroll;

public interface OverScrollCallback {
    //滑动动画结束时回调当前滑动到的位置
    void onScrollChanged(int pos);

    //回调当前滑动到的位置，以及是否处于嵌套滑动
    void onScrolled(int pos,boolean nestedScrolling);

    //滑动位置越过scrollRange时回调,reached true: 到达或超过 false：回到其下方
    void onEdgeReached(boolean reached,boolean fling);
}
