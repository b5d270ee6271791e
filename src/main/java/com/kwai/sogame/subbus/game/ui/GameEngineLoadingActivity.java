/*
 * Shows a translucent loading screen with a looping Lottie animation while a game engine is
 * prepared. start passes the engine type in the intent. onCreate reads it and, on a background
 * pool, asks GameListManager for that engine and starts its download through GameDownloadManager
 * if it is not yet loaded. The screen closes when a TypedGameEvent for the same engine type is
 * delivered on the main thread, showing a failure toast first for the second event type.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameEngine;
import com.kwai.sogame.subbus.game.event.TypedGameEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameEngineLoadingActivity extends BaseActivity {

    private LottieAnimationView lottieView;
    private int engineType;

    private void initLottie(){
        lottieView = (LottieAnimationView)findViewById(R.id.lottie_loading);
        lottieView.setAnimation("lottie/loading_jump.json");
        lottieView.loop(true);
        lottieView.playAnimation();
    }

    public static void start(Context context, int engineType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GameEngineLoadingActivity.class);
        intent.putExtra("paramEngineType", engineType);
        // NEW_TASK lets any Context, not only an Activity, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen fades in on open, and finish fades it out to match.
        overridePendingTransition(R.anim.alpha_in, 0);
        ActivityHelper.initWindow(this);
        ActivityHelper.setWindowStyle(this, true);
        setContentView(R.layout.activity_game_engine_loading);
        initLottie();
        parseIntent();
        launchEngine();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves engineType at 0, which is then used for both the lookup and
            // the event matching.
            engineType = intent.getIntExtra("paramEngineType", 0);
        }
    }

    private void launchEngine() {
        // The engine lookup and the download start run off the main thread; an unknown engine type
        // does nothing.
        ThreadPools.executeLong(() -> {
            GameEngine engine = GameListManager.getInstance().getLevelInfo(engineType);
            if (engine == null) {
                return;
            }
            if (!engine.isLoaded()) {
                GameDownloadManager.getInstance().startEngineDownload(engine);
                return;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedGameEvent event) {
        // Events without a filter are ignored, as are events for another engine type.
        if (event == null || event.getFilter() == null) {
            return;
        }
        if (engineType == event.getFilter().getEngineType()) {
            if (event.isSecondType()) {
                AppUtils.showToast(getString(R.string.game_engine_loading_failed));
            }
            finish();
        }
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.black_tran_60);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
