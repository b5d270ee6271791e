/*
 * Shows the user's own card: nickname, gender, city and age, a pager of album pictures, a like
 * count and a moment count. The constructor inflates the layout and fills in the profile.
 * refresh() then reloads the album data, hides every optional view, and shows either an upload
 * prompt or the pictures through bindAvatars. Taps on the pager reach handleSwipe through
 * CardTouchListener, which steps currentIndex within the picture list.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.view.CornerLayout;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.diandian.DiandianAlbumActivity;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;
import com.kwai.sogame.subbus.diandian.data.DianDianProfile;

import java.util.List;

public class MyCardView extends CornerLayout implements View.OnClickListener {
    private String logTag = "MyCardView";

    private ImageView redDotView;
    private NicknameTextView nicknameView;
    private BaseImageView genderView;
    private BaseTextView locationView;
    private CardPagerView avatarPager;
    private BaseImageView emptyView;
    private BaseTextView editView;
    private BaseTextView uploadPicView;
    private BaseTextView likeCountView;
    private ViewGroup momentArea;
    private BaseTextView momentCountView;

    /**
     * Album data from getFilterSettings; null means none is loaded yet, and refresh, bindAvatars
     * and handleSwipe each check for that.
     */
    private DianDianAlbumData avatars;
    private DianDianProfile userInfo;

    /**
     * Index of the picture shown in avatarPager; reset to 0 on each bind and kept within 0..size-1
     * by handleSwipe.
     */
    private int currentIndex = 0;

    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initViews must run first, since bindUserInfo writes into the views it finds. At this
        // point avatars is still null, so the profile here comes from the account data.
        initViews();
        bindUserInfo();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_my_card, this);

        nicknameView = (NicknameTextView) findViewById(R.id.name_tv);
        genderView = (BaseImageView) findViewById(R.id.gender_iv);
        editView = (BaseTextView) findViewById(R.id.edit_tv);
        editView.setOnClickListener(this);
        locationView = (BaseTextView) findViewById(R.id.location_tv);
        likeCountView = (BaseTextView) findViewById(R.id.like_cnt_tv);
        // Shows a count of 0 until refresh supplies the real like count; the formatted string is
        // parsed as HTML.
        likeCountView.setText(Html.fromHtml(getResources().getString(R.string.diandian_people_like, 0)));
        momentArea = (ViewGroup) findViewById(R.id.moment_area);
        momentArea.setOnClickListener(this);
        uploadPicView = (BaseTextView) findViewById(R.id.upload_pic_tv);
        momentCountView = (BaseTextView) findViewById(R.id.moment_cnt_tv);

        avatarPager = (CardPagerView) findViewById(R.id.avatar_dv);

        avatarPager.setOnTouchListener(new CardTouchListener(this));
        redDotView = (ImageView) findViewById(R.id.red_dot_iv);
        emptyView = (BaseImageView) findViewById(R.id.empty_dv);

        resetVisibility();
    }

    /**
     * Base state shared by initViews and refresh: upload prompt, red dot, placeholder and moment
     * area gone, and the pager INVISIBLE so it keeps its layout space.
     */
    private void resetVisibility() {
        uploadPicView.setVisibility(GONE);
        redDotView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        avatarPager.setVisibility(INVISIBLE);

        momentArea.setVisibility(GONE);
    }

    /**
     * Reloads the album data and redraws the pictures and both counts; the like and moment counts
     * are only updated here.
     */
    public void refresh() {
        avatars = DiandianManager.getInstance().getFilterSettings();

        resetVisibility();

        // No album data: show the placeholder, upload prompt and red dot with a like count of 0,
        // and skip bindAvatars.
        if (avatars == null) {
            uploadPicView.setVisibility(VISIBLE);
            redDotView.setVisibility(VISIBLE);
            emptyView.setVisibility(VISIBLE);
            momentArea.setVisibility(GONE);
            likeCountView.setText(Html.fromHtml(getResources().getString(R.string.diandian_people_like, 0)));
            return;
        }

        // bindAvatars calls getFilterSettings again itself, so the pictures come from its own
        // read.
        bindAvatars();

        int feedCnt = avatars.getFeedCount();
        if (feedCnt > 0) {
            momentArea.setVisibility(VISIBLE);
            // Counts above 99 are shown as 99+: 150 gives 99+, while 42 gives 42.
            momentCountView.setText(getResources().getString(R.string.moment_cnt, feedCnt > 99 ? "99+" : feedCnt));
        } else {
            momentArea.setVisibility(GONE);
        }

        likeCountView.setText(Html.fromHtml(getResources().getString(R.string.diandian_people_like, avatars.getLikeCount())));
    }

    /**
     * When the data or its picture list is null, it returns without touching the views and leaves
     * whatever state the caller set. An empty list shows the upload prompt instead of the pager.
     */
    public void bindAvatars() {
        avatars = DiandianManager.getInstance().getFilterSettings();
        if (avatars == null || avatars.getPictures() == null) {
            return;
        }

        List<String> avatarIds = avatars.getPictures();
        if (avatarIds == null || avatarIds.isEmpty()) {
            emptyView.setVisibility(VISIBLE);
            redDotView.setVisibility(VISIBLE);
            uploadPicView.setVisibility(VISIBLE);
            avatarPager.setVisibility(INVISIBLE);
        } else {
            // Start again from the first picture so the index is valid for the new list, which may
            // be shorter than the last one.
            currentIndex = 0;
            avatarPager.setPhotos(avatars.getPictures());
            avatarPager.setCurrentPage(currentIndex);
            avatarPager.setVisibility(VISIBLE);
            uploadPicView.setVisibility(GONE);
            redDotView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * Prefers the profile inside the album data and falls back to the account profile; if both are
     * null, the views keep their layout defaults.
     */
    private void bindUserInfo() {
        if (avatars != null) {
            userInfo = avatars.getProfile();
        }

        if (userInfo == null) {
            userInfo = DianDianProfile.fromProfile(AccountHelper.getProfileData());
        }

        if (userInfo != null) {
            nicknameView.setText(TextUtils.isEmpty(userInfo.getNickName()) ? String.valueOf(AccountManager.getInstance().getUserId()) : userInfo.getNickName());
            nicknameView.setVipStyle(true, 4, true);
            nicknameView.setPayFrom(7);
            // VIP styling is configured for every user but applied only when the account type is
            // valid.
            if (userInfo.isAccountTypeValid()) {
                nicknameView.applyVipStyle();
            }

            int genderRes = userInfo.isMale() ? R.drawable.maleicon : R.drawable.femaleicon;
            genderView.setImageResource(genderRes);

            // Builds city plus age: with a city but no birthday the text ends in the separator,
            // and with neither it is empty. A birthday of 0 or less counts as unset.
            String str = "";
            if (!TextUtils.isEmpty(userInfo.getCity())) {
                str = userInfo.getCity() + " · ";
            }
            if (userInfo.getBirthday() > 0) {
                str += UserProfile.getAgeText(userInfo.getBirthday());
            }
            locationView.setText(str);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_tv:
                DiandianAlbumActivity.launch(getContext());
                break;
            case R.id.moment_area:
                // Opens the user's feed through a module action whose payload is the context, user
                // id and nickname, with an empty nickname when no profile is bound.
                ModActions.execute(ModActionRequest.obtain()
                        .setActionName("FeedActionProvider")
                        .setPayload(new Tuples.Triple<>(getContext(), AccountManager.getInstance().getUserId(), userInfo == null ? "" : userInfo.getNickName()))
                        .setTarget("LaunchUserFeedActivity"));
                break;
            default:
                break;
        }
    }

    float pressX;
    float pressY;

    // A tap on the left part of the pager shows the previous picture, anywhere else the next one.
    public void handleSwipe(MotionEvent event) {
        // Stepping needs at least two pictures; with one or none, taps do nothing.
        if (avatars != null && avatars.getPictures() != null
                && avatars.getPictures().size() > 1) {
            float x = event.getX();
            event.getY();
            // The threshold is right minus two thirds of the width, with width / 3 rounded down
            // first. A pager at 0 with width 301 gives 301 - 200 = 101, so x below 101 goes back.
            if (x < avatarPager.getRight() - avatarPager.getWidth() / 3 * 2) {
                --currentIndex;
            } else {
                ++currentIndex;
            }
            // Clamp rather than wrap: a back tap on the first picture stays at 0, and a forward
            // tap on the last stays on it.
            if (currentIndex < 0) {
                currentIndex = 0;
            } else if (currentIndex >= avatars.getPictures().size()) {
                currentIndex = avatars.getPictures().size() - 1;
            }
            avatarPager.setCurrentPage(currentIndex);
        }
    }
}
