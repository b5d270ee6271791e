/*
 * Fragment-bound detail screen for one game: loading, the viewed user's id and profile, like and
 * ad states, download, icon, tip, name and URL, ad progress, game and ad-watch results, and share
 * data. It also answers whether login is required and returns the host Activity.
 */
package app.core;

import android.app.Activity;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.WatchAdResult;

public interface GameDetailView extends FragmentLifecycle {

    void showLoading();

    void hideLoading();

    void showUserId(long userId);

    void showLikeState();

    void showAdState();

    void showUserProfile(UserProfile profile);

    void showDownload();

    void showGameIcon(String url);

    void showGameTip(String rankDesc);

    void showGameName(String name);

    void showGameUrl(String gameUrl);

    void showAdComplete();

    void showAdLoading();

    void showGameResult(GameResult gameResult);

    void showWatchAdResult(WatchAdResult watchAdResult);

    void showShareInfo(String title, String content, String image);

    boolean isLoginRequired();

    Activity getHostActivity();
}
