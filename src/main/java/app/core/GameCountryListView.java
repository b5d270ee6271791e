/*
 * Activity-bound view that shows a loading state, then a list of per-user country ranks.
 */
package app.core;

import com.kwai.sogame.subbus.game.data.UserRank;

import java.util.List;

public interface GameCountryListView extends ActivityLifecycle {

    void showLoading();

    void showCountryRanks(List<UserRank> list);
}
