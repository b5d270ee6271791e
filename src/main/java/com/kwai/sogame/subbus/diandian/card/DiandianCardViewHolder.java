/*
 * Shows one album card and reacts to gestures on it. bindCard fills the photo pager, feed count,
 * name and VIP style, gender, a location/constellation/age line, extra info and last-online text,
 * then applies the intro state and resets the like hints. The album's picture-index object is
 * shared state: it stores both the current intro step and the photo position, so bindCard,
 * scrollToPhoto, applyIntroState and onTouchRelease all read and change it. A touch release on the
 * pager pages photos left or right, and a release past either end shakes the card and vibrates. A
 * long press opens a report dialog, and tapping the feed area launches the user's feeds.
 */
package com.kwai.sogame.subbus.diandian.card;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.Triple;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;
import com.kwai.sogame.subbus.diandian.ui.CardPagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiandianCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CardPagerView pager;

    private ImageView likeHintView;

    private ImageView unlikeHintView;

    private TextView momentCountView;

    private NicknameTextView userNameView;

    private ImageView genderIcon;

    private TextView descView;

    private TextView extraInfoView;

    private TextView lastTsView;

    private ViewGroup introArea;

    private View momentArea;

    /**
     * Null until bindCard runs; each public handler returns early for a null card before touching
     * it.
     */
    private DianDianAlbumData card;


    DiandianCardViewHolder(View view) {
        super(view);
        pager = view.findViewById(R.id.avatar);
        likeHintView = view.findViewById(R.id.like_hint_iv);
        unlikeHintView  = view.findViewById(R.id.unlike_hint_iv);
        momentCountView  = view.findViewById(R.id.moment_cnt);
        momentArea = view.findViewById(R.id.moment_area);
        // This is the only view given the click listener, so onClick only ever receives the feed
        // area.
        momentArea.setOnClickListener(this);
        userNameView  = view.findViewById(R.id.user_name);
        genderIcon = view.findViewById(R.id.iv_gender);
        descView = view.findViewById(R.id.desc);
        extraInfoView = view.findViewById(R.id.extra_info_tv);
        lastTsView = view.findViewById(R.id.last_ts);
        introArea = view.findViewById(R.id.intro_area);
    }

    /**
     * A null card returns right after being stored, leaving the views as the previous bind set
     * them.
     */
    public void bindCard(DianDianAlbumData card) {
        this.card = card;

        if (this.card == null) {
            return;
        }

        // With no pictures the profile avatar becomes a one-photo list, so the pager still shows
        // something for that user.
        if (this.card.getPictures() != null && !this.card.getPictures().isEmpty()) {
            pager.setPhotos(this.card.getPictures());
        } else if (this.card.getProfile() != null){
            List<String> pictures = new ArrayList<>();
            pictures.add(this.card.getProfile().getIcon());
            pager.setPhotos(pictures);
        }
        //重置位置
        pager.setCurrentPage(this.card.getPictureIndex().resolveIndex(true));

        //动态
        if (this.card.getFeedCount() > 0) {
            momentArea.setVisibility(View.VISIBLE);
            // Counts from 1 to 99 are formatted exactly, 100 and above show the 99-plus string,
            // and 0 or below hides the area with INVISIBLE so the layout keeps its space.
            if (this.card.getFeedCount() <= 99) {
                momentCountView.setText(itemView.getResources().getString(R.string.diandian_feeds_cnt, this.card.getFeedCount()));
            } else {
                momentCountView.setText(R.string.diandian_feeds_99_plus);
            }
        } else {
            momentArea.setVisibility(View.INVISIBLE);
        }

        if (this.card.getProfile() != null) {
            //名字
            userNameView.setText(this.card.getProfile().getNickName());
            userNameView.setVipStyle(true, 4, true);
            userNameView.setPayFrom(7);
            // The VIP look is applied only for a valid account type; resetStyle clears a style
            // left over from a recycled holder.
            if (this.card.getProfile().isAccountTypeValid()) {
                userNameView.applyVipStyle();
            } else {
                userNameView.resetStyle();
            }

            //性别
            genderIcon.setImageResource(this.card.getProfile().isMale()  ? R.drawable.global_icon_gender_male : R.drawable.global_icon_gender_female);
        }

        //描述
        StringBuilder desc = new StringBuilder();
        // The album's own location wins over the profile city; only one of them is used.
        if (!TextUtils.isEmpty(this.card.getLocation())) {
            desc.append(this.card.getLocation());
        } else if (this.card.getProfile() != null && !TextUtils.isEmpty(this.card.getProfile().getCity())){
            desc.append(this.card.getProfile().getCity());
        }
        if (this.card.getProfile() != null) {
            String sign = UserProfile.getConstellation(this.card.getProfile().getBirthday());
            int age = UserProfile.getAge(this.card.getProfile().getBirthday());
            // Constellation and age are added only as a pair; example: location plus age 20 and a
            // sign gives "location·sign·age text", while without a location the line starts at the
            // sign.
            if (age > 0 && !TextUtils.isEmpty(sign)) {
                if (desc.length() > 0) {
                    desc.append("·");
                }
                desc.append(sign);
                desc.append("·");
                desc.append(itemView.getResources().getString(R.string.diandian_age, age));
            }
        }
        if (desc.length() > 0) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc.toString());
        } else {
            descView.setVisibility(View.INVISIBLE);
        }

        //额外信息
        if (DiandianManager.getInstance().isShowCardSwitch()) {
            // While the card switch is on, the user id is always shown, appended after any extra
            // info.
            extraInfoView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.card.getExtraInfo())) {
                extraInfoView.setText(this.card.getExtraInfo() + " " + this.card.getUserId());
            } else {
                extraInfoView.setText(String.valueOf(this.card.getUserId()));
            }
        } else {
            if (!TextUtils.isEmpty(this.card.getExtraInfo())) {
                extraInfoView.setVisibility(View.VISIBLE);
                extraInfoView.setText(this.card.getExtraInfo());
            } else {
                extraInfoView.setVisibility(View.INVISIBLE);
            }
        }

        //状态
        long tsDiff = System.currentTimeMillis() - this.card.getLastOfflineTime();
        // Last offline time 1 means online; above 1 it shows relative text only within 12 * 60 *
        // 60 * 1000 = 43200000 ms in the past, so 3 hours ago (10800000 ms) shows, while 0, future
        // times or older times hide it.
        if (this.card.getLastOfflineTime() > 1 && tsDiff < 12 * 60* 60 * 1000 && tsDiff > 0) {
            lastTsView.setVisibility(View.VISIBLE);
            lastTsView.setText(itemView.getResources().getString(R.string.diandian_last_ts, AppUtils.getRelativeDaysText(this.card.getLastOfflineTime())));
        } else if (this.card.getLastOfflineTime() == 1){
            lastTsView.setVisibility(View.VISIBLE);
            lastTsView.setText(R.string.profile_online);
        } else {
            lastTsView.setVisibility(View.INVISIBLE);
        }

        applyIntroState();

        // Clears both like and unlike hints so a recycled holder does not start with the previous
        // card's swipe feedback.
        setHintAlpha(0, 0);
    }


    /**
     * Example: 1.4 becomes 1 and -0.2 becomes 0, so callers may pass raw swipe ratios.
     */
    private static float clampAlpha(float alpha) {
        if (alpha < 0) {
            return 0;
        }
        if (alpha > 1) {
            return 1;
        }
        return alpha;
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) itemView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Cancelling first restarts a single 40 ms pulse instead of letting repeated edge hits
            // overlap.
            vibrator.cancel();
            vibrator.vibrate(40);
        }
    }

    @Override
    public void onClick(View v) {
        if (card == null) {
            return;
        }
        // Reports the view event with the profile's user id, then asks the feed module to open
        // that user's feed, passing context, user id and nickname.
        if (v.getId() == R.id.moment_area && card.getProfile() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("target", String.valueOf(card.getProfile().getUserId()));
            StatisticsReporter.report("DIAN_VIEW_FEED", params);
            ModActions.execute(ModActionRequest.obtain()
                    .setActionName("FeedActionProvider")
                    .setPayload(new Triple(itemView.getContext(), card.getUserId(), card.getProfile().getNickName()))
                    .setTarget("LaunchUserFeedActivity"));
        }
    }

    //返回引导是否显示
    public boolean scrollToPhoto(int index) {
        if (card == null) {
            return false;
        }
        // The index is written into the card's picture-index state so the intro step survives
        // rebinding, then applyIntroState decides what shows.
        card.getPictureIndex().setIndex(index);
        return applyIntroState();
    }

    /**
     * Steps 1 and 2 show the left/right swipe hints and step 3 shows the long-press hint; any
     * other value hides the area with GONE. Step 1 also calls next() on the state and schedules
     * the preference write on the short-task pool. Returns true exactly when the intro area is
     * made visible.
     */
    private boolean applyIntroState() {
        boolean result = false;
        switch (card.getPictureIndex().getIndex()){
            case 1:
                card.getPictureIndex().next();
                ThreadPools.executeShort(new MarkIntroAvatarShownTask(this));
                result = true;
                introArea.setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.long_press_iv).setVisibility(View.INVISIBLE);
                introArea.findViewById(R.id.long_press_tv).setVisibility(View.INVISIBLE);
                introArea.findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.left_tv).setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.dash_line).setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.right_iv).setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
                break;
            case 3:
                result = true;
                introArea.setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.long_press_iv).setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.long_press_tv).setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.left_iv).setVisibility(View.INVISIBLE);
                introArea.findViewById(R.id.left_tv).setVisibility(View.INVISIBLE);
                introArea.findViewById(R.id.dash_line).setVisibility(View.INVISIBLE);
                introArea.findViewById(R.id.right_iv).setVisibility(View.INVISIBLE);
                introArea.findViewById(R.id.right_tv).setVisibility(View.INVISIBLE);
                break;
            case 2:
                result = true;
                introArea.setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.long_press_iv).setVisibility(View.INVISIBLE);
                introArea.findViewById(R.id.long_press_tv).setVisibility(View.INVISIBLE);
                introArea.findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.left_tv).setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.dash_line).setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.right_iv).setVisibility(View.VISIBLE);
                introArea.findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
                break;
            default:
                introArea.setVisibility(View.GONE);
                break;
        }
        return result;
    }

    public void setHintAlpha(float okAlpha, float notAlpha) {
        likeHintView.setAlpha(clampAlpha(okAlpha));
        unlikeHintView.setAlpha(clampAlpha(notAlpha));
    }

    public void onTouchRelease(float x, float y) {
        if (card == null) {
            return;
        }

        // While the intro shows, a release only advances the intro step and does not page photos.
        if (introArea.getVisibility() == View.VISIBLE) {
            card.getPictureIndex().next();
            applyIntroState();
            return;
        }

        // With zero or one photo there is nothing to page.
        if (card.getPictures() == null || card.getPictures().size() <= 1) {
            return ;
        }

        // Only releases inside the pager's bounds count; the left third steps back and the rest
        // steps forward. Example: right 300 and width 300 give a threshold of 300 - 100 * 2 = 100,
        // so x 80 goes back and x 150 goes forward; width integer division turns 301 into 100 as
        // well.
        if (x <= pager.getRight() && x >= pager.getLeft()) {
            if (y >= pager.getTop() && y <= pager.getBottom()) {
                //pager范围内释放
                //按点左右滚动等分
                if (x < pager.getRight() - ((pager.getWidth()/ 3) * 2)) {
                    card.getPictureIndex().decreaseCount();
                } else {
                    card.getPictureIndex().increaseCount();
                }

                // A step outside 0 to size - 1 is rejected with feedback, leaving the pager on its
                // current page.
                if (card.getPictureIndex().resolveIndex(false) < 0
                        || card.getPictureIndex().resolveIndex(false) >= card.getPictures().size() ) {

                    // View.animate returns the same animator per view, so its interpolator,
                    // listeners and any running animation are cleared before the shake is set up.
                    ViewPropertyAnimator animator = itemView.animate();
                    animator.setInterpolator(null);
                    animator.setUpdateListener(null);
                    animator.setListener(null);
                    animator.cancel();

                    animator = itemView.animate();
                    // One CycleInterpolator cycle over 40 ms swings 15 px and returns, giving a
                    // short shake.
                    animator
                            .translationX(15)
                            .setInterpolator(new CycleInterpolator(1))
                            .setDuration(40)
                            .start();

                    vibrate();
                } else{
                    pager.setCurrentPage(card.getPictureIndex().resolveIndex(true));
                }
                // In both branches the count is written back from resolveIndex(true), so the next
                // release starts from the resolved position.
                card.getPictureIndex().setCount(card.getPictureIndex().resolveIndex(true));
            }
        }
    }

    public void onLongPress(float x, float y) {
        // Long press is ignored during the intro or before a card is bound, and outside the pager
        // bounds.
        if (introArea.getVisibility() == View.VISIBLE
                || card == null) {
            return;
        }

        if (x <= pager.getRight() && x >= pager.getLeft()) {
            if (y >= pager.getTop() && y <= pager.getBottom()) {
                String[] items;
                items = new String[2];
                items[0] = itemView.getResources().getString(R.string.report);
                items[1] = itemView.getResources().getString(R.string.cancel);
                DialogInterface.OnClickListener itemsOnClick =
                        (DialogInterface dialog, int which) -> {
                            // Item 0 opens the report screen with type 5 and the card's user id;
                            // any choice, including cancel, dismisses the dialog.
                            if(0 == which){
                                ReportActivity.start(itemView.getContext(), 5, String.valueOf(card.getUserId()));
                            }
                            dialog.dismiss();
                        };

                Dialog dialog = new MyAlertDialog.Builder(itemView.getContext())
                        .setItems(items, itemsOnClick)
                        .create();
                dialog.show();
            }
        }
    }

    public int getPhotoCount() {
        // Returns 0 when no card or picture list is bound; the avatar fallback in bindCard is not
        // counted.
        if (card != null && card.getPictures() != null){
            return card.getPictures().size();
        }
        return 0;
    }
}
