/*
 * Shows one player's seat in the drawing game, with avatar, name, ready mark, offline label, seat
 * number, score and a tip popup. The seat number and score labels are built in code by setSeat, so
 * setSeat must run after inflation for them to exist; until then getSeatWidth, getSeatOffset and
 * the label updates quietly do nothing. bindProfile(int, int, PlayerState) and setAdvancedUserInfo
 * set userId and report changes through the UserChangeListener. bindProfile(ProfileData) then
 * fills the avatar and name only for a profile that matches userId. reset returns the view to an
 * empty seat with userId 0.
 */
package com.kwai.sogame.subbus.drawgame.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.base.GlobalContext;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.drawgame.data.UserStatus;
import com.kwai.sogame.subbus.game.data.PlayerState;
import com.kwai.sogame.subbus.relation.RelationHelper;
import com.kwai.sogame.subbus.relation.profile.data.ProfileData;

public class DrawGuessUserView extends RelativeLayout {
    private SogameDraweeView avatarView;
    private BaseTextView scoreText;
    private BaseTextView seatText;
    private BaseTextView nameText;
    private BaseImageView readyImage;
    private BaseTextView offlineText;
    /**
     * Kept so each new tip, or reset, dismisses the previous popup first.
     */
    private PopupWindow tipPopup;
    private int seatIndex;
    /**
     * Updated only while a UserChangeListener is set; without one the old id remains and profiles
     * for the new user are ignored by bindProfile(ProfileData).
     */
    private long userId;
    private ClickListener clickListener;
    private UserChangeListener userChangeListener;
    private GuessListener guessListener;
    /**
     * Tracks the last offline state seen, so that GuessListener fires only on the change into
     * offline and avatar clicks are ignored while offline.
     */
    private boolean offline;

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
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * Seat and score labels are not in the layout; setSeat creates them, which is why other
     * methods null-check those two fields.
     */
    private void findViews() {
        avatarView = findViewById(R.id.img_draw_avatar);
        readyImage = findViewById(R.id.img_draw_ready);
        nameText = findViewById(R.id.txt_draw_name);
        offlineText = findViewById(R.id.txt_offline);
    }

