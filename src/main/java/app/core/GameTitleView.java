/*
 * Declares display callbacks for a user's title, available rank titles and an empty state, plus an
 * RxLifecycle transformer.
 */
package app.core;

import com.kwai.sogame.subbus.game.data.UserRankTitles;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface GameTitleView {

    void showUserTitle(long userId);

    void showRankTitles(UserRankTitles userRankTitles);

    void showEmpty();

    LifecycleTransformer getLifecycleProvider();
}
