/*
 * Shows the screen for a game whose APK is already downloaded. The user can install it, or it
 * installs itself after a countdown when asked to; when GameDownloadManager says the game still
 * needs downloading, the screen hands over to ApkGameDetailFragment. Arguments are read once in
 * initViews, and refreshViews then fills in the icon and tip texts. showGameSkin later replaces
 * the icon URL and tip data and calls refreshViews again. The countdown runs on the fragment's
 * message handler, and countDownNext is the only state that startCountDown and handleMessage
 * share.
 */
package com.kwai.sogame.subbus.game.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameJointOperationInfo;
import com.kwai.sogame.subbus.game.event.GameInfoEvent;
import com.kwai.sogame.subbus.game.event.GameNameEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.EventBusHelper;
import app.core.GameActionPresenter;
import app.core.GameCacheUtils;
import app.core.GameCallbackView;

public class ApkDownloadCompleteFragment extends BaseFragment implements GameCallbackView {

    /**
     * ApkGameActivity fills EXTRA_GAME_INFO through the same literal "extra_game_info" and fills
     * EXTRA_NEED_COUNT_DOWN with its from-tab flag. It never sets EXTRA_GAME_ICON, so on that path
     * the icon comes only from showGameSkin.
     */
    public static final String EXTRA_GAME_INFO = "extra_game_info";
    public static final String EXTRA_GAME_ICON = "extra_game_icon";
    public static final String EXTRA_NEED_COUNT_DOWN = "extra_need_count_down";

    /**
     * Message code for one countdown tick. installApk removes pending messages with this code, so
     * a successful manual install stops the countdown.
     */
    private static final int MSG_COUNT_DOWN = 1;

    private View rootView9;
    private SogameDraweeView gameIconDv;
    private ImageView closeBtn;
    private TextView installTv;
    private TextView gameDownloadTipTv;
    private SogameDraweeView gameTipIv;
    private TextView installTipTv;

    private GameInfo gameInfo;
    private String gameIconUrl;
    private boolean needCountDown;
    private GameJointOperationInfo downloadInfo;

