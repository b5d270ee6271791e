/*
 * Summary row for glory achievements: it shows a stacked row of friend avatars beside a count and
 * opens GloryRankActivity when the friend area is tapped. bindGloryData drives the work. It builds
 * one avatar view per top friend uid through addAvatarViews and chains their constraints from
 * right to left. It then loads each friend's avatar from the profile lookup, in reverse order.
 */
package com.kwai.sogame.subbus.glory.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.glory.data.GloryAchievementSummary;
import com.kwai.sogame.subbus.glory.rank.GloryRankActivity;

import app.core.AppContext;
import app.core.ViewClickListener;

public class MyGloryHeadView extends ConstraintLayout {

    /**
     * Pixel sizes are computed once from the application context when the class loads, not once
     * per instance.
     */
    private static final int AVATAR_SIZE = DisplayUtils.dpToPx(AppContext.getContext(), 21);
    private static final int AVATAR_MARGIN = DisplayUtils.dpToPx(AppContext.getContext(), 13);

    private SogameDraweeView[] avatarViews;

    private View friendClickView;

    public MyGloryHeadView(Context context) {
        super(context);
        initView();
    }

    public MyGloryHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyGloryHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_glory_head, this);
        friendClickView = findViewById(R.id.friend_click_view);
        friendClickView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                GloryRankActivity.start(getContext());
            }
        });
    }

    private SogameDraweeView createAvatarView() {
        SogameDraweeView sogameDraweeView = (SogameDraweeView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_glory_head_avatar, null);
        // Each avatar needs its own id because the next avatar constrains its right edge to this
        // one.
        sogameDraweeView.setId(generateViewId());
        // The view is inflated without a parent, so its ConstraintLayout params are built here: a
        // 21dp square centred vertically on the friend title text.
        LayoutParams layoutParams = new LayoutParams(AVATAR_SIZE, AVATAR_SIZE);
        layoutParams.bottomToBottom = R.id.friend_glory_title_tv;
        layoutParams.topToTop = R.id.friend_glory_title_tv;
        sogameDraweeView.setLayoutParams(layoutParams);
        return sogameDraweeView;
    }

    /**
     * Requires avatarCount of at least one, since element 0 is read below. Avatar 0 sits just left
     * of the number text. Each later avatar aligns its right edge with the previous avatar's right
     * edge, inset by a 13dp margin. With 21dp avatars, each one overlaps its neighbour by 8dp and
     * the row grows leftward. Later avatars are added later, so they draw above the earlier ones.
     */
    private void addAvatarViews(int avatarCount) {
        avatarViews = new SogameDraweeView[avatarCount];
        for (int i = 0; i < avatarCount; i++) {
            avatarViews[i] = createAvatarView();
            addView(avatarViews[i]);
        }
        LayoutParams layoutParams;
        layoutParams = (LayoutParams) avatarViews[0].getLayoutParams();
        layoutParams.rightToLeft = R.id.friend_glory_num_tv;
        for (int i = 1; i < avatarCount; i++) {
            layoutParams = (LayoutParams) avatarViews[i].getLayoutParams();
            layoutParams.rightToRight = avatarViews[i - 1].getId();
            layoutParams.rightMargin = AVATAR_MARGIN;
        }
    }

    public void bindGloryData(GloryAchievementSummary data) {
        int avatarCount = data.getTopFriendUids().size();
        // Returning here keeps addAvatarViews from reading element 0 of an empty array.
        if (avatarCount == 0) {
            return;
        }
        addAvatarViews(avatarCount);
        for (int i = 0; i < avatarCount; i++) {
            ProfileCore profile = RelationUtils.findProfileCore(data.getTopFriendUids().get(i), false, false);
            if (profile != null) {
                // The index is reversed: with three uids, uid 0 fills avatar 2 at the far left and
                // uid 2 fills avatar 0 next to the number. A null profile leaves that slot without
                // an image.
                avatarViews[avatarCount - i - 1].setSmallImage(profile.getAvatar());
            }
        }
    }

}
