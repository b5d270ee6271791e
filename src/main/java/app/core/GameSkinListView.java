/*
 * Screen contract for the skin list. GameSkinListPresenter composes bindUntilEvent into its stream
 * and passes the loaded list, or null on failure, to showSkinList.
 */
package app.core;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;

public interface GameSkinListView {

    /**
     * 绑定生命周期事件，fragment或activity。
     *
     * @param event 生命周期事件，某事件触发后不再发射消息。
     */
    LifecycleTransformer bindUntilEvent(ActivityEvent event);

    /**
     * 显示皮肤列表
     */
    void showSkinList(GameSkinListData gameSkinListData);
}
