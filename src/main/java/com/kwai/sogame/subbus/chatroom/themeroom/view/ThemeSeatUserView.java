/*
 * Draws one seat of a theme room row in one of three states: a user, an empty slot with a join
 * button, or a blocked placeholder. setUser, clearUser and showBlocked switch between these states
 * by toggling child views. The blocked flag makes setUser redraw a blocked seat even when the same
 * user returns. A rotating ring marks the seat whose user id equals highlightUserId. Taps on the
 * avatar, edit icon and join button all go through one SeatClickListener, which reads the
 * package-visible seatIndex, user and listener fields.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.themeroom.listener.ChatRoomThemeListener;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomBezierInterpolator;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomVoiceTextureView;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

import java.util.Map;

public class ThemeSeatUserView extends RelativeLayout {

    /**
     * Avatar size in pixels. It is used here only to find the avatar centre for voice rings.
     */
    private static final int AVATAR_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 50.0F);
    /**
     * Ring size in pixels, passed to each voice circle.
     */
    private static final int RING_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 24.0F);
    /**
     * Base top margin of the avatar. setOffset subtracts its scaled offset from this and from the
     * two margins below.
     */
    private static final int AVATAR_TOP = DisplayUtils.dip2px(AppContext.getContext(), 20.0F);
    private static final int BORDER_TOP = DisplayUtils.dip2px(AppContext.getContext(), 18.0F);
    private static final int CHOOSE_TOP = DisplayUtils.dip2px(AppContext.getContext(), 1.0F);

    private SogameDraweeView avatarView;
    private BaseImageView borderView;
    private TextView nameView;
    private ImageView editView;
    private SogameDraweeView crownView;
    private SogameDraweeView wingView;
    private BaseImageView micView;
    private BaseImageView applyView;
    private BaseImageView chooseView;
    private BaseImageView blockedView;

    /**
     * One listener instance shared by the avatar, edit and join views. It tells them apart by view
     * id.
     */
    private SafeClickListener clickListener = new SeatClickListener(this);

    /**
     * Seat number within the room, or -1 when the row does not show this seat. Edit taps report
     * this value.
     */
    int seatIndex;
    /**
     * Null means the seat is empty, or was never filled. showBlocked leaves it as it was.
     */
    UserProfile user;
    private ChatRoomUserStatus status;
    private UserAchievementInfo decoration;
    private String name;
    private boolean speaking;
    private boolean editVisible;
    /**
     * Set to zero by clearHighlight.
     */
    private long highlightUserId;
    /**
     * True once the ring's entrance animation has played. Only clearHighlight resets it, so a
     * later highlight on this seat skips the fade and scale.
     */
    private boolean animated;
    /**
     * Set by showBlocked and cleared by showUser and clearUser.
     */
    private boolean blocked;
    private ObjectAnimator rotateAni;

    ChatRoomThemeListener actionListener;
    AvatarClickListener avatarListener;

    public ThemeSeatUserView(Context context) {
        super(context);
        init();
    }

    public ThemeSeatUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemeSeatUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.view_chatroom_theme_seat_user, this);
        chooseView = findViewById(R.id.gift_choose_iv);
        avatarView = findViewById(R.id.avatar_dv);
        borderView = findViewById(R.id.border_iv);
        avatarView.setOnClickListener(clickListener);
        nameView = findViewById(R.id.name_tv);
        editView = findViewById(R.id.edit_iv);
        editView.setOnClickListener(clickListener);
        crownView = findViewById(R.id.crown_dv);
        wingView = findViewById(R.id.wing_dv);
        micView = findViewById(R.id.mic_gender_iv);
        applyView = findViewById(R.id.apply_join_btn);
        applyView.setOnClickListener(clickListener);
        blockedView = findViewById(R.id.blocked_iv);
    }

    /**
     * Doubling before dividing keeps integer precision. An offset of 10 becomes 20 / 3 = 6, so the
     * avatar's top margin becomes AVATAR_TOP - 6.
     */
    public void setOffset(int offset){
        // the views inside the seat move up by two thirds of the line offset
        offset *= 2;
        offset /= 3;
        MarginLayoutParams params = (MarginLayoutParams) avatarView.getLayoutParams();
        params.topMargin = AVATAR_TOP - offset;
        params = (MarginLayoutParams) borderView.getLayoutParams();
        params.topMargin = BORDER_TOP - offset;
        params = (MarginLayoutParams) chooseView.getLayoutParams();
        params.topMargin = CHOOSE_TOP - offset;
        chooseView.setLayoutParams(params);
    }

    public void setSeatIndex(int seatIndex){
        this.seatIndex = seatIndex;
    }

    /**
     * Assumes user is non-null. The highlight ring is left to refreshHighlight, which setUser
     * calls right after this.
     */
    private void showUser(){
        blocked = false;
        nameView.setVisibility(VISIBLE);
        refreshName();
        avatarView.setSmallImage(user.getAvatar());
        avatarView.setVisibility(VISIBLE);
        borderView.setVisibility(VISIBLE);
        applyView.setVisibility(GONE);
        crownView.setVisibility(VISIBLE);
        wingView.setVisibility(VISIBLE);
        micView.setVisibility(VISIBLE);
        blockedView.setVisibility(GONE);
    }

    /**
     * Picks the male or female icon by gender and on or off by openLinkMic. With no status, the
     * previous icon stays.
     */
    private void updateMic(){
        if(status != null){
            if(GenderTypeEnum.isMale(user.getGender())){
                micView.setImageResource(status.openLinkMic ? R.drawable.chatroom_mic_male : R.drawable.chatroom_micoff_male);
            }else{
                micView.setImageResource(status.openLinkMic ? R.drawable.chatroom_mic_female : R.drawable.chatroom_micoff_female);
            }
        }
    }

    /**
     * Both images are cleared first. That way, no decoration, or a level with no rule, leaves no
     * stale badge.
     */
    private void updateBadges(){
        crownView.setSmallImage(null);
        wingView.setSmallImage(null);
        if(decoration != null){
            AchievementRule rule = ChatRoomManager.getInstance().
                    getCrownRule(decoration.getCrownLevel());
            if(rule != null){
                crownView.setBigImage(rule.getDecorationIcon());
            }
            rule = ChatRoomManager.getInstance().getWingRule(decoration.getWingLevel());
            if(rule != null){
                wingView.setBigImage(rule.getDecorationIcon());
            }
        }
    }

    /**
     * A null user is ignored. The full redraw and the highlight check run only when the seat was
     * empty, was blocked, or held a different uid. Status and decoration are refreshed on every
     * call, so repeated updates for the same user only touch the mic and the badges.
     */
    public void setUser(UserProfile user, ChatRoomUserStatus status, UserAchievementInfo decoration){
        if(user != null){
            if(this.user == null || blocked || this.user.getUid() != user.getUid()) {
                this.user = user;
                showUser();
                refreshHighlight();
            }
            this.status = status;
            updateMic();
            this.decoration = decoration;
            updateBadges();
        }
    }

    /**
     * Turns the seat into an empty slot with a join button and stops any highlight. The avatar is
     * INVISIBLE rather than GONE, so it still takes its layout space.
     */
    public void clearUser(){
        user = null;
        blocked = false;
        nameView.setVisibility(VISIBLE);
        // Runs after user is nulled, so a seat with no name shows its number. For seatIndex 2, the
        // label is formatted with 3.
        refreshName();
        avatarView.setVisibility(INVISIBLE);
        borderView.setVisibility(GONE);
        crownView.setVisibility(GONE);
        wingView.setVisibility(GONE);
        micView.setVisibility(GONE);
        applyView.setVisibility(VISIBLE);
        blockedView.setVisibility(GONE);
        cancelRotation();
        chooseView.clearAnimation();
        chooseView.setVisibility(GONE);
    }

    public void setSpeaking(boolean speaking){
        if(this.speaking != speaking) {
            this.speaking = speaking;
        }
    }

    /**
     * Visibility changes only when the value flips.
     */
    public void setEditVisible(boolean usedEdit) {
        if(this.editVisible != usedEdit) {
            this.editVisible = usedEdit;
            if(this.editVisible) {
                editView.setVisibility(View.VISIBLE);
            } else {
                editView.setVisibility(View.GONE);
            }
        }
    }

    public void setName(String name){
        this.name = name;
        refreshName();
    }

    /**
     * A non-empty set name comes first. Otherwise the user's nickname is shown, and with no user,
     * a label built from seatIndex + 1.
     */
    private void refreshName(){
        if(TextUtils.isEmpty(name)){
            if(user != null){
                nameView.setText(user.getNickname());
            }else{
                nameView.setText(getContext().getString(R.string.chatroom_theme_seat_num, seatIndex + 1));
            }
        }else{
            nameView.setText(name);
        }
    }

    public void setHighlightUserId(long highlightUserId) {
        this.highlightUserId = highlightUserId;
        refreshHighlight();
    }

    /**
     * Starts the ring when this seat's user has the highlighted uid, and otherwise stops and hides
     * it. setUser also calls this, so a user who takes the seat after the highlight was set still
     * lights up.
     */
    private void refreshHighlight(){
        if(user != null && user.getUid() == highlightUserId){
            playHighlight(chooseView);
        }else{
            cancelRotation();
            chooseView.clearAnimation();
            chooseView.setVisibility(GONE);
        }
    }

    /**
     * Unlike refreshHighlight, this also resets animated, so the next highlight plays the entrance
     * again.
     */
    public void clearHighlight() {
        highlightUserId = 0;
        animated = false;
        cancelRotation();
        chooseView.clearAnimation();
        chooseView.setVisibility(View.GONE);
    }

    public boolean isHighlighted() {
        return user != null && user.getUid() == highlightUserId;
    }

    /**
     * Window coordinates of the avatar's top-left corner, x first, then y.
     */
    public int[] getAvatarLocation() {
        int[] location = new int[2];
        avatarView.getLocationInWindow(location);
        return location;
    }

    /**
     * Any running rotation is cancelled first so only one endless animator drives the view. The
     * entrance runs alpha from 0 to 1 over 300 ms while the scale goes from 2.4 to 0.8, and then
     * from 0.8 to 1.0 over another 300 ms. The rotation starts at the same time as the entrance.
     */
    private void playHighlight(View view) {
        if(view == null) {
            return;
        }
        cancelRotation();
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        // One full turn every 6 s, repeated forever.
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, "rotation", 0f, 360.0f);
        ani.setDuration(6000);
        ani.setInterpolator(new LinearInterpolator());
        ani.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAni = ani;
        // fade and scale in only the first time until the highlight is cleared
        if(!animated) {
            animated = true;
            ObjectAnimator alphaAni = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
            alphaAni.setInterpolator(new ChatRoomBezierInterpolator(0.2, 0.2, 0.7, 1));
            alphaAni.setDuration(300);

            ObjectAnimator normalScaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.0f);
            ObjectAnimator normalScaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.0f);
            AnimatorSet normalAni = new AnimatorSet();
            normalAni.setDuration(300);
            normalAni.setInterpolator(new ChatRoomBezierInterpolator(0.25, 0.0, 0.5, 1));
            normalAni.play(normalScaleX).with(normalScaleY);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 2.4f, 0.8f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 2.4f, 0.8f);
            AnimatorSet scaleAni = new AnimatorSet();
            scaleAni.setDuration(300);
            scaleAni.setInterpolator(new ChatRoomBezierInterpolator(0.2, 0.2, 0.7, 1));
            scaleAni.play(scaleX).with(scaleY).before(normalAni);

            alphaAni.start();
            scaleAni.start();
        }
        ani.start();
    }

    /**
     * Nulling the reference makes a second call a no-op.
     */
    private void cancelRotation(){
        if(rotateAni != null){
            rotateAni.cancel();
            rotateAni = null;
        }
    }

    public void setActionListener(ChatRoomThemeListener actionListener){
        this.actionListener = actionListener;
    }

    public void setAvatarListener(AvatarClickListener avatarListener){
        this.avatarListener = avatarListener;
    }

    /**
     * user is kept as it was. The blocked flag makes the next setUser redraw the seat even for the
     * same uid. The join button is hidden, so a blocked seat offers no join tap.
     */
    public void showBlocked(){
        blocked = true;
        avatarView.setVisibility(INVISIBLE);
        borderView.setVisibility(GONE);
        nameView.setVisibility(GONE);
        crownView.setVisibility(GONE);
        wingView.setVisibility(GONE);
        micView.setVisibility(GONE);
        applyView.setVisibility(GONE);
        blockedView.setVisibility(VISIBLE);
    }

    /**
     * Adds nothing for an empty seat or for a volume that is not positive. The key is the uid as a
     * string, so another seat with the same uid overwrites the entry. Example: with line x 0, seat
     * x 100, avatar x 10 and an AVATAR_SIZE of 150, cx = 0 + 100 + 10 + 75 = 185.
     */
    public void addVoiceRing(Map map, float thisX, float thisY){
        if(user == null || avatarView == null) {
            return;
        }
        float volume = LinkMicManager.getInstance().getVolume(user.getUid());
        if(volume > 0) {
            // ring centre is the avatar centre relative to the line's parent
            int cx = (int) (thisX + getX() + avatarView.getX() + (AVATAR_SIZE >> 1));
            int cy = (int) (thisY + getY() + avatarView.getY() + (AVATAR_SIZE >> 1));
            ChatRoomVoiceTextureView.VoiceCircle circle = new ChatRoomVoiceTextureView.VoiceCircle(cx, cy,
                    RING_SIZE, volume);
            map.put(String.valueOf(user.getUid()), circle);
        }
    }
}
