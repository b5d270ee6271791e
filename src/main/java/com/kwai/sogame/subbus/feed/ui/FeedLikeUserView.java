/*
 * Shows who liked a feed item as a 7-column grid of avatars under a like icon. bindUsers stores
 * the scene, sizes the grid for scene 4, requests uncached profiles for scenes 4 and 8, and hands
 * the ids to LikeAdapter. The adapter caps the grid at rowLimit rows when the total like count
 * exceeds it, and in mode 2 it turns the last cell into a more button that opens the feed detail
 * page. Tapping an avatar opens the signed-in user's own profile or another user's profile. The
 * row limit comes from the flu_rowLimit XML attribute, read once in initView.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.subbus.feed.FeedDetailActivity;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;

import java.util.List;

public class FeedLikeUserView extends ConstraintLayout {

    /**
     * Holds the avatar view of the most recently created holder, not of any one cell; bindItem
     * uses it only as a non-null check.
     */
    private SogameDraweeView avatarView;
    private BaseImageView likeIcon;
    /**
     * The most recently created more cell, which onClick compares by reference.
     */
    private BaseTextView moreView;
    private BaseRecyclerView userList;
    private LikeAdapter adapter;

    /**
     * Scene from the last bindUsers call; buildProfileParam converts it into the profile tag.
     */
    private int scene;
    private int avatarSize;
    private int rowLimit; // 显示多少排, 0为不限制

    public FeedLikeUserView(Context context) {
        super(context);
        initView(context, null);
    }

    public FeedLikeUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FeedLikeUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setLikeIconVisible(boolean visible) {
        if (likeIcon != null) {
            likeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * For scene 4 the list height fits every id: 15 ids give 15 / 7 = 2 rows plus 1 for the
     * remainder, so 3 * 36 dp; uids must not be null for that scene, and other scenes keep the
     * layout's height.
     */
    public void bindUsers(int scene, int count, List<Long> uids, String from) {
        this.scene = scene;
        if (scene == 4) {
            int rowCount = uids.size() % 7 == 0 ? uids.size() / 7 : uids.size() / 7 + 1;
            int height = rowCount * avatarSize;
            // Assumes the list sits directly in a ConstraintLayout; the params are edited in place
            // rather than set again.
            ViewGroup.LayoutParams params = userList.getLayoutParams();
            ((ConstraintLayout.LayoutParams) params).height = height;
        }
        if (adapter != null) {
            // bindItem reads profiles from the cache only, so these scenes request uncached ids
            // first; other scenes use whatever profiles are already cached.
            if (this.scene == 4 || this.scene == 8) {
                List<Long> uncachedIds = ProfileManager.getInstance().getUncachedIds(uids);
                ProfileManager.getInstance().loadProfiles(uncachedIds, "req_key_detail_like_users");
            }
            adapter.setData(scene, count, uids, from);
        }
    }

    /**
     * Every avatar cell is tagged with its position, so one click listener serves all cells and
     * the more button.
     */
    class LikeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private Context context;
        private int totalCount;
        private List<Long> users;
        private int mode;
        private String detailFrom;

        public LikeAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null list is ignored and the previous data stays; totalCount is the overall like
         * count, which can exceed uids.size() and drives the row cap.
         */
        public void setData(int scene, int totalCount, List<Long> uids, String from) {
            if (null == uids) return;
            mode = scene;
            detailFrom = from;
            this.totalCount = totalCount;
            // Kept by reference, not copied.
            users = uids;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseRecyclerViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // With a row limit, at most rowLimit * 7 cells show; for example, rowLimit 2 with 20
            // likes shows 14. This is based on totalCount, so bindItem clears positions past
            // users.size() with an empty avatar and no tag.
            if (rowLimit > 0 && users != null && totalCount > rowLimit * 7) {
                return rowLimit * 7;
            }
            return null == users ? 0 : users.size();
        }

        /**
         * Type 1 is the more cell, used only in mode 2 while the cap applies, and only at the last
         * capped slot; with rowLimit 1 that is position 6.
         */
        @Override
        public int getItemViewType(int position) {
            if (rowLimit > 0 && users != null && totalCount > rowLimit * 7) {
                if (mode == 2) {
                    if (position < rowLimit * 7 - 1) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }
            return 0;
        }

        @NonNull
        public BaseRecyclerViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            // The more cell is a 32 dp gray text view built in code, and its reference is kept in
            // moreView for onClick.
            if (viewType == 1) {
                moreView = new BaseTextView(getContext());
                moreView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 32.0F), DisplayUtils.dpToPx(getContext(), 32.0F)));
                moreView.setBackground(getContext().getResources().getDrawable(R.drawable.gray_e6e6e6_solid_ovil));
                moreView.setGravity(Gravity.CENTER);
                moreView.setTextColor(getResources().getColor(R.color.gray_b0b0b0));
                moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
                moreView.setText(getContext().getResources().getString(R.string.more));
                moreView.setOnClickListener(this);
                return new BaseRecyclerViewHolder(moreView);
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflate = inflater.inflate(R.layout.list_item_feed_like, parent, false);
            avatarView = inflate.findViewById(R.id.sdv_avatar);
            avatarView.setOnClickListener(this);
            return new BaseRecyclerViewHolder(inflate);
        }

        /**
         * Positions past users.size() exist only when the cap comes from totalCount; those avatar
         * cells are blanked and untagged so clicks ignore them.
         */
        public void bindItem(@NonNull BaseRecyclerViewHolder holder, int position) {
            if (null == users) return;
            if (position >= users.size()) {
                if (getItemViewType(position) == 0) {
                    holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage("");
                    holder.getView(R.id.sdv_avatar).setTag(null);
                }
                return;
            }
            if (getItemViewType(position) == 0) {
                // Only cached profiles are read here; a missing profile or an empty avatar shows a
                // blank image.
                long uid = users.get(position);
                ProfileCore profile = ProfileManager.getInstance().getProfile(uid);
                if (profile != null && !TextUtils.isEmpty(profile.getAvatar())) {
                    holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(profile.getAvatar());
                } else {
                    if (null != avatarView) {
                        holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage("");
                    }
                }
                // The tag is the adapter position, which onClick uses to look up the uid.
                holder.getView(R.id.sdv_avatar).setTag(position);
            }
        }

        @Override
        public void onClick(View v) {
            // The more cell opens the feed detail page with detailFrom as the feed id, which is
            // the from value passed to bindUsers; an empty value does nothing.
            if (v == moreView) {
                if (!TextUtils.isEmpty(detailFrom)) {
                    FeedDetailActivity.startWithFeedId(context, detailFrom);
                }
                return;
            }
            if (v.getId() == R.id.sdv_avatar && v.getTag() != null) {
                int position = (int) v.getTag();
                // users.get returns a Long, so a null entry stops here before it is unboxed.
                if (null == users || users.get(position) == null) return;
                long uid = users.get(position);
                // The signed-in user goes to their own profile page; anyone else gets a
                // UserProfileParam built from the current scene.
                if (AccountManager.getInstance().isUserId(uid)) {
                    MyProfileActivity.start(getContext());
                } else {
                    UserProfileActivity.launch(getContext(), buildProfileParam(uid));
                }
            }
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        // Without attributes, as from the one-argument constructor, rowLimit stays 0 and the grid
        // is uncapped.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FeedLikeUserView);
            // The row limit defaults to 0, which means no limit.
            rowLimit = ta.getInt(R.styleable.FeedLikeUserView_flu_rowLimit, 0);
            ta.recycle();
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        inflate(getContext(), R.layout.view_feed_like_user, this);
        likeIcon = findViewById(R.id.iv_like);
        userList = findViewById(R.id.rv_like_user);
        adapter = new LikeAdapter(getContext());
        // Seven columns here must match the 7 used in bindUsers and in the adapter's row cap.
        userList.setLayoutManager(new GridLayoutManager(getContext(), 7));
        addSpacingDecoration(userList);
        userList.setAdapter(adapter);
        // 36 dp per row, used only for the scene 4 height.
        avatarSize = DisplayUtils.dpToPx(getContext(), 36.0F);
    }

    private void addSpacingDecoration(BaseRecyclerView recyclerView) {
        recyclerView.addItemDecoration(new FeedLikeUserItemDecoration(this));
    }

    /**
     * Fills what the profile page receives for a user opened from a like list: a previous-page
     * code, the converted scene as tag, and a Friend with this uid and a find-way type.
     */
    private UserProfileParam buildProfileParam(long uid) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(19);
        param.setTag(String.valueOf(FeedSceneEnum.convertScene(scene)));
        Friend friend = new Friend();
        friend.setUid(uid);
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 26;
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }
}
