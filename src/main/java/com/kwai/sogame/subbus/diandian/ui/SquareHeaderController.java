/*
 * Drives the right-hand entry of a square header view: bindViews looks up its widgets and checks
 * in the background whether the entry is enabled, loadSummary fetches the summary off the main
 * thread, and a self-reposting rotation task cycles avatar images. entryEnabled, urls, urlIndex
 * and lastUpdateTime are shared with the runnables that act on this controller. bindViews must run
 * before any method that touches the views.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.modularization.ActionBuilder;
import com.kwai.chat.components.modularization.ModularizationManager;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.util.SoGameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

class SquareHeaderController {
    final DiandianSquareHeaderView view;
    /**
     * While true, hideRightIcon, hideRightAvatar and swapRightAvatar do nothing.
     */
    boolean avatarAnimating;
    /**
     * Avatar URLs cycled by the rotation task; when empty the task takes its hide-avatar path.
     * updateSummary replaces the list by reference.
     */
    List<String> urls;
    /**
     * Written by the background entrance check and read on the main thread; false until that check
     * reports otherwise.
     */
    boolean entryEnabled;
    private TextView rightTitle, rightDesc;
    private View rightArea;
    /**
     * One RotateTickRunnable instance, reused so removeCallbacks can cancel its pending post.
     */
    Runnable rotateTask;
    int urlIndex;
    /**
     * Time of the last summary reload; 0 makes the next tick reload.
     */
    long lastUpdateTime;
    SogameDraweeView rightAvatar;
    ImageView rightIcon;

    /**
     * The header view itself handles clicks on the entry area; the entrance check starts in the
     * background once the views are found.
     */
    public void bindViews() {
        rightArea = view.findViewById(R.id.right_area);
        rightArea.setOnClickListener(view);

        rightIcon = view.findViewById(R.id.right_icon);

        rightTitle = view.findViewById(R.id.right_title);
        rightTitle.getPaint().setFakeBoldText(true);
        rightDesc = view.findViewById(R.id.right_desc);
        rightAvatar = view.findViewById(R.id.right_avatar);

        BackgroundExecutor.execute(new SyncEntranceRunnable(this));
    }

    public void loadSummary() {
        // The summary action runs on the computation scheduler, and its result or error is
        // delivered on the main thread.
        Observable.create(new SummarySubscriber(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SummaryResultConsumer(this),
                        new SummaryErrorConsumer(this));
    }

    public void onEntryClick() {
        Map<String, String> param = new HashMap<>();
        // Status is 1 when no avatar URLs are loaded and 2 otherwise; the event is logged before
        // the availability check, so it is recorded even when opening is refused.
        param.put("status", urls.isEmpty() ? "1" : "2");
        StatisticsManager.onEvent("DIAN_ENTRY_CLICK", param);

        if (!SoGameUtils.checkAvailable()) {
            return;
        }
        ModularizationManager.getInstance().execute(ActionBuilder.create()
                .provider("DiandianActionProvider")
                .action("OpenDiandianActivityAction")
                .context(view.getContext()));
    }

    /**
     * 默认展示
     */
    final void showDefaultSummary() {
        rightTitle.setText(R.string.diandian);
        rightDesc.setText(R.string.diandian_default_sub_summary);
        rightIcon.setVisibility(View.VISIBLE);
        // Emptying urls makes the rotation task take its no-URL path on its next tick.
        urls.clear();
        hideRightAvatar(300);
    }

    final void updateSummary(String title, String desc, List<String> urls) {
        // Does nothing while the entry is disabled; an empty title or description falls back to
        // the default strings.
        if (entryEnabled) {
            view.findViewById(R.id.right_area).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                rightTitle.setText(title);
            } else {
                rightTitle.setText(R.string.diandian);
            }

            if (!TextUtils.isEmpty(desc)) {
                rightDesc.setText(desc);
            } else {
                rightDesc.setText(R.string.diandian_default_sub_summary);
            }
            this.urls = urls;
            // Removing before posting keeps a single pending tick, and the new post runs the first
            // tick at once with the new list.
            AppContext.getMainHandler().removeCallbacks(rotateTask);
            AppContext.getMainHandler().post(rotateTask);
        }
    }

    /**
     * 更新按钮视图状态
     */
    final void updateEntryVisibility() {
        if (entryEnabled) {
            if (rightArea.getVisibility() != View.VISIBLE) {
                rightArea.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE keeps the area's layout space instead of collapsing it.
            rightArea.setVisibility(View.INVISIBLE);
        }
    }

    public void autoUpdate() {
        // stopRotation zeroes lastUpdateTime, so the tick posted next also reloads the summary.
        stopRotation();
        AppContext.getMainHandler().post(rotateTask);
        Logger.d("DiandianSquareHeaderView", "autoUpdate mDiandianBtn visible =" + (rightArea.getVisibility() == View.VISIBLE));
        // The show event is logged only while the entry area is visible.
        if (rightArea.getVisibility() == View.VISIBLE) {
            Map<String, String> param = new HashMap<>();
            param.put("status", urls.isEmpty() ? "1" : "2");
            StatisticsManager.onEvent("DIAN_ENTRY_SHOW", param);
        }
    }

    public void stopRotation() {
        lastUpdateTime = 0;
        AppContext.getMainHandler().removeCallbacks(rotateTask);
    }

    final void hideRightIcon(int duration) {
        // Runs only with no avatar animation active, the icon visible and the avatar not; scale
        // and alpha are reset to 1 first, so the shrink starts from full size even after a
        // cancelled animation.
        if (!avatarAnimating && rightIcon.getVisibility() == View.VISIBLE && rightAvatar.getVisibility() != View.VISIBLE) {
            rightIcon.animate().cancel();
            rightIcon.setScaleX(1);
            rightIcon.setScaleY(1);
            rightIcon.setAlpha(1f);

            rightIcon.animate().scaleX(0).scaleY(0).alpha(0f).setDuration(duration)
                    .setListener(new ScaleOutAnimListener(this, duration)).start();
        }
    }

    final void hideRightAvatar(int duration) {
        // Mirrors hideRightIcon with the roles reversed: the avatar must be visible and the icon
        // not.
        if (!avatarAnimating && rightAvatar.getVisibility() == View.VISIBLE && rightIcon.getVisibility() != View.VISIBLE) {
            rightAvatar.animate().cancel();
            rightAvatar.setScaleX(1);
            rightAvatar.setScaleY(1);
            rightAvatar.setAlpha(1f);

            rightAvatar.animate().scaleX(0).scaleY(0).alpha(0f).setDuration(duration)
                    .setListener(new ScaleAnimListener(this, duration)).start();
        }
    }

    final void swapRightAvatar(int duration, String url) {
        // Needs only the avatar to be visible; it shrinks from full size and hands the url and
        // duration to TextAnimListener.
        if (!avatarAnimating && rightAvatar.getVisibility() == View.VISIBLE) {

            rightAvatar.animate().cancel();
            rightAvatar.setScaleX(1);
            rightAvatar.setScaleY(1);
            rightAvatar.setAlpha(1f);

            rightAvatar.animate().scaleX(0).scaleY(0).alpha(0f).setDuration(duration)
                    .setListener(new TextAnimListener(this, duration, url)).start();
        }
    }

    /**
     * Starts with the entry disabled, an empty URL list and index 0; the rotation task is created
     * once here.
     */
    SquareHeaderController(final DiandianSquareHeaderView view) {
        this.view = view;
        entryEnabled = false;
        urls = new ArrayList<String>();
        urlIndex = 0;
        avatarAnimating = false;
        rotateTask = new RotateTickRunnable(this);
    }
}
