/*
 * Drives the chat-room invite sheet. Three fixed rows come first: a share view, an empty-state
 * placeholder and a title. One row per invite candidate follows. Tapping a candidate row flips its
 * `selected` flag and redraws the list, and `computeItemCount` later collects the uids of every
 * selected candidate. The placeholder and the title switch between shown and hidden depending on
 * whether `inviteList` is empty.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import com.kwai.sogame.combus.ui.view.ShareView;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInviteItem;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomInviteAdapter extends MyListViewAdapter {
    private List<ChatRoomInviteItem> inviteList = new ArrayList<>();
    private Context context2;
    private LayoutInflater inflater;
    private ShareView.ShareListener shareHandler;
    /**
     * The row's tag is set to its `ChatRoomInviteItem` in `bindDataItem` before this listener is
     * attached. The toggle updates the shared item object, so the selection survives rebinding.
     */
    private View.OnClickListener itemClickListener = v -> {
        ChatRoomInviteItem item = (ChatRoomInviteItem) v.getTag();
        item.selected = !item.selected;
        safeNotifyDataSetChanged();
    };

    public ChatRoomInviteAdapter(Context context, RecyclerView recyclerView, ShareView.ShareListener shareHandler) {
        super(context, recyclerView);
        this.context2 = context;
        this.shareHandler = shareHandler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getDataCount() {
        // The three fixed leading rows are counted on top of the invites, so an empty invite list
        // still yields 3 rows.
        return inviteList.size() + 3;
    }

    // positions 0..2 are share, empty placeholder and title; invite items follow
    @Override
    public int getDataItemViewType(int position) {
        // Positions 0, 1 and 2 map to types 1, 2 and 3. Every later position is an invite row,
        // type 4.
        switch (position) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 4;
        }
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseRecyclerViewHolder baseRecyclerViewHolder = null;
        switch (viewType) {
            // The invite row layout, which `bindDataItem` and `prepareDataItem` fill and reset by
            // view id.
            case 4:
                view = inflater.inflate(R.layout.item_chatroom_invite, parent, false);
                baseRecyclerViewHolder = new BaseRecyclerViewHolder(view);
                break;
            case 1:
                // The share row is built in code, wired to the share listener passed to the
                // constructor and set to show the cipher option.
                ShareView shareView = new ShareView(context2);
                shareView.setShareListener(shareHandler);
                shareView.setShowCipher(true);
                baseRecyclerViewHolder = new BaseRecyclerViewHolder(shareView);
                break;
            case 3:
                view = createHeaderView();
                baseRecyclerViewHolder = new BaseRecyclerViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.view_chatroom_invite_empty, parent, false);
                baseRecyclerViewHolder = new BaseRecyclerViewHolder(view);
                break;
            default:
                // Only the four types from `getDataItemViewType` get a holder; any other type
                // returns null.
                break;
        }
        return baseRecyclerViewHolder;
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 4:
                // Invite data starts at position 3, so the guard keeps `position - 3` from going
                // negative.
                if (position < 3) {
                    break;
                }
                ChatRoomInviteItem item = inviteList.get(position - 3);
                if (item != null) {
                    holder.itemView.setTag(item);
                    holder.getViewOfType(R.id.img_item_chatroom_invite_avatar, SogameDraweeView.class).setSmallImage(item.profile.getAvatar());
                    // `INVISIBLE` rather than `GONE` keeps the row's layout the same whether the
                    // candidate is online or not.
                    holder.getView(R.id.txt_item_chatroom_invite_online).setVisibility(item.status.isOnline() ? View.VISIBLE : View.INVISIBLE);
                    holder.getViewOfType(R.id.txt_item_chatroom_invite_name, BaseTextView.class).getPaint().setFakeBoldText(true);
                    holder.getViewOfType(R.id.txt_item_chatroom_invite_name, BaseTextView.class).setText(item.profile.getNickname());
                    holder.getViewOfType(R.id.txt_item_chatroom_invite_name, BaseTextView.class).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            GenderTypeEnum.isMale(item.profile.getGender()) ? context2.getResources().getDrawable(R.drawable.maleicon) : context2.getResources().getDrawable(R.drawable.femaleicon), null);
                    if (TextUtils.isEmpty(item.profile.getDescription())) {
                        holder.getView(R.id.txt_item_chatroom_invite_signature).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.txt_item_chatroom_invite_signature).setVisibility(View.VISIBLE);
                        holder.getViewOfType(R.id.txt_item_chatroom_invite_signature, BaseTextView.class).setText(item.profile.getDescription());
                    }
                    holder.getView(R.id.img_item_chatroom_invite_select).setVisibility(View.VISIBLE);
                    // An already-invited candidate always shows the selected icon. Otherwise the
                    // icon follows the `selected` flag toggled by row clicks.
                    holder.getViewOfType(R.id.img_item_chatroom_invite_select, BaseImageView.class).setImageResource(
                            item.invited ? R.drawable.invite_cell_selected : (item.selected ? R.drawable.invite_cell_select : R.drawable.invite_cell_unselect));
                    holder.itemView.setOnClickListener(itemClickListener);
                }
                break;
            case 2:
                // With no invites, the placeholder stretches to the parent's height. Otherwise it
                // is hidden and shrunk to 1 pixel so it takes almost no space.
                if (inviteList.isEmpty()) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.itemView.setLayoutParams(params);
                } else {
                    holder.itemView.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                    params.height = 1;
                    holder.itemView.setLayoutParams(params);
                }
                break;
            case 3:
                // The title row is hidden while there are no invites to head.
                holder.itemView.setVisibility(inviteList.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder item) {
        if (item.getItemViewType() == 4) {
            item.getViewOfType(R.id.img_item_chatroom_invite_avatar, SogameDraweeView.class).setSmallImage("");
            item.getView(R.id.txt_item_chatroom_invite_online).setVisibility(View.INVISIBLE);
            item.getViewOfType(R.id.txt_item_chatroom_invite_name, BaseTextView.class).setText("");
            item.getViewOfType(R.id.txt_item_chatroom_invite_signature, BaseTextView.class).setText("");
            item.getView(R.id.img_item_chatroom_invite_select).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike the other setters in these adapters, this one clears the list even for an empty
     * input, which brings back the empty placeholder. The list is expected to be non-null.
     */
    public void setInvites(List<ChatRoomInviteItem> invites) {
        inviteList.clear();
        inviteList.addAll(invites);
        safeNotifyDataSetChanged();
    }

    /**
     * Despite its name, this returns the uids of the selected candidates in list order, not a
     * count. Null entries are skipped, and already-invited entries are included only if their
     * `selected` flag is set.
     */
    public List<Long> computeItemCount() {
        List<Long> invites = new ArrayList<>();
        for (ChatRoomInviteItem invite : inviteList) {
            if (invite != null && invite.selected) {
                invites.add(invite.profile.getUid());
            }
        }
        return invites;
    }

    /**
     * The title row is 36dp tall, with 13dp left and 12dp top padding, a dot drawable on the left
     * 9dp from the text, and 14dp bold text.
     */
    private View createHeaderView() {
        BaseTextView textView = new BaseTextView(context2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = DisplayUtils.dpToPx(context2, 36.0F);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(DisplayUtils.dpToPx(context2, 13.0F), DisplayUtils.dpToPx(context2, 12.0F), 0, 0);
        textView.setText(R.string.chatroom_invite_friend_tag);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.maincolor1_point_10dp, 0, 0, 0);
        textView.setCompoundDrawablePadding(DisplayUtils.dpToPx(context2, 9.0F));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        textView.setTextColor(context2.getResources().getColor(R.color.color4));
        textView.getPaint().setFakeBoldText(true);
        return textView;
    }
}
