/*
 * Seat view for one draw-and-guess player. setupSeat adds an index label and a score badge around
 * the avatar, mirrored for seat 0 and the other seats, and bindUser then refreshes them from each
 * PlayerInfo update. Each update reports a new occupant to the listener and clears the avatar when
 * the seat turns to status 6. For seats other than the current user's, it also shows a coloured
 * popup tip under the avatar, with an optional right or wrong sound. The tip popup is shared state
 * that showStatusTip replaces and that setSelf and resetView dismiss.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameUserView;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo;

public class ChatRoomDrawGuessUserView extends BaseChatMultiGameUserView {
    private BaseTextView scoreText;
    private PopupWindow tipPopup;
    private int seatIndex;

    public ChatRoomDrawGuessUserView(Context context) {
        super(context);
    }


    public ChatRoomDrawGuessUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomDrawGuessUserView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Call this before bindUser is expected to fill the score. Until it runs scoreText is null and
     * bindUser skips it. Seat 0 inserts the index label as the first child and re-anchors the
     * avatar to its right, so the label sits left of the avatar. Any other seat appends the label
     * to the right of the avatar.
     */
    public void setupSeat(int index) {
        this.seatIndex = index;
        indexView = new BaseTextView(getContext());
        indexView.setPadding(DisplayUtils.dip2px(getContext(), 4), 0, DisplayUtils.dip2px(getContext(), 4), 0);
        indexView.setTextSize(10);
        indexView.setText("0");
        indexView.setTextColor(getResources().getColor(R.color.draw_guess_seat));
        indexView.setGravity(Gravity.CENTER);
        indexView.setVisibility(INVISIBLE);
        indexView.setId(View.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dip2px(getContext(), 15);
        if (index == 0) {
            indexView.setLayoutParams(params);
            addView(indexView, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, indexView.getId());
            avatarView.setLayoutParams(layoutParams);
        } else {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.img_multigame_avatar);
            indexView.setLayoutParams(params);
            addView(indexView);
        }

        // The score badge is pinned to the avatar's bottom edge, on the side away from the index
        // label: the right edge for seat 0 and the left edge otherwise, each with a matching
        // background.
        scoreText = new BaseTextView(getContext());
        scoreText.setGravity(Gravity.CENTER);
        scoreText.setText("0");
        scoreText.setVisibility(INVISIBLE);
        scoreText.setTextColor(getResources().getColor(R.color.white));
        scoreText.setTextSize(11);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_multigame_avatar);
        if (index == 0) {
            scoreText.setBackgroundResource(R.drawable.draw_answer_score_bg_right);
            params1.addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_multigame_avatar);
        } else {
            scoreText.setBackgroundResource(R.drawable.draw_answer_score_bg_left);
            params1.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_multigame_avatar);
        }
        scoreText.setLayoutParams(params1);
        // Inserted at child position 2 instead of being appended, so children added later draw
        // over it.
        addView(scoreText, 2);
    }

    @Override
    public int getLayoutId() {
        // Returns the index label's current width for seat 0 and 0 for any other seat. It also
        // returns 0 before setupSeat, or before layout while the width is still 0.
        if (indexView == null) {
            return 0;
        }
        return seatIndex == 0 ? indexView.getWidth() : 0;
    }

    @Override
    public int getIndexViewId() {
        if (indexView == null) {
            return 0;
        }
        // Half the label width, positive for seat 0 and negative otherwise. A 31 px label gives
        // 31/2 = 15 for seat 0 and -31/2 = -15 elsewhere, because integer division truncates
        // toward zero.
        return (seatIndex == 0 ? indexView.getWidth() : -indexView.getWidth()) / 2;
    }

    @Override
    public int getNameViewId() {
        // Horizontal position of this view, truncated from the float returned by getX.
        return (int)getX();
    }

    /**
     * Applies one PlayerInfo update for this seat. A null update is logged and ignored.
     */
    public void bindUser(PlayerInfo action, boolean tip) {
        if (action == null) {
            Logger.e("ChatRoomDrawGuessUserView", "setAdvancedUserInfo error ---- info is null!");
            return;
        }

        // The new uid is stored only when a listener exists. Without one, userId keeps its old
        // value, and the change is reported on a later call once a listener is set.
        if (userId != action.uid) {
            if (listener != null) {
                userId = action.uid;
                listener.onSeatChanged(this, userId);
            } else {
                Logger.d("ChatRoomDrawGuessUserView", "listener is null!");
            }
        }

        showStatusTip(action, tip);

        // Status 6 counts as closed. The avatar is reset only on the open-to-closed transition and
        // only when a listener exists, so repeated status-6 updates change nothing more.
        boolean isSeatClosed = action.status == 6;

        if (isSeatClosed && !this.isSeatClosed && listener != null) {
            listener.onSeatLeft(userId);
            avatarView.setImageResId(R.drawable.draw_ready_nobody);
            avatarView.setOnClickListener(null);
            nameView.setVisibility(INVISIBLE);
        }

        // Saved after the check above so that the next call can detect the open-to-closed edge.
        this.isSeatClosed = isSeatClosed;

        if (indexView != null && !this.isSeatClosed) {
            // position is zero-based, so position 0 is shown as "1". While the seat is closed,
            // both labels keep their last text and visibility.
            indexView.setText(String.valueOf(action.position + 1));
            indexView.setVisibility(VISIBLE);
        }

        if (scoreText != null && !this.isSeatClosed) {
            scoreText.setText(String.valueOf(action.score));
            scoreText.setVisibility(VISIBLE);
        }
        Logger.i("ChatRoomDrawGuessUserView", "user = " + userId + "   status:" + action.status);
    }

    @Override
    public void setSelf(boolean self) {
        super.setSelf(self);
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }

    /**
     * Replaces any earlier tip. The old popup is dismissed first, even for the current user's
     * seat, where no new tip is built.
     */
    private void showStatusTip(PlayerInfo gameAction, boolean tip) {
        if (tipPopup != null) {
            tipPopup.dismiss();
        }

        if (isSelf) {
            return;
        }

        // A null or empty statusText leaves the seat with no tip.
        if (!TextUtils.isEmpty(gameAction.statusText)) {
            BaseTextView tipText = (BaseTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.popup_drawguess_tip, null);
            tipPopup = new PopupWindow(tipText, DisplayUtils.dip2px(getContext(), 44),
                    DisplayUtils.dip2px(getContext(), 27));
            tipText.setText(gameAction.statusText);

            // Status 2 shows yellow, 4 green with the "right" sound, and 5 red with the "wrong"
            // sound. Any other status is logged and shown yellow.
            if (gameAction.status == 2) {
                tipText.setBackgroundResource(R.drawable.draw_answer_tips_yellow);
                tipText.setTextColor(getContext().getResources().getColor(R.color.black));
            } else if (gameAction.status == 4) {
                tipText.setBackgroundResource(R.drawable.draw_answer_tips_green);
                tipText.setTextColor(getContext().getResources().getColor(R.color.black));
                if (tip) {
                    // Playback goes through LinkMicManager first and falls back to the
                    // SoundManager player at the music volume ratio only when playMp3 returns
                    // false. Nothing plays when tip is false.
                    if (!LinkMicManager.getInstance().playMp3("assets/sound/xbw_dg_right.mp3")) {
                        SoundManager.getInstance().getSoundPlayer().play("assets/sound/xbw_dg_right.mp3",
                               SoundVolumeManager.getMusicVolumeRatio());
                    }
                }
            } else if (gameAction.status == 5) {
                tipText.setBackgroundResource(R.drawable.draw_answer_tips_red);
                tipText.setTextColor(getContext().getResources().getColor(R.color.white));
                if (tip) {
                    if (!LinkMicManager.getInstance().playMp3("assets/sound/xbw_dg_wrong.mp3")) {
                        SoundManager.getInstance().getSoundPlayer().play("assets/sound/xbw_dg_wrong.mp3",
                                SoundVolumeManager.getMusicVolumeRatio());
                    }
                }
            }else {
                Logger.e("ChatRoomDrawGuessUserView","unexpected status:"+gameAction.status);
                tipText.setBackgroundResource(R.drawable.draw_answer_tips_yellow);
                tipText.setTextColor(getContext().getResources().getColor(R.color.black));
            }

            // The tip is shown only while the hosting Activity is neither finishing nor destroyed,
            // because showing a window for a dead activity can throw. If the context is not an
            // Activity at all, the popup is built but never shown.
            if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()
                    && !((Activity) getContext()).isDestroyed()) {
                // Offsets are 2 dp to the right and 70 dp upward from the avatar.
                tipPopup.showAsDropDown(avatarView, DisplayUtils.dip2px(getContext(), 2),
                        DisplayUtils.dip2px(getContext(), -70), Gravity.TOP);
            }
        }

    }

    /**
     * After the base reset, puts the score badge back to a hidden "0" and drops the tip popup.
     */
    @Override
    public void resetView() {
        super.resetView();
        if (scoreText != null) {
            scoreText.setText("0");
            scoreText.setVisibility(INVISIBLE);
        }

        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }
}
