/*
 * Fragment hosting the graffiti panel for one drawing round, configured through arguments for draw
 * mode, room id, drawer uid and onlooker flag. initViews reads those arguments, binds the views
 * and creates a GraffitiSyncManager, which reports strokes through DrawDataListener. The answer
 * view opens an InputAnswerDialog, whose text reaches the host through TipInputListener. Both
 * paths end at the DrawingCallback that the host sets with setCallback. The tip is kept in a
 * field, so a tip that arrives before the views exist is applied once initViews runs.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.multigame.base.InputAnswerDialog;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.grafiiti.GraffitiModeEnum;
import com.kwai.sogame.subbus.multigame.drawgame.grafiiti.GraffitiPanelView;

public class DrawingFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "DrawingFragment";

    private LottieAnimationView shiningAnimation;

    /**
     * Host hooks: onRecordChanged is called for each non-null stroke record, and onTipChanged for
     * each non-empty answer typed into the dialog.
     */
    public interface DrawingCallback {
        void onRecordChanged(DrawDataRecord data);
        void onTipChanged(String tip);
    }

    private GraffitiPanelView graffitiPanel;
    private TextView tipView;
    private TextView answerView;
    /**
     * Starts empty, so initViews skips showTip when no tip arrived early.
     */
    private String tip = "";
    private InputAnswerDialog tipDialog;
    private GraffitiSyncManager presenter;
    private int drawMode;
    private String roomId;
    private long drawUserId;
    private boolean onlooker;
    /**
     * Package-private and read on every event by DrawDataListener and TipInputListener. If it is
     * still null, those events are dropped.
     */
    DrawingCallback callback;

    public static DrawingFragment newInstance(int drawMode, String roomId, long drawUserId, boolean onlooker) {
        DrawingFragment fragment = new DrawingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_draw_mode", drawMode);
        bundle.putString("extra_room_id", roomId);
        bundle.putLong("extra_draw_user_id", drawUserId);
        bundle.putBoolean("extra_draw_isonlooker", onlooker);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Requires the arguments set by newInstance, since the bundle is not null-checked. Missing
        // keys fall back to the Bundle defaults of 0, null, 0 and false.
        drawMode = bundle.getInt("extra_draw_mode");
        roomId = bundle.getString("extra_room_id");
        drawUserId = bundle.getLong("extra_draw_user_id");
        onlooker = bundle.getBoolean("extra_draw_isonlooker", false);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_drawing, null);
        return layout;
    }

    @Override
    public void initViews() {
        readArguments();
        graffitiPanel = findRootView(R.id.graffiti_panel_view);
        tipView = findRootView(R.id.tv_tip);
        answerView = findRootView(R.id.tv_answer);
        shiningAnimation = findRootView(R.id.lot_answer);
        shiningAnimation.setImageAssetsFolder("lottie/images");
        shiningAnimation.setAnimation("lottie/drawshining.json",
                LottieAnimationView.CacheStrategy.Weak);
        shiningAnimation.loop(true);
        // Replays a tip that arrived through showTip before the views were bound.
        if (!TextUtils.isEmpty(tip)) {
            showTip(tip);
        }
        answerView.setOnClickListener(this);

        // The answer button stays visible only in view-only mode and only when the user is not an
        // onlooker.
        if (!GraffitiModeEnum.isViewOnlyMode(drawMode) || onlooker) {
            answerView.setVisibility(View.GONE);
        }

        // Created after the panel has been found, and released in onDestroyView. setStartTime
        // receives the drawer's uid.
        presenter = new GraffitiSyncManager(graffitiPanel, drawMode, roomId, new DrawDataListener(this));
        presenter.setStartTime(drawUserId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The looping shine runs only in view-only mode, and it is cancelled in onDestroyView
        // under the same condition.
        if (null != shiningAnimation && GraffitiModeEnum.isViewOnlyMode(drawMode)) {
            shiningAnimation.playAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        // Relies on initViews having created presenter.
        presenter.release();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (null != shiningAnimation && GraffitiModeEnum.isViewOnlyMode(drawMode)) {
            shiningAnimation.cancelAnimation();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_answer) {
            // The dialog is created once and reused; a later tap reshows it only if it has been
            // dismissed.
            if (tipDialog == null) {
                tipDialog = new InputAnswerDialog(getContext());
                tipDialog.setResultCallback(new TipInputListener(this));
                tipDialog.show();
            } else if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        }
    }

    public Bitmap getGraffitiBitmap() {
        if (graffitiPanel != null) {
            return graffitiPanel.getBitmap();
        }
        return null;
    }

    /**
     * Greys out the answer view and removes its click listener, so onClick no longer fires for it.
     * Before initViews, answerView is null and nothing happens.
     */
    public void disableAnswer(){
        if (answerView != null) {
            answerView.setEnabled(false);
            answerView.setTextColor(getResources().getColor(R.color.color6));
            answerView.setOnClickListener(null);
        }
    }
    public void setGraffitiMode(int mode) {
        if (graffitiPanel == null) {
            return;
        }
        graffitiPanel.setGraffitiMode(mode);
    }

    /**
     * The tip is stored even when the views are not ready. It is coloured with color9 when the
     * signed-in account is the drawer, and color5 otherwise.
     */
    public void showTip(String tip) {
        Logger.d(TAG, "tip = " + tip);
        this.tip = tip;
        if (tipView == null) {
            return;
        }
        if (AccountManager.getInstance().isUserId(drawUserId)) {
            tipView.setTextColor(getResources().getColor(R.color.color9));
        } else {
            tipView.setTextColor(getResources().getColor(R.color.color5));
        }
        tipView.setText(tip);
    }

    public void setCallback(DrawingCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean handleBackPress() {
        return true;
    }
}
