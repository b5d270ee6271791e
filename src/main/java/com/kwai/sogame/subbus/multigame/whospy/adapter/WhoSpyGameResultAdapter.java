/*
 * Game-over result list. Each RecordItem's item type doubles as its view type: types 1 and 2 are
 * word title rows, and type 3 is a player row. setItems replaces the whole list and refreshes it.
 * A player row shows avatar, name, gender, a rule label and an add-friend control. Tapping the
 * control goes through AddFriendClickListener to the static listener, which queues a follow task
 * on a thread pool.
 */
package com.kwai.sogame.subbus.multigame.whospy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.multigame.whospy.data.RecordItem;

import java.util.ArrayList;
import java.util.List;

public class WhoSpyGameResultAdapter extends RecyclerView.Adapter{

    private Context context;

    /**
     * This listener is static, so every adapter instance and every AddFriendClickListener shares
     * it.
     */
    static OnAddFriendListener addFriendListener = new AddFriendCallback();


    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseRecyclerViewHolder) holder, position);
    }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    /**
     * The adapter owns this list; setItems copies the caller's elements into it, so later changes
     * to the caller's list are not seen until the next setItems.
     */
    private List<RecordItem> items = new ArrayList<>();


    public WhoSpyGameResultAdapter(Context context) {

        this.context = context;
    }

    /**
     * A null list is ignored and the old rows stay; an empty list clears the screen.
     */
    public void setItems(List<RecordItem> messages) {
        if(null == messages){
            return;
        }
        items.clear();
        this.items.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Types 1 and 2 share the title layout and type 3 uses the player layout; any other type
     * leaves the holder null, so items must carry type 1, 2 or 3.
     */
    public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder itemHolder = null;
        switch (viewType) {
            case 1:
            case 2:
                itemHolder = new BaseRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_whospy_item_title_tv, parent, false));
                break;
            case 3:
                itemHolder = new BaseRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_whospy_result_user, parent, false));
                break;
        }
        return itemHolder;
    }

    /**
     * Dispatches on the same type that getItemViewType reports, so each holder gets the binder
     * that matches the layout it was created with.
     */
    public void bindItemHolder(BaseRecyclerViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
            case 2:
                bindTitle(items.get(position),holder);
                break;
            case 3:
                bindUser(items.get(position), holder);
                break;
        }
    }

    /**
     * Type 1 formats the word into the spy-word string; every other type reaching here (type 2)
     * uses the civilian-word string.
     */
    private void bindTitle(RecordItem item, BaseRecyclerViewHolder holder){
        String word = item.getWord();
        if(item.getItemType() == 1){
            holder.getViewOfType(R.id.tv, TextView.class).setText(AppContext.getContext().getResources().getString(R.string.whospy_spy_word_result,word));
        }else{
            holder.getViewOfType(R.id.tv, TextView.class).setText(AppContext.getContext().getResources().getString(R.string.whospy_civilian_word_result,word));
        }
    }


    private void bindUser(RecordItem item, BaseRecyclerViewHolder holder){
        UserProfile userInfo = item.getUserProfile();
        Drawable drawable;
        // The current user's row gets a highlight background, and every other row is reset to
        // white, since recycled holders keep their last background.
        if(userInfo != null && AccountManager.getInstance().isUserId(userInfo.getUid())){
            holder.itemView.setBackgroundResource(R.drawable.spy_gameover_result_victory_mybg);
        }else{
            holder.itemView.setBackgroundResource(R.color.white);
        }
        // With a null profile, the avatar, name and gender views keep whatever a recycled holder
        // showed before.
        if(null != userInfo){
            holder.getViewOfType(R.id.avatar_iv, SogameDraweeView.class).setSmallImage(userInfo.getAvatar());
            NicknameTextView userNameView = holder.getViewOfType(R.id.name_tv, NicknameTextView.class);
            userNameView.setText(userInfo.getNickname());
            userNameView.setVipStyle(true,4,true);
            userNameView.setPayFrom(10);
            // The style is reset when the account type is not valid, so a recycled row does not
            // keep a previous player's VIP look.
            if(userInfo.hasValidAccountType()) userNameView.applyVipStyle();
            else userNameView.resetStyle();
            // Any gender that isMale rejects gets the female icon.
            if(GenderTypeEnum.isMale(userInfo.getGender())) {
                drawable = context.getResources().getDrawable(R.drawable.draw_gender_male_s);
                holder.getViewOfType(R.id.gender_iv, BaseImageView.class).setImageDrawable(drawable);
            }else{
                drawable = context.getResources().getDrawable(R.drawable.draw_gender_female_s);
                holder.getViewOfType(R.id.gender_iv, BaseImageView.class).setImageDrawable(drawable);
            }
        }
        // The old listener is cleared first, because only the last branch below installs a new one
        // and a recycled holder could otherwise keep a previous row's listener.
        holder.getView(R.id.add_friend_iv).setOnClickListener(null);
        // Three states: a friend or the user themself shows neither control; a request already
        // sent shows the waiting text; anyone else shows the button wired to this row's profile.
        if(userInfo != null && RelationUtils.isFriendOrSelf(userInfo.getUid())){
            holder.getView(R.id.add_friend_iv).setVisibility(View.GONE);
            holder.getView(R.id.wait_add_friend_tv).setVisibility(View.GONE);
        }else if(item.isFriendRequestSent()){
            holder.getView(R.id.add_friend_iv).setVisibility(View.GONE);
            holder.getView(R.id.wait_add_friend_tv).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.add_friend_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.wait_add_friend_tv).setVisibility(View.GONE);
            holder.getView(R.id.add_friend_iv).setOnClickListener(new AddFriendClickListener(this, userInfo));
        }

        // Every player item needs a non-null rule info. A non-empty label is shown on a round
        // rectangle with 3dp corners, filled with the label color after stripAlpha.
        if(!TextUtils.isEmpty(item.getRuleInfo().getLabel())){
            holder.getViewOfType(R.id.lable_tv, TextView.class).setText(item.getRuleInfo().getLabel());
            holder.getViewOfType(R.id.lable_tv, TextView.class).setBackground(AppUtils.createRoundRectDrawable(AppUtils.stripAlpha(item.getRuleInfo().getLabelColor()), DisplayUtils.dpToPx(AppContext.getContext(), 3f)));
            holder.getView(R.id.lable_tv).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.lable_tv).setVisibility(View.GONE);
        }

    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type is used directly as the view type, which ties createItemHolder's cases to
        // the RecordItem type values.
        return items.get(position).getItemType();
    }

    public interface OnAddFriendListener{
        void onAddFriend(long userId);
    }
}
