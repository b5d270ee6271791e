/*
 * Dialog shown after a round that tells who was voted out, with a title, the player's avatar and a
 * role line, or a no-one-out message for a draw. Callers set the result status, player and role
 * number through the chained setters before show(), because bindViews reads them only once, from
 * onCreate. Outside a draw it starts EmojiCycleRunnable, which uses the package-visible emoji
 * fields and layout helpers to move an emoji bubble around the avatar. onStop empties the handler
 * to end that cycle.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.multigame.whospy.enums.WhoSpyRoundResultStatusEnum;

import java.util.List;

public class WhoSpyOutDialog extends Dialog {

    private BaseTextView titleText;
    private SogameDraweeView avatarView;
    private BaseTextView roleText;

    /**
     * Bubble view that EmojiCycleRunnable moves; each layout helper also swaps its image.
     */
    BaseImageView emojiContent;

    BaseImageView emojiIv;
    private UserProfile player;
    private int resultStatus;
    private int roleNumber;

    /**
     * Created on the thread that builds the dialog; both the first post of cycleTask and every
     * repost go through it.
     */
    Handler handler = new Handler();

    /**
     * Candidates for the emoji image; each cycle step picks one at random, so the array must not
     * be empty.
     */
    int[] emojiResIds = new int[]{R.drawable.emoji_game_17,
            R.drawable.draw_mes_emoji_2, R.drawable.emoji_game_13,
            R.drawable.emoji_game_25, R.drawable.draw_mes_emoji_5};

    /**
     * Step counter, taken modulo 3 to choose the bubble position.
     */
    int emojiIndex = 0;

    Runnable cycleTask = new EmojiCycleRunnable(this);

    public WhoSpyOutDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(R.layout.dialog_whospy_out);
        bindViews();
    }

    private void bindViews() {
        titleText = findViewById(R.id.title_tv);
        avatarView = findViewById(R.id.avatar_iv);
        roleText = findViewById(R.id.role_tv);
        emojiContent = findViewById(R.id.emoji_content);
        emojiIv = findViewById(R.id.emoji_iv);
        // A draw has no voted-out player, so it shows a fixed image and starts no emoji cycle;
        // otherwise the first step runs after 100 ms.
        if (!WhoSpyRoundResultStatusEnum.isDraw(resultStatus)) {
            if(player != null) {
                avatarView.setSmallImage(player.getAvatar());
            }
            handler.postDelayed(cycleTask, 100);
        }else{
            avatarView.setImageResource(R.drawable.spy_nodead_emoji_bg);
        }
        // The status chooses the title, text and color, and roleNumber fills the placeholder of
        // the civilian or spy string; a status matching none of the three checks leaves both texts
        // unset.
        if(WhoSpyRoundResultStatusEnum.isCivilianOut(resultStatus)){
            titleText.setText(R.string.whospy_out_title);
            roleText.setText(AppContext.getContext().getResources().getString(R.string.whospy_out_role_civilian, roleNumber));
            roleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.color4));;
        }else if(WhoSpyRoundResultStatusEnum.isSpyOut(resultStatus)){
            titleText.setText(R.string.whospy_out_title);
            roleText.setText(AppContext.getContext().getResources().getString(R.string.whospy_out_role_spy, roleNumber));
            roleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.color1));
        }else if(WhoSpyRoundResultStatusEnum.isDraw(resultStatus)){
            titleText.setText(R.string.whospy_no_one_out_title);
            roleText.setText(R.string.whospy_no_one_out);
            roleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.color4));
        }
    }

    /**
     * Each setter returns this so the calls can be chained.
     */
    public WhoSpyOutDialog setRoleNumber(int number){
        roleNumber = number;
        return this;
    }


    public WhoSpyOutDialog setPlayer(UserProfile userProfile) {
        this.player = userProfile;
        return this;
    }

    public WhoSpyOutDialog setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
        return this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message, which stops EmojiCycleRunnable
        // from reposting itself after the dialog stops.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Changes the bubble's current params in place: centered vertically with a 15 dp left margin,
     * and the right and bottom rules cleared, since a rule value of 0 removes it.
     */
    final RelativeLayout.LayoutParams layoutEmojiLeft() {
        emojiContent.setImageResource(R.drawable.spy_dead_emoji_right_bg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emojiContent.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = DisplayUtils.dipToPx(AppContext.getContext(),15);
        params.rightMargin = 0;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
        return params;
    }

    /**
     * Aligns the bubble to the parent's right with a 23.5 dp margin, clearing vertical centering,
     * bottom alignment and the left margin.
     */
    final RelativeLayout.LayoutParams layoutEmojiRight() {
        emojiContent.setImageResource(R.drawable.spy_dead_emoji_bg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emojiContent.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        params.rightMargin = DisplayUtils.dipToPx(AppContext.getContext(),23.5f);
        params.leftMargin = 0;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return params;
    }

    /**
     * Like the right layout, but also aligned to the parent bottom; because each helper clears the
     * rules the others add, the three positions can follow one another in any order.
     */
    final RelativeLayout.LayoutParams layoutEmojiBottomRight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emojiContent.getLayoutParams();
        emojiContent.setImageResource(R.drawable.spy_dead_emoji_bg);
        params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        params.rightMargin = DisplayUtils.dipToPx(AppContext.getContext(),23.5f);
        params.leftMargin = 0;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return params;
    }

    /**
     * Empty body, so no keyboard shortcut groups are added for this dialog.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {
    }
}
