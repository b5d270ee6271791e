/*
 * Base view for asset and level-index display, extended by GameHomeView and GameRoomView.
 */
package app.core;

import com.kwai.sogame.subbus.game.data.GameAsset;

public interface GameLevelView extends FragmentLifecycle {

    void showAsset(GameAsset gameAsset);

    void showLevelIndex(int adCount);
}