    /**
     * Holds this fragment as its GameCallbackView; loadGameDetail is called on it once, in
     * initViews.
     */
    private GameActionPresenter presenter = new GameActionPresenter(this);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView9 = inflater.inflate(R.layout.fragment_apk_game_download_complete, container, false);
        // Registration here is paired with unregister2 in onDestroyView, so the GameNameEvent
        // subscription lasts as long as the view.
        EventBusHelper.register2(this);
        return rootView9;
    }

    @Override
    public void initViews() {
        gameIconDv = (SogameDraweeView) findViewSafely(R.id.game_icon_iv);
        closeBtn = (ImageView) findViewSafely(R.id.close_btn);
        installTv = (TextView) findViewSafely(R.id.install_tv);
        gameDownloadTipTv = (TextView) findViewSafely(R.id.game_download_tip);
        gameTipIv = (SogameDraweeView) findViewSafely(R.id.game_tip_iv);
        installTipTv = (TextView) findViewSafely(R.id.install_tip_tv);

        // Default tip image; refreshViews replaces it only when downloadInfo carries a non-empty
        // image URL.
        gameTipIv.setImageResource(R.drawable.union_install_tips);

        // Must run before refreshViews and before any use of gameInfo below, since gameInfo is
        // only set here.
        readArguments(getArguments());

        refreshViews();

        // The close button and a tap on the background behave the same way: post a GameInfoEvent
        // for the current game, then finish the host activity.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post3(new GameInfoEvent(gameInfo));
                getActivity().finish();
            }
        });

        rootView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post3(new GameInfoEvent(gameInfo));
                getActivity().finish();
            }
        });

        // isGameInstalled is true when the game is known and needs no download, so the button
        // installs the APK; otherwise it opens the detail fragment.
        installTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGameInstalled()) {
                    installApk();
                } else {
                    showDetailFragment();
                }
            }
        });

        presenter.loadGameDetail(gameInfo.getGameId());

        // With the countdown, the text shows 5 at once and ticks follow at 1 s (5), 2 s (4), 3 s
        // (3), 4 s (2) and 5 s (1). At 6 s the count reaches 0 and installApk runs.
        if (isGameInstalled()) {
            if (needCountDown) {
                installTv.setText(getResources().getString(R.string.game_install_start_count_down, 5));
                startCountDown(5);
            } else {
                installTv.setText(getResources().getString(R.string.game_install_start));
            }
        } else {
            showDetailFragment();
        }

        // Logged every time the views are initialised, whichever branch was taken above.
        HashMap<String, String> statisticsMap = new HashMap<>();
        statisticsMap.put("action", "2");
        statisticsMap.put("game_id", gameInfo.getGameId());
        Statistics.trackEvent("JOINT_OPERATION_GAME_CLICK", statisticsMap);
    }

    /**
     * Returns false when GameManager has no GameInfo for this id; otherwise returns the inverse of
     * needsGameDownload on the manager's copy, not on the argument copy.
     */
    private boolean isGameInstalled() {
        GameDownloadManager helper = GameDownloadManager.getInstance();
        GameInfo info = GameManager.getInstance().getGameInfo(gameInfo.getGameId());
        if (info != null) {
            return !helper.needsGameDownload(info);
        }
        return false;
    }

    /**
     * The count to show on the next tick; handleMessage reads it.
     */
    private int countDownNext;

    /**
     * Each tick posts one message 1000 ms later; the count to show is kept in countDownNext.
     */
    private void startCountDown(int next) {
        countDownNext = next;
        sendEmptyMessageDelayedSafely(MSG_COUNT_DOWN, 1000);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case MSG_COUNT_DOWN:
                int next = countDownNext;
                // The zero branch does not reschedule, so the countdown stops here even when
                // installApk finds no file.
                if (next <= 0) {
                    installTv.setText(R.string.game_install_start);
                    installApk();
                } else {
                    installTv.setText(getResources().getString(R.string.game_install_start_count_down, next));
                    startCountDown(next - 1);
                }
                break;
        }
    }


    /**
     * Adds the detail fragment over android.R.id.content, tagged with its class's simple name,
     * passing the same game info key the fragment itself reads.
     */
    private void showDetailFragment() {
        ApkGameDetailFragment fragment = new ApkGameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_game_info", gameInfo);
        fragment.setArguments(bundle);
        getBaseActivity().addFragment(fragment, android.R.id.content, ApkGameDetailFragment.class.getSimpleName(), true);
    }

    /**
     * When the APK file is missing, nothing happens: no install, no log, and any pending countdown
     * message keeps running.
     */
    private void installApk() {
        File file = GameCacheUtils.getGameApkFile(gameInfo);
        if (file != null && file.exists()) {
            SystemUtils.installApk(file.getAbsolutePath(), getContext());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", "1");
            hashMap.put("action", "1");
            hashMap.put("game_id", gameInfo.getGameId());
            Statistics.trackEvent("JOINT_OPERATION_INSTALL", hashMap);
            removeMessages(MSG_COUNT_DOWN);
            installTv.setText(R.string.game_install_start);
        }
    }

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            gameInfo = bundle.getParcelable(EXTRA_GAME_INFO);
            gameIconUrl = bundle.getString(EXTRA_GAME_ICON);
            needCountDown = bundle.getBoolean(EXTRA_NEED_COUNT_DOWN);
        }
    }

    /**
     * The icon needs both gameInfo and a non-empty URL. Empty tip strings leave whatever text or
     * image the view already shows.
     */
    private void refreshViews() {
        if (gameInfo != null && !TextUtils.isEmpty(gameIconUrl)) {
            gameIconDv.setMiddleImage(gameIconUrl);
        }
        if (downloadInfo != null) {
            if (!TextUtils.isEmpty(downloadInfo.getDownloadTitle())) {
                gameDownloadTipTv.setText(downloadInfo.getDownloadTitle());
            }
            if (!TextUtils.isEmpty(downloadInfo.getDownloadDescription())) {
                installTipTv.setText(downloadInfo.getDownloadDescription());
            }
            if (!TextUtils.isEmpty(downloadInfo.getDownloadImg())) {
                gameTipIv.setSmallImage(downloadInfo.getDownloadImg());
            }
        }
    }

    @Override
    public void showGameSkin(GameJointOperationInfo result) {
        // A null result is ignored. A non-null result always replaces the icon URL, but an empty
        // one keeps the old image because refreshViews skips empty URLs.
        if (result != null) {
            gameIconUrl = result.getIcon();
            downloadInfo = result;
            refreshViews();
        }
    }

    @Override
    public boolean consumeBackPress() {
        return false;
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider() {
        // Rx work bound through this transformer is disposed when the view is destroyed, not when
        // the fragment is.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void showState(int state, boolean trueLoadFalseReload) {

    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister2(this);
        super.onDestroyView();
    }

    /**
     * Finishes the host activity when the event names this game's package; events with empty names
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameNameEvent event) {
        if (event != null && !TextUtils.isEmpty(event.name)
                && event.name.equals(gameInfo.getPackageName())) {
            getActivity().finish();
        }
    }
}
