/*
 * View contract that receives a list of PlayerInfo to show and supplies an RxLifecycle
 * transformer.
 */
package app.core;

import java.util.List;

public interface PlayerListView {

    com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider();
    void showPlayers(List<PlayerInfo> users);
}
