package com.kwai.sogame.subbus.game.bridge;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.kwai.sogame.subbus.game.data.GameDiandianInfo;

/**
 * 与UI相关的逻辑放这里
 */
public interface IGameViewBridge {
    /**
     * Shared by the home and list bridges, so changes here affect both.
     */
    void setDiandianData(GameDiandianInfo gameDiandianInfo);

    void setMatchUserNum(int waitUserNum);

    /** Given by the fragment (RxFragment). */
    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

    /** The presenters bind their streams through this name. */
    default <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }
}
