/*
 * Shows the game matching screen as a full-screen activity that hosts the matching fragment for a
 * GameInfo passed in through a nested bundle. onCreate sets a slide-in animation and the theme,
 * starts decoding a blurred background off the main thread, keeps the screen on, then reads the
 * intent. The decoded drawable is set on the content root on the main thread, and onDestroy
 * detaches and recycles that bitmap. Back presses are ignored, and finish slides the screen out.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.data.GameInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import com.kwai.sogame.combus.image.ImageUtils;
import app.core.ResultConsumer;
import app.core.SchedulerProvider;
import com.kwai.sogame.combus.theme.ThemeManager;

public class GameMatchActivity extends BaseFragmentActivity {

    /**
     * The GameInfo goes under "EXTRA_DATA" inside a bundle stored as "EXTRA_BUNDLE"; handleIntent
     * reads these same two keys, so they must change together.
     */
    public static void start(Context context, GameInfo gameInfo) {
        Intent intent = new Intent(context, GameMatchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", gameInfo);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(intent);
    }

    /**
     * With no bundle, handleIntent returns early and no matching fragment is added.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GameMatchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Left empty, so the back key neither finishes the activity nor pops a fragment.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, R.anim.bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen enters with bottom_in.
        overridePendingTransition(R.anim.bottom_in, 0);
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getInstance().getThemeResId());

        // Decoding runs in parallel with fragment setup, so the background may appear after the
        // fragment is shown.
        loadBlurBackground();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handleIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * A missing intent, bundle or GameInfo each return quietly, leaving only the background on
     * screen.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
        if (bundle == null) {
            return;
        }
        GameInfo gameInfo = bundle.getParcelable("EXTRA_DATA");
        if (gameInfo == null) {
            return;
        }

        addFragmentWithoutBackStack(GameMatchingFragment.newInstance(gameInfo), android.R.id.content,
                GameMatchingFragment.class.getName(),
                true);
    }

    @Override
    protected boolean isPushEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        recycleBlurBackground();
        super.onDestroy();
    }

    private void loadBlurBackground() {
        // The bitmap is decoded on the IO scheduler and delivered on the main scheduler, and
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        Observable.create(new ObservableOnSubscribe<Drawable>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Drawable> e) throws Exception {
                Bitmap bitmap = ImageUtils.loadRgb565Bitmap(GameMatchActivity.this, R.drawable.game_match_blur_bg);
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                // If the subscription was disposed during decoding, nothing is emitted and the
                // drawable is dropped.
                if (!e.isDisposed()) {
                    if (drawable != null) {
                        e.onNext(drawable);
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(this.<Drawable>bindToLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        applyBackground((Drawable) result);
                    }

                    public void applyBackground(Drawable result) throws Exception {
                        // Skipped while finishing or without a root view, so no background is set
                        // on a screen being torn down.
                        if (result == null || isFinishing() || getContentRootView() == null) {
                            return;
                        }

                        getContentRootView().setBackground(result);
                    }
                });
    }

    /**
     * 回收模糊背景
     */
    private void recycleBlurBackground() {
        View root = getContentRootView();
        if (root == null) {
            return;
        }
        Drawable background = root.getBackground();
        // Only a live BitmapDrawable bitmap is recycled, and the background is cleared first so
        // the view never draws a recycled bitmap.
        if (background instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                root.setBackground(null);
                bitmap.recycle();
            }
        }
    }
}
