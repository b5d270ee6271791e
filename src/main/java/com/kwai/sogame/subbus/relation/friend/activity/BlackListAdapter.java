/*
 * Feeds a sectioned list of blocked users, in which section header rows and user rows are mixed.
 * Two view types keep recycled views of each kind apart. The items, the section titles and the map
 * from title to position are copied in by setters. All three setters must be called before the
 * list asks for counts or sections, and none of them redraws, so the caller must call
 * notifyDataSetChanged. The SectionIndexer methods map between section titles and item positions
 * for fast scrolling.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BlackListAdapter extends BaseAdapter implements SectionIndexer {
    final BlackListActivity activity;
    /**
     * Package-visible so that ItemClickListener can read the row at a position when it is clicked.
     */
    List<ListItem> items;
    /**
     * Maps a section title to the position of its header row in items.
     */
    private Map<String, Integer> sectionPositions;
    private List<String> sectionTitles;

    BlackListAdapter(BlackListActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the list so that later changes to the caller's list do not change the rows without a
     * redraw. The ArrayList copy constructor throws on a null argument.
     */
    public void setItems(List<ListItem> items) {
        this.items = new ArrayList<>(items);
    }

    public void setSectionPositions(Map<String, Integer> sectionPositions) {
        this.sectionPositions = new HashMap<>(sectionPositions);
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

    @Override
    public int getViewTypeCount() {
        // section & normal items
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal of the type is used as the view type. ItemType must therefore map onto
        // ordinals 0 and 1 to stay within the count of 2 returned above.
        return items.get(position).type.ordinal();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (items.get(position).type == BlackListActivity.ItemType.SECTION) {
            SectionHolder sectionHolder;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_friend_section,
                        null);
                sectionHolder = new SectionHolder();
                sectionHolder.title = (TextView) convertView
                        .findViewById(R.id.friend_section_title);
                convertView.setTag(sectionHolder);
            } else {
                sectionHolder = (SectionHolder) convertView.getTag();
            }
            // Header rows show only the title of their item.
            sectionHolder.title.setText(items.get(position).title);
            // Header rows are not clickable, and both listeners are cleared on every bind.
            convertView.setOnClickListener(null);
            convertView.setOnLongClickListener(null);
        } else {
            NormalHolder nomalHolder;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_friend_normal,
                        null);
                nomalHolder = new NormalHolder();
                nomalHolder.name = (TextView) convertView.findViewById(R.id.friend_normal_name);
                nomalHolder.icon = (SogameDraweeView) convertView.findViewById(R.id.friend_normal_icon);
                nomalHolder.signature = (TextView) convertView.findViewById(R.id.friend_normal_signature);
                convertView.setTag(nomalHolder);
            } else {
                nomalHolder = (NormalHolder) convertView.getTag();
            }
            nomalHolder.name.setText(RelationUtils.getShowName(items.get(position).profile.getCoreProfile().getUser()));
            nomalHolder.icon.setAvatarSize1(RelationUtils.getDisplayName(items.get(position).profile.getCoreProfile().getUser()));

            // The signature line is always hidden for blocked users.
            nomalHolder.signature.setVisibility(View.GONE);

            // A new listener is made on every bind and captures this position. It looks the item
            // up again when the row is clicked.
            convertView.setOnClickListener(new ItemClickListener(this, position));

        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Returns the titles as a String array, in the same order as sectionTitles, which is the
        // index order that the other two methods use.
        String[] sections = new String[sectionTitles.size()];
        sectionTitles.toArray(sections);
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The Integer from the map is unboxed, so every title in sectionTitles needs an entry in
        // sectionPositions.
        return sectionPositions.get(sectionTitles.get(sectionIndex));
    }

    @Override
    public int getSectionForPosition(int position) {
        // An empty list reports section 0 instead of indexing into items.
        if (items.size() == 0) {
            return 0;
        }
        // Looks up the title of the row among the section titles. indexOf returns -1 when that
        // title is not among them.
        return sectionTitles.indexOf(items.get(position).title);
    }
}
