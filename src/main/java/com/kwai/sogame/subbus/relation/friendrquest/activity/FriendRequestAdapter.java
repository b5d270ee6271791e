/*
 * Holds the friend-request rows for FriendAddActivity's list and binds each one to an avatar, a
 * name with a gender icon, an optional message and a follow button. The activity feeds it through
 * setRequests, addRequests and clearRequests, and reads getRequests to decide the header's
 * new-friend state. Each row view and its button carry the request as a tag, so one onClick serves
 * both. A tap on the button follows through the activity's followPresenter; any other tap opens
 * the user's profile.
 */
package com.kwai.sogame.subbus.relation.friendrquest.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.subbus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.subbus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.relation.profile.data.UserProfileParam;

import java.util.ArrayList;
import java.util.List;

class FriendRequestAdapter extends MyListViewAdapter implements View.OnClickListener {

    final FriendAddActivity activity;

    private final int iconRadius = DisplayUtils.dip2px(context, 18.0F);
    /**
     * Starts empty and is never set to null by this class. setRequests keeps the caller's list
     * object itself, so later clearRequests and addRequests change that same list.
     */
    private List<FriendRequest> requests = new ArrayList<>();

    public FriendRequestAdapter(FriendAddActivity context, Context context1, RecyclerView recyclerView) {
        super(context1, recyclerView);
        activity = context;
    }

    public List<FriendRequest> getRequests() {
        return requests;
    }

    /**
     * Null or empty input is ignored and the current rows stay, so this cannot be used to clear
     * the list.
     */
    public void setRequests(final List<FriendRequest> requests) {
        if (requests == null || requests.isEmpty()) {
            return;
        }
        this.requests = requests;
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows; for example, two shown rows plus a page of three gives
     * five. A null or empty page changes nothing and skips the redraw.
     */
    public void addRequests(final List<FriendRequest> requests) {
        if (requests == null || requests.isEmpty()) {
            return;
        }

        if (this.requests == null) {
            this.requests = requests;
        } else {
            this.requests.addAll(requests);
        }
        notifyDataSetChanged();
    }

    public void clearRequests() {
        if (requests != null) {
            requests.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        return requests == null ? 0 : requests.size();
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int i) {
        // Listeners are set once per created view, not per bind; the tags set in
        // onBindDataViewHolder tell onClick which request a recycled view currently shows.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_friend_request, parent, false);
        view.setOnClickListener(this);
        view.findViewById(R.id.friend_request_operation).setOnClickListener(this);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        //获取当前项利用Holder去进行数据绑定
        FriendRequest request = requests.get(position);
        // A null entry returns before anything is set, so a recycled view keeps its previous tags
        // and text.
        if (request == null) {
            return;
        }
        //给当前item添加的list_item_friend_requestTag为当前的friendRequst实例
        holder.itemView.setTag(R.id.tag_item_data, request);
        //给follow btn添加Tag
        holder.getView(R.id.friend_request_operation).setTag(R.id.tag_item_data, request);

        holder.findView(R.id.friend_request_icon, SogameDraweeView.class)
                .setAvatarSize1(RelationUtils.getDisplayName(request.getProfile()));
        holder.findView(R.id.friend_request_name, TextView.class)
                .setText(RelationUtils.getShowName(request.getProfile()));

        // The icon is chosen from the request's source type: male when GenderTypeEnum.isMale
        // accepts it, female for every other value.
        if (GenderTypeEnum.isMale(request.getSourceType())) {
            holder.findView(R.id.friend_request_name, BaseTextView.class).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.global_icon_gender_male, 0);
        } else {
            holder.findView(R.id.friend_request_name, BaseTextView.class).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.global_icon_gender_female, 0);
        }
        bindDetail(holder.findView(R.id.friend_request_detail, TextView.class), request);

        // Users that RelationManager reports as related get a disabled button with the
        // already-followed text. Otherwise the button is re-enabled, which a recycled view needs
        // after showing a related user.
        if (SingletonManager.getInstance(RelationManager.class).isRelated(request.getId())) {
            holder.findView(R.id.friend_request_operation, TextView.class).setEnabled(false);
            holder.findView(R.id.friend_request_operation, TextView.class).setText(R.string.already_follow);
        } else {
            holder.findView(R.id.friend_request_operation, TextView.class).setEnabled(true);
            holder.findView(R.id.friend_request_operation, TextView.class).setText(R.string.follow_other);
        }
    }

    @Override
    public void onBindHeaderViewHolder(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindLoadMoreViewHolder(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindEmptyViewHolder(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindFooterViewHolder(BaseRecyclerViewHolder holder) {

    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    /**
     * A null or empty message hides the detail line with GONE, so rows without a message take no
     * space for it.
     */
    private void bindDetail(TextView msgTxt, FriendRequest request) {
        String msg = request.getMessage();
        if (TextUtils.isEmpty(msg)) {
            msgTxt.setVisibility(View.GONE);
        } else {
            msgTxt.setVisibility(View.VISIBLE);
            msgTxt.setText(msg);
        }
    }

    @Override
    public void onClick(View v) {
        //在点击itemView的时候获取其个性化Tag为FriendRequest实例
        Object obj = v.getTag(R.id.tag_item_data);
        if (obj instanceof FriendRequest) {
            FriendRequest request = ((FriendRequest) obj);
            // The button sends a follow request with the request's id and status and logs the
            // follow with fixed values; a tap anywhere else on the row opens the profile page.
            if (v.getId() == R.id.friend_request_operation) {
                // 关注ta
                activity.followPresenter.request(request.getId(), request.getStatus(), "");
                RelationUtils.logFollowUser("11", "", "", "",
                        request.getId(), null);
            } else {
                // 跳转用户主页
                UserProfileActivity.start(activity, buildProfileParam(request));
            }
        }
    }

    /**
     * Copies the request's id and find-way details (phone number, its MD5, discussion id and
     * phone-book name) into the Friend for the profile page, with the request status as find type
     * and prePage fixed at 14.
     */
    private UserProfileParam buildProfileParam(FriendRequest request) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(14);
        Friend friend = new Friend();
        friend.setUserId(request.getId());
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.findType = request.getStatus();
        findWay.phoneNo = request.getPhoneNo();
        findWay.phoneNoMd5 = request.getPhoneNoMd5();
        findWay.discussionId = request.getDiscussionId();
        findWay.phoneBookName = request.getPhoneBookName();
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }
}
