/*
 * Shows one player seat in the draw-and-guess game on top of BaseMultiGameUserView: an avatar with
 * a seat-number label beside it, a score badge, an offline label and a short-lived status popup.
 * initSeat creates the number and score labels and places them around the avatar according to the
 * seat side. It should run before updates are meant to show them, since setUserInfo skips both
 * while they are null. setUserInfo applies each PlayerInfo: it refreshes the labels, tells the
 * listener about a changed user or a first arrival at status 6, and shows a coloured tip popup,
 * with a sound for statuses 4 and 5. reset zeroes the score and removes the popup.
 */
package com.kwai.sogame.subbus.multigame.drawgame.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.subbus.multigame.base.BaseMultiGameUserView;
import com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo;

import app.core.MediaPlayerController;
import app.core.MultiGameLinkMicFacade;

public class DrawGuessUserView extends BaseMultiGameUserView {

    /**
     * The seat side passed to initSeat decides on which side of the avatar the number label sits
     * and which avatar edge the score badge lines up with.
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_RIGHT = 1;

    private static final String TAG = "DrawGuessUserView";

    private BaseTextView scoreView;
    private PopupWindow tipPopup;

    private int position;
    private boolean clickLocked;


    public DrawGuessUserView(Context context) {
        super(context);
    }

    public DrawGuessUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawGuessUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        super.findViews();
    }

    public void initSeat(int position) {
        this.position = position;
        // Built in code rather than from the layout; it starts invisible with "0" until
        // setUserInfo writes the real seat number.
        indexText = new BaseTextView(getContext());
        indexText.setPadding(DisplayUtils.dip2px(getContext(), 4.0F), 0, DisplayUtils.dip2px(getContext(), 4.0F), 0);
        indexText.setTextSize(10);
        indexText.setText("0");
        indexText.setTextColor(getResources().getColor(R.color.draw_guess_seat));
        indexText.setGravity(Gravity.CENTER);
        indexText.setVisibility(INVISIBLE);
        // A generated id lets the left seat's avatar take a RIGHT_OF rule that points at this
        // label.
        indexText.setId(View.generateViewId());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtils.dip2px(getContext(), 15.0F);

        // Left seat: the label goes in first as child 0 and the avatar moves to its right. Right
        // seat: the label is placed right of the avatar and appended last.
        if (position == POSITION_LEFT) {
            indexText.setLayoutParams(lp);
            addView(indexText, 0);

            // 修改头像位置
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
            lp1.addRule(RelativeLayout.RIGHT_OF, indexText.getId());
            avatarView.setLayoutParams(lp1);

        } else {
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.img_multigame_avatar);
            indexText.setLayoutParams(lp);
            addView(indexText);
        }

        scoreView = new BaseTextView(getContext());
        scoreView.setGravity(Gravity.CENTER);
        scoreView.setText("0");
        scoreView.setVisibility(INVISIBLE);
        scoreView.setTextColor(getResources().getColor(R.color.white));
        scoreView.setTextSize(11);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The badge is pinned to the avatar's bottom edge, and to the avatar's right edge on the
        // left seat or its left edge on the right seat, each with the matching background.
        lp2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_multigame_avatar);
        if (position == POSITION_LEFT) {
            scoreView.setBackgroundResource(R.drawable.draw_answer_score_bg_right);
            lp2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_multigame_avatar);
        } else {
            scoreView.setBackgroundResource(R.drawable.draw_answer_score_bg_left);
            lp2.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_multigame_avatar);
        }
        scoreView.setLayoutParams(lp2);
        // Inserting at child index 2 fixes the badge's drawing order among the other children, and
        // it needs at least two children already present.
        addView(scoreView, 2);
    }

    @Override
    public int getAvatarLayoutId() {
        // Returns the number label's width for the left seat, and 0 for the right seat or before
        // initSeat; the width stays 0 until the label has been laid out.
        if (indexText == null) {
            return 0;
        }

        int w = 0;
        if (position == POSITION_LEFT) {
            w = indexText.getWidth();
        }
        return w;
    }

    @Override
    public int getReadyDrawableId() {
        if (indexText == null) {
            return 0;
        }

        // Half the label width, positive for the left seat and negative for the right; integer
        // division truncates toward zero, so width 31 gives 15 or -15.
        int w = 0;
        if (position == POSITION_LEFT) {
            w = indexText.getWidth();
        } else {
            w = -indexText.getWidth();
        }
        return w / 2;
    }

    @Override
    public int getOfflineStyleId() {
        // Returns this view's horizontal position (left plus translation) truncated to int, e.g.
        // 120.7 gives 120.
        int w = (int) getX();
        return w;
    }

    public void setUserInfo(PlayerInfo playerInfo, boolean hasPlaySound) {
        if (playerInfo == null) {
            Logger.error(TAG, "setAdvancedUserInfo error ---- info is null!");
            return;
        }

        if (indexText != null) {
            // Shown as position + 1, so position 0 displays "1".
            indexText.setText(String.valueOf(playerInfo.position + 1));
            indexText.setVisibility(VISIBLE);
        }

        // userId is updated only when a listener exists, so with no listener the mismatch remains
        // and is logged again on every update.
        if (userId != playerInfo.uid) {
            if (listener != null) {
                userId = playerInfo.uid;
                listener.onUserChanged(this, userId);
            } else {
                Logger.warn(TAG, "listener is null!");
            }
        }

        // The popup is handled before the status checks, so each update replaces the previous tip
        // even when the status has not changed.
        showTip(playerInfo, hasPlaySound);

        // onUserCleared fires only when status first becomes 6. clickLocked keeps the previous
        // value, so repeated updates do not fire it again.
        boolean isReady = (playerInfo.status == 6);
        if (isReady && !clickLocked && listener != null) {
            listener.onUserCleared(userId);
        }
        clickLocked = isReady;

        offlineText.setVisibility(playerInfo.status == 6 ? VISIBLE : INVISIBLE);

        Logger.info(TAG, "user = " + userId + "   status:" + playerInfo.status);
        if (scoreView != null) {
            // The score badge becomes visible on the first update and keeps the latest score until
            // reset sets it back to "0".
            scoreView.setText(String.valueOf(playerInfo.score));
            scoreView.setVisibility(VISIBLE);
        }

    }

    private void showTip(PlayerInfo info, boolean playSound) {
        // Dismissing first keeps at most one popup per seat; an empty statusText then leaves none
        // shown, though the field still refers to the dismissed popup.
        if (tipPopup != null) {
            tipPopup.dismiss();
        }

        if (TextUtils.isEmpty(info.statusText)) {
            return;
        }

        BaseTextView text = (BaseTextView) LayoutInflater.from(getContext()).inflate(R.layout.popup_drawguess_tip, null);
        // The popup has a fixed size of 44 by 27 dp, whatever the length of the text.
        tipPopup = new PopupWindow(text, DisplayUtils.dip2px(getContext(), 44.0F), DisplayUtils.dip2px(getContext(), 27.0F));
        text.setText(info.statusText);

        // Status 2 and any unexpected status get yellow with black text, 4 gets green with black
        // text, and 5 gets red with white text; only 4 and 5 play a sound, and only when playSound
        // is set.
        switch (info.status) {
            case 2:
                text.setBackgroundResource(R.drawable.draw_answer_tips_yellow);
                text.setTextColor(getContext().getResources().getColor(R.color.black));
                break;
            case 4:
                text.setBackgroundResource(R.drawable.draw_answer_tips_green);
                text.setTextColor(getContext().getResources().getColor(R.color.black));

                if (playSound) {
                    // Tries the link-mic facade first; only when playMp3 returns false does
                    // MediaPlayerController play the same asset, scaled by the music volume ratio.
                    if (!MultiGameLinkMicFacade.getInstance().playMp3("assets/sound/xbw_dg_right.mp3")) {
                        MediaPlayerController.getInstance().playPathWithVolume("assets/sound/xbw_dg_right.mp3", SoundVolumeManager.getMusicVolumeRatio());
                    }
                }
                break;
            case 5:
                text.setBackgroundResource(R.drawable.draw_answer_tips_red);
                text.setTextColor(getContext().getResources().getColor(R.color.white));

                if (playSound) {
                    if (!MultiGameLinkMicFacade.getInstance().playMp3("assets/sound/xbw_dg_wrong.mp3")) {
                        MediaPlayerController.getInstance().playPathWithVolume("assets/sound/xbw_dg_wrong.mp3", SoundVolumeManager.getMusicVolumeRatio());
                    }
                }
                break;
            default:
                Logger.error(TAG, "unexpected status:" + info.status);
                text.setBackgroundResource(R.drawable.draw_answer_tips_yellow);
                text.setTextColor(getContext().getResources().getColor(R.color.black));
        }

        // Anchored to the avatar and shifted 2 dp right and 70 dp up, so the tip appears above it.
        tipPopup.showAsDropDown(avatarView, DisplayUtils.dip2px(getContext(), 2.0F), DisplayUtils.dip2px(getContext(), -70.0F), Gravity.TOP);
    }

    @Override
    public void reset() {
        // After the base reset, the score text goes back to "0" and the popup is dismissed and
        // dropped, so a later showTip starts fresh.
        super.reset();

        if (scoreView != null) {
            scoreView.setText("0");
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }
}
