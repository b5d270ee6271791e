/*
 * Defers loading until the fragment is both visible to the user and has a created view; whichever
 * of setUserVisibleHint and onViewCreated happens second triggers setRefreshing.
 */
package com.kwai.sogame.combus.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Fragment 的懒加载方案
 */
public abstract class LazyLoadFragment extends BaseFragment {

    protected abstract void setRefreshing(boolean isRefreshing);

    protected abstract void onLazyInvisible();

    private boolean viewCreated = false;
    private boolean isFirstLoad = true;
    private boolean loaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once a load has happened for the current view, later visibility changes do not trigger
        // another one.
        if (!loaded) {
            tryLazyLoad();
        }
    }

    @Override
    public void initViews() {
        onLazyInvisible();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Resetting loaded lets the next view creation load again.
        loaded = false;
    }

    private void tryLazyLoad() {
        if (getUserVisibleHint() && viewCreated) {
            // isFirstLoad is never reset, so setRefreshing(true) happens once per instance.
            // Example: visible, then view created gives true; view destroyed and recreated while
            // visible gives false.
            setRefreshing(isFirstLoad);
            isFirstLoad = false;
            loaded = true;
        }
    }
}
