/*
 * Hosts the drawing surface of a draw-and-guess round: newInstance packs mode, room id and drawer
 * uid into arguments, and initView reads them back, hands the GraffitiPanelView to a
 * DrawGameController and sets up the tip, the answer button and a looping shine animation. Callers
 * may push a tip, a brush size or a disable request at any time; each of these methods first
 * checks whether its view exists yet, and showTip also stores the text so initView can replay it.
 * Events from the controller and from the answer dialog go to the DrawingCallback given to
 * setCallback, which is looked up when the event fires, so it may be set after the view is built.
 */
package com.kwai.sogame.subbus.drawgame;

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
import com.kwai.sogame.subbus.drawgame.grafiiti.GraffitiModeEnum;
import com.kwai.sogame.subbus.drawgame.grafiiti.GraffitiPanelView;

/**
 * 描述: 真人你画我猜作画Fragment
 * <p>
 */
public class DrawingFragment extends BaseFragment implements View.OnClickListener {
    private static final String EXTRA_DRAW_MODE = "extra_draw_mode";
    private static final String EXTRA_ROOM_ID = "extra_room_id";
    private static final String EXTRA_DRAW_USER_ID = "extra_draw_user_id";

    private LottieAnimationView answerAnimation;
    private TextView answerView;
    private GraffitiPanelView graffitiPanel;
    private int drawMode;
    private String roomId;
    private long drawUserId;
    private TextView tipView;
    /**
     * Empty by default so initView skips replaying a tip that was never set.
     */
    private String tip = "";

    private AnswerDialog answerDialog;
    private DrawGameController drawController;

    /**
     * Build the fragment here, since loadArguments reads the Bundle without a null check.
     */
    public static DrawingFragment newInstance(int drawMode, String roomId, long drawUserId) {
        DrawingFragment f = new DrawingFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_DRAW_MODE, drawMode);
        args.putString(EXTRA_ROOM_ID, roomId);
        args.putLong(EXTRA_DRAW_USER_ID, drawUserId);
        f.setArguments(args);
        return f;
    }

    private void loadArguments() {
        Bundle arg = getArguments();
        drawMode = arg.getInt(EXTRA_DRAW_MODE);
        roomId = arg.getString(EXTRA_ROOM_ID);
        drawUserId = arg.getLong(EXTRA_DRAW_USER_ID);
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the root of the XML are not applied
        // by the inflater.
        return inflater.inflate(R.layout.fragment_drawing, null);
    }

    @Override
    public void initView() {
        // Must run first: drawMode and drawUserId feed the visibility check below, showTip's color
        // choice and the controller.
        loadArguments();
        graffitiPanel = (GraffitiPanelView) findView(R.id.graffiti_panel_view);
        tipView = (TextView) findView(R.id.tv_tip);
        answerView = (TextView) findView(R.id.tv_answer);
        answerAnimation = (LottieAnimationView) findView(R.id.lot_answer);
        answerAnimation.setImageAssetsFolder("lottie/images");
        answerAnimation.setAnimation("lottie/drawshining.json", LottieAnimationView.CacheStrategy.Weak);
        answerAnimation.loop(true);

        // Replays a tip passed to showTip before the views existed.
        if (!TextUtils.isEmpty(tip)) {
            showTip(tip);
        }

        answerView.setOnClickListener(this);
        // The answer button stays only in free draw mode, where drawMode is 1; any other mode
        // hides it.
        if (!GraffitiModeEnum.isFreeDrawMode(drawMode)) {
            answerView.setVisibility(View.GONE);
        }
        // The controller gets the panel, mode and room; its blind-answer event is relayed to the
        // fragment's callback only if one is set at that moment.
        drawController = new DrawGameController(graffitiPanel, drawMode, roomId, new DrawGameController.ControllerCallback() {
            @Override
            public void onBlindAnswer() {
                if (callback != null) {
                    callback.onBlindAnswer();
                }
            }
        });

        drawController.setDrawUserId(drawUserId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (answerAnimation != null) {
            answerAnimation.playAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        // Released first and without a null check, which relies on initView having created the
        // controller.
        drawController.release();
        if (answerDialog != null && answerDialog.isShowing()) {
            answerDialog.dismiss();
        }
        if (answerAnimation != null) {
            answerAnimation.cancelAnimation();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_answer:
                // The dialog is created on the first tap and then reused; later taps only show it
                // again if it is hidden.
                if (answerDialog == null) {
                    answerDialog = new AnswerDialog(getContext());
                    answerDialog.setCallback(new AnswerDialog.AnswerDialogCallback() {
                        @Override
                        public void onReject() {
                            answerDialog.dismiss();
                        }

                        @Override
                        public void onToClick() {
                            if (callback != null) {
                                callback.onToClick();
                            }
                        }
                    });
                    answerDialog.show();
                } else {
                    if (!answerDialog.isShowing()) {
                        answerDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取Bitmap
     *
     * @return 绘制图片
     */
    public Bitmap captureBitmap() {
        // Null until initView has found the panel.
        return graffitiPanel != null ? graffitiPanel.getBitmap() : null;
    }

    /**
     * 禁用Answer按钮
     */
    public void disableAnswer() {
        if (answerView != null) {
            answerView.setEnabled(false);
            // Besides greying and disabling the view, the click listener is dropped so onClick can
            // no longer open the dialog.
            answerView.setTextColor(getResources().getColor(R.color.color6));
            answerView.setOnClickListener(null);
        }
    }

    /**
     * 设置Brush
     *
     * @param brushSize Brush Size
     */
    public void setBrush(int brushSize) {
        // Ignored until the view exists; unlike the tip, the size is not kept for later.
        if (graffitiPanel == null) {
            return;
        }
        graffitiPanel.setBrushSize(brushSize);
    }

    /**
     * Tip文案显示
     *
     * @param tip 显示文案
     */
    public void showTip(String tip) {
        Logger.debug("DrawingFragment", "tip = " + tip);
        // Stored before the null check so a tip sent early is shown once initView runs.
        this.tip = tip;
        if (tipView == null) {
            return;
        }
        // The drawer's own device shows the tip in color9, every other player in color5.
        if (AccountManager.getInstance().isCurrentUser(drawUserId)) {
            tipView.setTextColor(getResources().getColor(R.color.color9));
        } else {
            tipView.setTextColor(getResources().getColor(R.color.color5));
        }
        tipView.setText(tip);
    }

    DrawingCallback callback;

    public void setCallback(DrawingCallback callback) {
        this.callback = callback;
    }
}
