/*
 * Player tile for the WhoSpy game, built on BaseMultiGameUserView, that shows a vote button, a
 * bobbing voting label, a spy tag with dead markers, a bubble with the player's description or a
 * loading animation, and a row of small avatars of the players who voted for this one. setSide
 * must run first, since it stores the side that later bubble and voter layouts read and the
 * listener that VoteClickListener calls. Views added at runtime are kept in fields so clearAnswer,
 * clearVoters and reset2 can remove them when the tile is reset.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.UserStatusItem;
import com.kwai.sogame.subbus.multigame.base.BaseMultiGameUserView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WhoSpyUserView extends BaseMultiGameUserView{

    private static final int LABEL_PADDING = DisplayUtils.dipToPx(AppContext.getContext(), 14f);

    private BaseTextView answerText;

    /**
     * One fixed size for both the answer bubble and the loading animation, so the two occupy the
     * same spot.
     */
    private static final int BUBBLE_WIDTH = DisplayUtils.dipToPx(AppContext.getContext(), 106f);
    private static final int BUBBLE_HEIGHT = DisplayUtils.dipToPx(AppContext.getContext(), 50f);
    private TextView voteText;
    private ImageView spyTagImage;
    private TextView spyTagText;
    private TextView votingText;
    private ImageView deadImage;
    VoteListener voteListener;
    /**
     * Side set by setSide: 0 puts the tile's content on the left, and any other value puts it on
     * the right.
     */
    private int position = 0;
    private boolean highlighted;
    private LottieAnimationView loadingAnimation;
    private ImageView deadHeadImage;
    /**
     * Voter avatar views added by showVoters, in order; their count sets the next avatar's offset.
     */
    private List<SogameDraweeView> avatarViews = new ArrayList<>();
    /**
     * User ids already shown as voters, so repeated calls with the same list add no duplicate
     * avatars.
     */
    private Set<Long> votedUserIds = new HashSet<>();
    /**
     * Created when the voting label is shown and dropped when it is set to GONE.
     */
    private ObjectAnimator translationAnimator;

    public WhoSpyUserView(Context context) {
        super(context);
    }

    public WhoSpyUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhoSpyUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Child views are bound before super.onFinishInflate; indexText is a base-class field.
        indexText = (BaseTextView)findViewById(R.id.txt_draw_orderindex);
        voteText = (TextView)findViewById(R.id.vote_tv);
        spyTagImage = (ImageView)findViewById(R.id.spy_tag_iv);
        spyTagText = (TextView)findViewById(R.id.spy_tag_tv);
        votingText = (TextView)findViewById(R.id.voting_tv);
        deadImage = (ImageView)findViewById(R.id.img_dead);
        deadHeadImage = (ImageView)findViewById(R.id.dead_head_iv);

        voteText.setOnClickListener(new VoteClickListener(this));
        super.onFinishInflate();
    }

    public void setSide(int postion,VoteListener voteListener){
        this.voteListener = voteListener;
        this.position = postion;
        // Rules are added to the avatar's existing params, and that same params object is then set
        // on deadImage, so the dead marker takes the avatar's placement.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        if(postion == 0){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = DisplayUtils.dipToPx(AppContext.getContext(),3.5f);
        }else{
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = DisplayUtils.dipToPx(AppContext.getContext(),3.5f);
        }
        avatarView.setLayoutParams(layoutParams);
        deadImage.setLayoutParams(layoutParams);
        // On the right side both the vote button and the voting label move to the right edge; on
        // the left only the voting label gets an explicit rule.
        if(postion == 1){
            RelativeLayout.LayoutParams voteLayoutParams = (RelativeLayout.LayoutParams) voteText.getLayoutParams();
            voteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            voteText.setLayoutParams(voteLayoutParams);

            RelativeLayout.LayoutParams voteingParams = (RelativeLayout.LayoutParams) votingText.getLayoutParams();
            voteingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            votingText.setLayoutParams(voteingParams);

        }else{
            RelativeLayout.LayoutParams voteingParams = (RelativeLayout.LayoutParams) votingText.getLayoutParams();
            voteingParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            votingText.setLayoutParams(voteingParams);

        }
    }

    /**
     * Shows the tag text and icon together with both dead markers; reset2 hides them again.
     */
    public void showSpyTag(String des,int res){
        spyTagText.setVisibility(View.VISIBLE);
        spyTagImage.setVisibility(View.VISIBLE);
        spyTagImage.setImageResource(res);
        spyTagText.setText(des);
        deadImage.setVisibility(View.VISIBLE);
        deadHeadImage.setVisibility(View.VISIBLE);
    }

    public void setVoteVisibility(int flag){
        voteText.setVisibility(flag);
    }

    public void setVotingVisibility(int flag){
        // The bob starts only when the label becomes visible from another state, so repeated
        // VISIBLE calls do not restart it. It runs -10, 0, -10 px over 800 ms and repeats forever,
        // reversing each time. INVISIBLE leaves a running animator alone; only GONE cancels it.
        if(flag == VISIBLE && votingText.getVisibility() != VISIBLE){
            if(translationAnimator == null){
                translationAnimator = ObjectAnimator.ofFloat(votingText, "translationY", -10,0, -10);
                translationAnimator.setInterpolator(new LinearInterpolator());
                translationAnimator.setDuration(800);
                translationAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                translationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            }
            translationAnimator.start();
        }else if(flag == GONE && translationAnimator != null){
            translationAnimator.cancel();
            translationAnimator = null;
        }
        votingText.setVisibility(flag);
    }

    public void showAnswer(String text){
        // Null changes nothing. Otherwise any loading animation is removed, and an existing bubble
        // just gets the new text; the first call builds a 106 by 50 dp bubble beside the avatar,
        // with its side and background taken from position.
        if (text != null) {
            if(this.loadingAnimation != null){
                this.removeView(loadingAnimation);
                this.loadingAnimation = null;
            }
            if (this.answerText != null) {
                this.answerText.setText(text);
                return;
            }
            this.answerText = new BaseTextView(this.getContext());
            answerText.setMaxLines(3);
            answerText.setTextSize(11);
            answerText.setTextColor(this.getResources().getColor(R.color.black));
            answerText.setSingleLine(false);
            answerText.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BUBBLE_WIDTH,
                    BUBBLE_HEIGHT);
            if (position == 0) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_multigame_avatar);
                layoutParams.leftMargin = DisplayUtils.dipToPx(AppContext.getContext(), 4.5f);
                answerText.setBackgroundResource(R.drawable.spy_answer_text_bg);
            } else {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.img_multigame_avatar);
                layoutParams.rightMargin = DisplayUtils.dipToPx(AppContext.getContext(), 4.5f);
                answerText.setBackgroundResource(R.drawable.spy_answer_text_right_bg);
            }
            answerText.setText(text);
            this.addView(answerText, layoutParams);
        }
    }

    public void showLoading(){
        // showAnswer("") removes any old loading view and creates or blanks the bubble, so a fresh
        // animation is made on every call and drawn over the empty bubble in the same spot.
        showAnswer("");
        if(loadingAnimation == null){
            loadingAnimation = new LottieAnimationView(getContext());
            loadingAnimation.setAnimation("lottie/spy_edit_loading.json", LottieAnimationView.CacheStrategy.Weak);
            loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
            loadingAnimation.playAnimation();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BUBBLE_WIDTH,
                BUBBLE_HEIGHT);
        if(position == 0){
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_multigame_avatar);
            layoutParams.leftMargin = DisplayUtils.dipToPx(AppContext.getContext(), 4.5f);
        }else{
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.img_multigame_avatar);
            layoutParams.rightMargin = DisplayUtils.dipToPx(AppContext.getContext(), 4.5f);
        }
        this.addView(loadingAnimation, layoutParams);
    }

    /**
     * Removes and forgets both runtime views, so the next showAnswer or showLoading builds new
     * ones.
     */
    public void clearAnswer(){
        if (answerText != null) {
            this.removeView(answerText);
            answerText = null;
        }
        if(loadingAnimation != null){
            this.removeView(loadingAnimation);
            loadingAnimation = null;
        }
    }

    public void reset2(){
        spyTagText.setVisibility(GONE);
        spyTagImage.setVisibility(GONE);
        voteText.setVisibility(GONE);
        deadImage.setVisibility(GONE);
        deadHeadImage.setVisibility(GONE);
        // Going through setVotingVisibility(GONE) also cancels and drops the bobbing animator.
        setVotingVisibility(GONE);
        clearVoters();
        clearAnswer();
    }

    public void showVoters(List<UserProfile> voters){
        // Only new voters are added: null entries and ids in votedUserIds are skipped, so the
        // full, growing voter list can be passed each time. A null or empty list changes nothing;
        // otherwise the name text is hidden.
        if(voters != null && voters.size() > 0) {
            nameText.setVisibility(View.GONE);
            for(UserProfile person: voters){
                if(person == null || votedUserIds.contains(person.getUid())){
                    continue;
                }
                SogameDraweeView voterImage = new SogameDraweeView(getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(
                        getContext(), 30),
                        DisplayUtils.dipToPx(getContext(), 30));
                // voter avatars are laid out side by side under the user's avatar
                if(position == 0){
                    params.addRule(RelativeLayout.ALIGN_LEFT, avatarView.getId());
                    // Each 30 dp avatar sits on a 32 dp step: the first touches the avatar's edge,
                    // and the third gets a 64 dp margin. On the right side the row grows leftward
                    // from the avatar's right edge.
                    if(avatarViews.size() >= 1){
                        params.leftMargin = avatarViews.size() * DisplayUtils.dipToPx(getContext(), 32);
                    }
                }else{
                    params.addRule(RelativeLayout.ALIGN_RIGHT, avatarView.getId());
                    if(avatarViews.size() >= 1){
                        params.rightMargin = avatarViews.size() * DisplayUtils.dipToPx(getContext(), 32);
                    }
                }
                params.addRule(RelativeLayout.BELOW,avatarView.getId());
                params.topMargin = DisplayUtils.dipToPx(getContext(),2.5f);
                voterImage.setLayoutParams(params);
                // The image has an 8 dp radius on each corner and a 2.5 dp border.
                ImageConfig imageConfig = new ImageConfig();
                imageConfig.localPath = ImageUrlResolver.getUrlWithSize(person.getAvatar(), 1);
                imageConfig.placeholderResId = R.color.black_tran_40;
                imageConfig.backgroundColor = R.color.white;
                imageConfig.borderWidth = DisplayUtils.dipToPx(getContext(), 2.5f);
                imageConfig.cornerRadiusBottomRight = DisplayUtils.dipToPx(getContext(), 8f);
                imageConfig.cornerRadiusBottomLeft = DisplayUtils.dipToPx(getContext(), 8f);
                imageConfig.cornerRadiusTopRight = DisplayUtils.dipToPx(getContext(), 8f);
                imageConfig.cornerRadiusTopLeft = DisplayUtils.dipToPx(getContext(), 8f);
                imageConfig.overlayScaleType = ScalingUtils.ScaleType.FIT_CENTER;
                FrescoImageWorker.bindImage(imageConfig, voterImage);
                addView(voterImage);
                avatarViews.add(voterImage);

                // Entry animation over 400 ms: scale from 2 down past 0.9 to 1, fade in, and drop
                // 25 dp into place.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(400);
                animatorSet.play(ObjectAnimator.ofFloat(voterImage,"scaleX",2,0.90f,1))
                        .with(ObjectAnimator.ofFloat(voterImage,"scaleY",2,0.90f,1))
                        .with(ObjectAnimator.ofFloat(voterImage,"alpha",0f,1f,1f))
                        .with(ObjectAnimator.ofFloat(voterImage,"translationY",-DisplayUtils.dipToPx(AppContext.getContext(),25f),0));
                animatorSet.start();
                // The id is recorded only after the view is added, marking this voter as shown.
                votedUserIds.add(person.getUid());
            }
        }
    }

    public void clearVoters(){
        // The name text comes back even when there is nothing to remove; both the views and the
        // ids are cleared so the same voters can be shown again later.
        nameText.setVisibility(View.VISIBLE);
        if(avatarViews == null || avatarViews.size() <= 0){
            return;
        }
        for(SogameDraweeView voter : avatarViews){
            removeView(voter);
        }
        avatarViews.clear();
        votedUserIds.clear();
    }

    public void setHighlighted(boolean isHighlighted) {
        // notify only when the user turns from not highlighted to highlighted
        if (!highlighted && isHighlighted && listener != null) {
            listener.onUserCleared(this.userId);
        }
        this.highlighted = isHighlighted;
        // offlineText is shown while highlighted and otherwise made INVISIBLE, which keeps its
        // space in the layout.
        offlineText.setVisibility(highlighted ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setBasicUserInfo(int drawable, int index, UserStatusItem player) {
        super.setBasicUserInfo(drawable, index, player);
        // Only the tile at index 0 updates its highlight, which is on when the player's status
        // equals 5.
        if(index == 0){
            this.setHighlighted(player.status == 5);
        }
    }

    public boolean isVoting(){
        return votingText.getVisibility() == View.VISIBLE;
    }

    public boolean isVoteVisible(){
        return voteText.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getReadyDrawableId() {
        // Returns minus 6.5 dp in pixels, for example -13 at a density of 2.
        return -DisplayUtils.dipToPx(AppContext.getContext(), 6.5f);
    }

    @Override
    public int getOfflineStyleId() {
        // Sum of this tile's x and the avatar's x inside it, truncated to int.
        return (int) (getX() + avatarView.getX());
    }

    @Override
    public int getAvatarLayoutId() {
        return 0;
    }

    /**
     * Receives the user id of the tile whose vote button was clicked, called through
     * VoteClickListener.
     */
    public interface VoteListener{
        void onVote(long userId);
    }

}
