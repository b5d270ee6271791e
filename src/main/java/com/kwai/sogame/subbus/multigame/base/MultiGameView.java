package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public interface MultiGameView {
    /**
     * 显示用户Profile信息
     */
    void showUserInfo(final UserProfile profile);

    /**
     * The presenter calls this with true when the user info load succeeds and false when it fails.
     */
    void setFrozen(boolean frozen);

    void setLoading(boolean loading);

    void onUserRemoved(long id);

    /**
     * Its result is applied to every view-bound request in MultiGamePresenter, tying delivery to
     * this view.
     */
    com.trello.rxlifecycle2.LifecycleTransformer lifecycleProvider();

    // Also implemented by BaseMultiGameActivity and called by its presenter.
    boolean isSeatEnabled();
}
