/*
 * View that can also show or hide a refreshing indicator.
 */
package com.kwai.sogame.subbus.diandian.lifecycle;

public interface DianDianView extends LifecycleView {
    void setRefreshing(boolean refreshing);
}
