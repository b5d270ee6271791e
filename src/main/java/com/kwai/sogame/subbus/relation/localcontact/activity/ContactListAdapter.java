/*
 * Feeds an IndexableListView with a flat list of section-header rows and contact rows. It also
 * implements SectionIndexer, so the index bar can jump between letters. It keeps its own copies of
 * the activity's rows, its section-to-position map and its section titles, which the three setters
 * supply before use. getView inflates one of two layouts by row type and reuses recycled views
 * through their tags. Contact rows open a user profile on click and get a follow button whose
 * state is read from RelationUtils on every bind.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.subbus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.relation.profile.data.UserProfileParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ContactListAdapter extends BaseAdapter implements SectionIndexer {

    final ContactsActivity activity;

    private List<ListItem> items;
    private Map<String, Integer> sectionIndexMap;
    private List<String> sectionTitles;

    ContactListAdapter(ContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores a copy, so rows added to the passed list later appear only after another setItems
     * call. It must run before the adapter is attached, because items starts out null and getCount
     * reads it.
     */
    public void setItems(List<ListItem> items) {
        this.items = new ArrayList<>(items);
    }

    public void setSectionIndexMap(Map<String, Integer> sectionIndexMap) {
        this.sectionIndexMap = new HashMap<>(sectionIndexMap);
    }

    public void setSectionTitles(List<String> sectionTitles) {
        this.sectionTitles = new ArrayList<>(sectionTitles);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * There is one view type per ItemType constant: getItemViewType returns the ordinal (SECTION
     * 0, NORMAl 1), which must stay below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list keeps a separate recycling pool for each view type, so any convertView passed
        // in was built for the same row kind and the tag cast matches this branch.
        if (items.get(position).type == ItemType.SECTION) {
            ContactsViewHolder holder = null;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_friend_section, null, false);
                holder = new ContactsViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.friend_section_title);
                convertView.setTag(holder);
            } else {
                holder = (ContactsViewHolder) convertView.getTag();
            }
            holder.textView.setText(items.get(position).text);
            // Header rows get no click action.
            convertView.setOnClickListener(null);
        } else {
            ContactItemViewHolder holder = null;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_contact, null, false);
                holder = new ContactItemViewHolder();
                holder.icon = (SogameDraweeView) convertView.findViewById(R.id.friend_request_icon);
                holder.name = (BaseTextView) convertView.findViewById(R.id.friend_request_name);
                holder.detail = (BaseTextView) convertView.findViewById(R.id.friend_request_detail);
                holder.operation = (BaseTextView) convertView.findViewById(R.id.friend_request_operation);
                convertView.setTag(holder);
            } else {
                holder = (ContactItemViewHolder) convertView.getTag();
            }
            holder.name.setText(items.get(position).contact.getName());
            // Fills the format placeholder of the string resource with the profile nickname.
            holder.detail.setText(String.format(activity.getString(R.string.friend_add_contact_nick), items.get(position).contact.getProfile().getNickName()));
            holder.icon.setAvatarSize1(RelationUtils.getDisplayName(items.get(position).contact.getProfile()));
            // The lambda calls items.get(position) when the click happens, so it reads whatever
            // row holds that position at that moment.
            convertView.setOnClickListener(view -> UserProfileActivity.start(activity, buildProfileParam(items.get(position).contact.getProfile().getUserId())));
            // Runs on every getView, so notifyDataSetChanged after a follow or friend change
            // refreshes the button.
            bindFollowButton(holder.operation, items.get(position));
        }
        return convertView;
    }

    /**
     * Builds the parameter for the profile screen: a Friend that carries only the user id and a
     * find-way of type 5, with previous page 7. The same 5 is passed to the follow request in
     * bindFollowButton.
     */
    private UserProfileParam buildProfileParam(long userId) {
        UserProfileParam pageParam = new UserProfileParam();
        pageParam.setPrePage(7);
        Friend friend = new Friend();
        friend.setUserId(userId);
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 5;
        friend.setFindWay(findWay);
        pageParam.setFriend(friend);
        return pageParam;
    }

    /**
     * Returns the titles in order, 'A' through 'Z' and then '#', as ContactsActivity.initSections
     * creates them.
     */
    @Override
    public Object[] getSections() {
        String[] arr = new String[sectionTitles.size()];
        sectionTitles.toArray(arr);
        return arr;
    }

    /**
     * Looks up the row position recorded for the title. Example with sort keys "9x", "Bob" and
     * "Carl": 'A' and 'B' map to 0, 'C' maps to 2, and 'D' through 'Z' and '#' map to 4.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionIndexMap.get(sectionTitles.get(sectionIndex));
    }

    /**
     * Every row's text is its section letter, for headers and contacts alike, so indexOf gives the
     * section. For example, a contact filed under 'C' gives 2 and one filed under '#' gives 26. An
     * empty list returns 0 at once.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (items.size() == 0) {
            return 0;
        }
        return sectionTitles.indexOf(items.get(position).text);
    }

    /**
     * If the user is already a friend or followed, the button is disabled and has no listener.
     * Otherwise a tap sends a follow request through the activity's presenter and logs it. The
     * text is not changed here; the row updates when an event makes the activity call
     * notifyDataSetChanged.
     */
    private void bindFollowButton(BaseTextView operation, ListItem item) {
        long targetId = item.contact.getProfile().getUserId();
        if (RelationUtils.isFriendOrFollowing(targetId)) {
            operation.setEnabled(false);
            operation.setText(R.string.already_follow);
            operation.setOnClickListener(null);
        } else {
            operation.setEnabled(true);
            operation.setText(R.string.follow_other);
            operation.setOnClickListener(v -> {
                activity.followController.request(targetId, 5, "");
                RelationUtils.logFollowUser("6", "", "", "", targetId, null);
            });
        }
    }
}
