package app.core;

import android.os.Message;
import com.kwai.sogame.subbus.game.data.GameJointOperationInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Callbacks for a game screen; the lifecycle provider lets async work end with the view.
 */
public interface GameCallbackView {

    void showState(int state, boolean isOwn);

    void showGameSkin(GameJointOperationInfo operationInfo);

    LifecycleTransformer getLifecycleProvider();

    // Also implemented by ApkGameDetailFragment and called by its presenter.
    void initContentView();

    boolean consumeBackPress();

    // Also implemented by ApkGameDetailFragment and called by its presenter.
    void onVideoStarted();

    void onVideoError();

    void onVideoStopped();

    void onVideoCompleted();

    void onVideoPaused();

    void handleMessage3(Message msg);
}
