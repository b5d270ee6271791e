/*
 * Minimal profile screen contract: toasts, hiding loading, getContext2, and an Rx lifecycle
 * transformer.
 */
package com.kwai.sogame.combus.relation.profile.view;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ProfileBaseView {

    void showToast(String msg);

    void hideLoading();

    void getContext2();

    public LifecycleTransformer getLifecycleProvider();
}