    public void setSeat(int seat) {
        seatIndex = seat;
        seatText = new BaseTextView(getContext());
        seatText.setPadding(DisplayUtils.dpToPx(getContext(), 4), 0, DisplayUtils.dpToPx(getContext(), 4), 0);
        seatText.setTextSize(10);
        seatText.setText("0");
        seatText.setTextColor(getResources().getColor(R.color.draw_guess_seat));
        seatText.setGravity(Gravity.CENTER);
        seatText.setVisibility(INVISIBLE);
        seatText.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtils.dpToPx(getContext(), 15);
        // Seat 0 puts its number label first in the child list and moves the avatar to its right;
        // any other seat places the label to the right of the avatar.
        if (seat == 0) {
            seatText.setLayoutParams(lp);
            addView(seatText, 0);
            LayoutParams avatarParams =
                    (LayoutParams) avatarView.getLayoutParams();
            avatarParams.addRule(RelativeLayout.RIGHT_OF, seatText.getId());
            avatarView.setLayoutParams(avatarParams);
        } else {
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.img_draw_avatar);
            seatText.setLayoutParams(lp);
            addView(seatText);
        }
        scoreText = new BaseTextView(getContext());
        scoreText.setGravity(Gravity.CENTER);
        scoreText.setText("0");
        scoreText.setVisibility(INVISIBLE);
        scoreText.setTextColor(getResources().getColor(R.color.white));
        scoreText.setTextSize(11);
        LayoutParams scoreLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        scoreLp.addRule(ALIGN_BOTTOM, R.id.img_draw_avatar);
        // The score badge is pinned to the avatar's bottom edge, aligned right for seat 0 and left
        // otherwise, each with a matching background.
        if (seat == 0) {
            scoreText.setBackgroundResource(R.drawable.draw_answer_score_bg_right);
            scoreLp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_draw_avatar);
        } else {
            scoreText.setBackgroundResource(R.drawable.draw_answer_score_bg_left);
            scoreLp.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_draw_avatar);
        }
        scoreText.setLayoutParams(scoreLp);
        // Inserting at index 2 requires the group to already hold at least two children, counting
        // the seat label just added.
        addView(scoreText, 2);
    }

    /**
     * Returns a width only for seat 0, whose label sits before the avatar; getWidth is 0 until
     * layout has run.
     */
    public int getSeatWidth() {
        if (seatText == null) {
            return 0;
        }
        if (seatIndex == 0) {
            return seatText.getWidth();
        } else {
            return 0;
        }
    }

    /**
     * For example, a 30 px label gives 15 for seat 0 and -15 for any other seat.
     */
    public int getSeatOffset() {
        if (seatText == null) {
            return 0;
        }
        if (seatIndex == 0) {
            return seatText.getWidth() / 2;
        } else {
            return -seatText.getWidth() / 2;
        }
    }

    /**
     * The seatIndex parameter shadows the field and is only used for the label text, for example 0
     * shows "1".
     */
    public void bindProfile(int seatIndex, int status, PlayerState state) {
        if (state == null) {
            Logger.e("DrawGuessUserView", "setBasicUserInfo error ---- status is null!");
            return;
        }
        if (userId != state.userId) {
            if (userChangeListener != null) {
                userId = state.userId;
                userChangeListener.onUserChange(this, userId);
            } else {
                Logger.warn("DrawGuessUserView", "listener is null!");
            }
        }
        // Only status 0 hides the offline label; other values leave it as it was.
        if (status == 0) {
            offlineText.setVisibility(INVISIBLE);
        }
        // The ready mark shows only when the player's own status is 3 and the outer status is not
        // 2.
        readyImage.setVisibility(state.status == 3 && status != 2
                ? VISIBLE : INVISIBLE);
        if (seatText != null) {
            seatText.setText(String.valueOf(seatIndex + 1));
            seatText.setVisibility(VISIBLE);
        }
    }

    public void setAdvancedUserInfo(UserStatus status, boolean playSound) {
        if (status == null) {
            Logger.e("DrawGuessUserView", "setAdvancedUserInfo error ---- info is null!");
            return;
        }
        if (seatText != null) {
            seatText.setText(String.valueOf(status.seat + 1));
            seatText.setVisibility(VISIBLE);
        }
        if (userId != status.userId) {
            if (userChangeListener != null) {
                userId = status.userId;
                userChangeListener.onUserChange(this, userId);
            } else {
                Logger.warn("DrawGuessUserView", "listener is null!");
            }
        }
        showTip(status, playSound);
        boolean isOffline = status.status == 6;
        // Fires on the transition into status 6, not on repeats. For example, the statuses 1, 6,
        // 6, 1, 6 fire on the second and fifth calls. userId is already updated above, so the
        // listener receives the new id.
        if (isOffline && !offline && guessListener != null) {
            guessListener.onGuess(userId);
        }
        offline = isOffline;
        offlineText.setVisibility(status.status == 6 ? VISIBLE : INVISIBLE);
        Logger.info("DrawGuessUserView", "user = " + userId + "   status:" + status.status);
        if (scoreText != null) {
            scoreText.setText(String.valueOf(status.score));
            scoreText.setVisibility(VISIBLE);
        }
    }

    private void showTip(UserStatus status, boolean playSound) {
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
        // The old popup is dismissed before this check, so an update with an empty tip also clears
        // any earlier tip.
        if (TextUtils.isEmpty(status.tip)) {
            return;
        }
        BaseTextView textView = (BaseTextView) LayoutInflater.from(getContext()).inflate(R.layout.popup_drawguess_tip, null);
        tipPopup = new PopupWindow(textView, DisplayUtils.dpToPx(getContext(), 44),
                DisplayUtils.dpToPx(getContext(), 27));
        textView.setText(status.tip);
        // Status 4 and 5 play a sound only when playSound is true; status 2 and any unexpected
        // value share the yellow style.
        switch (status.status) {
            case 4:
                textView.setBackgroundResource(R.drawable.draw_answer_tips_green);
                textView.setTextColor(getContext().getResources().getColor(R.color.black));
                if (playSound) {
                    EventBus.get(GlobalContext.class).playSound("assets/sound/xbw_dg_right.mp3");
                }
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.draw_answer_tips_yellow);
                textView.setTextColor(getContext().getResources().getColor(R.color.black));
                break;
            case 5:
                textView.setBackgroundResource(R.drawable.draw_answer_tips_red);
                textView.setTextColor(getContext().getResources().getColor(R.color.white));
                if (playSound) {
                    EventBus.get(GlobalContext.class).playSound("assets/sound/xbw_dg_wrong.mp3");
                }
                break;
            default:
                Logger.e("DrawGuessUserView", "unexpected status:" + status.status);
                textView.setBackgroundResource(R.drawable.draw_answer_tips_yellow);
                textView.setTextColor(getContext().getResources().getColor(R.color.black));
                break;
        }
        // The popup is 44x27 dp, shifted 2 dp right and 70 dp up relative to the avatar's bottom.
        tipPopup.showAsDropDown(avatarView, DisplayUtils.dpToPx(getContext(), 2), DisplayUtils.dpToPx(getContext(), -70),
                Gravity.TOP);
    }

    public void reset() {
        // Clears the avatar and its click handler. Setting userId to 0 makes the next bind with
        // any other id count as a user change.
        avatarView.loadImage(null);
        avatarView.setOnClickListener(null);
        if (seatText != null) {
            seatText.setVisibility(INVISIBLE);
        }
        if (scoreText != null) {
            scoreText.setText("0");
        }
        nameText.setVisibility(INVISIBLE);
        readyImage.setVisibility(INVISIBLE);
        offline = false;
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
        userId = 0;
    }

    public long getUserId() {
        return userId;
    }

    public void bindProfile(ProfileData profile) {
        // Profiles for any user other than the current userId are dropped, so a late profile of a
        // previous occupant cannot overwrite the seat.
        if (profile == null || profile.getUserId() != userId) {
            return;
        }
        avatarView.loadImage(RelationHelper.getAvatarUrl(profile.getProfileCore().getProfile()));
        avatarView.setOnClickListener(v -> {
            // Both the listener and the offline flag are read when the click happens, not when the
            // profile is bound.
            if (clickListener != null && !offline) {
                clickListener.onProfileClick(profile);
            }
        });
        nameText.setText(RelationHelper.getDisplayName(profile.getProfileCore().getProfile()));
        // Any gender that isMale rejects gets the female icon.
        boolean male = GenderTypeEnum.isMale(profile.getGender());
        nameText.setCompoundDrawablesWithIntrinsicBounds(male
                        ? R.drawable.draw_gender_male_s : R.drawable.draw_gender_female_s,
                0, 0, 0);
        nameText.setVisibility(VISIBLE);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setUserChangeListener(UserChangeListener userChangeListener) {
        this.userChangeListener = userChangeListener;
    }

    public void setGuessListener(GuessListener guessListener) {
        this.guessListener = guessListener;
    }
}
