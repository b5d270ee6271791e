/*
 * Declares what a game screen offers callers: state and skin display, an RxLifecycle transformer
 * for binding streams to its lifecycle, and a back-press hook.
 */
package app.core;

import android.os.Message;
import com.kwai.sogame.subbus.game.data.GameJointOperationInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface GameCallbackView {

    void showState(int state, boolean isOwn);

    void showGameSkin(GameJointOperationInfo operationInfo);

    LifecycleTransformer getLifecycleProvider();

    /**
     * The boolean tells the caller whether this view took the back press.
     */
    boolean consumeBackPress();
}
