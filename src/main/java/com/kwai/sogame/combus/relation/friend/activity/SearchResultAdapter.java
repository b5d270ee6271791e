/*
 * Feeds a list with search results given through setResults. Each row reuses a tagged view holder,
 * shows the avatar and places the highlighted text either as the name or under a subtitle.
 * Clicking a row opens that user's profile. The count is zero until results are set, so the list
 * draws empty instead of failing.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;

import java.util.List;

class SearchResultAdapter extends BaseAdapter {
    final FriendSearchActivity activity;
    private List<SearchResultItem> results;

    SearchResultAdapter(FriendSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself, not a copy, and asks the list to redraw. Passing null empties
     * the list through getCount.
     */
    final void setResults(List<SearchResultItem> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemViewHolder holder;
        // Only a fresh view inflates the layout and looks up its children. A recycled view carries
        // the holder in its tag, so the tag must be set here.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_friend_normal, null);

            holder = new SearchItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.friend_normal_name);
            holder.avatarView = (SogameDraweeView) convertView.findViewById(R.id.friend_normal_icon);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.friend_normal_signature);

            convertView.setTag(holder);
        } else {
            holder = (SearchItemViewHolder) convertView.getTag();
        }

        final SearchResultItem item = results.get(position);
        holder.avatarView.setSmallImage(item.avatar);

        // With no subtitle, the highlighted text goes in the name slot and the second line is
        // hidden. Otherwise the subtitle goes in the name slot and the highlighted text in the
        // second line. Visibility is set in both branches because a recycled row keeps its last
        // state.
        if (TextUtils.isEmpty(item.subtitle)) {
            holder.nameView.setText(item.highlightedText);
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.nameView.setText(item.subtitle);
            holder.subtitleView.setText(item.highlightedText);
            holder.subtitleView.setVisibility(View.VISIBLE);
        }
        // The listener is bound again on every call, so a recycled row opens the profile of its
        // current item and not the item it was first built for.
        convertView.setOnClickListener(v -> {
            UserProfileActivity.launch(activity, activity.buildProfileParam(item.userId,
                    0, null));
        });
        return convertView;
    }
}
