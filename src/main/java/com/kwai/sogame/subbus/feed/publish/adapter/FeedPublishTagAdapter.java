/*
 * Shows a row of tag chips: a location chip, a topic chip, optional topic chips and a trailing
 * custom-topic chip. The position field of each TopicSelectItem names the chip's kind, and bindTag
 * draws padding, icon, color and text from that kind and its selected flag. setTopics rebuilds the
 * topic chips from a given list, selectTopic and updateTopicState move the selection among them,
 * and clearSelection drops it. Each change is followed by a matching notify call, and clicks on
 * any chip go to one shared listener that reads the item from the view's tag.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.publish.data.TopicSelectItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FeedPublishTagAdapter extends RecyclerView.Adapter {

    /**
     * Computed once from the app context when the class loads, so AppContext must be ready before
     * this class is first used. Chips with a leading icon use the 8 dp left padding; the 12 dp
     * value pads the right side, and both sides when no icon is shown.
     */
    private static final int PADDING_LEFT = DisplayUtils.dpToPx(AppContext.getContext(), 8);
    private static final int PADDING_HORIZONTAL = DisplayUtils.dpToPx(AppContext.getContext(), 12);
    private static final int PADDING_TOP = DisplayUtils.dpToPx(AppContext.getContext(), 8.5F);
    private static final int PADDING_BOTTOM = DisplayUtils.dpToPx(AppContext.getContext(), 7.5F);
    private Context context;
    /**
     * Index 0 holds the location chip and index 1 the topic chip, because initDefaultTags adds
     * them first and no method here removes kinds 1 or 2; updateLocation and selectTopic depend on
     * this.
     */
    List<TopicSelectItem> tags;
    TagListener tagListener;

    private View.OnClickListener clickListener;

    public FeedPublishTagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
        clickListener = new TagClickListener(this);
        initDefaultTags();
    }

    // item positions: 1 location, 2 topic, 3 featured topic, 4 stored topic, 5 custom topic
    private void initDefaultTags() {
        TopicSelectItem location = new TopicSelectItem(1, false);
        tags.add(location);
        TopicSelectItem topic = new TopicSelectItem(2, false);
        tags.add(topic);
    }

    @NonNull
    public BaseRecyclerViewHolder createTagViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_publish_tag, parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        // Every chip shares one layout and one click listener; the view type is ignored.
        view.setOnClickListener(clickListener);
        return holder;
    }

    public void bindTag(@NonNull BaseRecyclerViewHolder viewHolder, int position) {
        if (tags.size() <= position) {
            return;
        }

        TopicSelectItem item = tags.get(position);
        if (item == null) {
            return;
        }

        // The item is stored on the view tag so the shared click listener can read it.
        viewHolder.itemView.setTag(R.id.tag_item_data, item);
        BaseTextView textView = viewHolder.getViewOfType(R.id.txt_item_publish_tag, BaseTextView.class);
        // Chip views are recycled across kinds, so each branch sets its own icon and text color.
        switch (item.position){
            case 1:
                textView.setPadding(PADDING_LEFT, PADDING_TOP, PADDING_HORIZONTAL, PADDING_BOTTOM);
                if (item.selected){
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_icon_location_purple_s_normal,0,0,0);
                    textView.setTextColor(context.getResources().getColor(R.color.color_222222));
                    textView.setText(item.keyword);
                }else{
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_icon_location_gray_s_normal,0,0,0);
                    textView.setTextColor(context.getResources().getColor(R.color.greycolor_03));
                    if (TextUtils.isEmpty(item.keyword)){
                        textView.setText(R.string.feed_publish_location_default);
                    }else{
                        textView.setText(item.keyword);
                    }
                }
                break;
            case 2:
                textView.setTextColor(context.getResources().getColor(R.color.color_222222));
                // After setTopics runs, the topic chip is selected and shows the collapse text
                // with no icon, hence the even 12 dp padding on both sides.
                if (item.selected){
                    textView.setPadding(PADDING_HORIZONTAL, PADDING_TOP, PADDING_HORIZONTAL, PADDING_BOTTOM);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    textView.setText(R.string.feed_publish_topic_collapse);
                }else{
                    textView.setPadding(PADDING_LEFT, PADDING_TOP, PADDING_HORIZONTAL, PADDING_BOTTOM);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_icon_label_purple_s_normal,0,0,0);
                    textView.setText(R.string.feed_publish_topic_default);
                }
                break;
            case 3:
            case 4:
                if (item.topic != null){
                    textView.setText(item.topic.topicName);
                    textView.setPadding(PADDING_LEFT, PADDING_TOP, PADDING_HORIZONTAL, PADDING_BOTTOM);
                }
                if (item.selected){
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_icon_label_purple_s_normal,0,0,0);
                    textView.setTextColor(context.getResources().getColor(R.color.color_222222));
                }else{
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_icon_label_gray_s_normal,0,0,0);
                    textView.setTextColor(context.getResources().getColor(R.color.greycolor_03));
                }
                break;
            case 5:
                textView.setPadding(PADDING_LEFT, PADDING_TOP, PADDING_HORIZONTAL, PADDING_BOTTOM);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_icon_label_purple_s_normal,0,0,0);
                textView.setTextColor(context.getResources().getColor(R.color.color_222222));
                textView.setText(R.string.feed_publish_topic_custom);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void updateLocation(String keyword,boolean isSelected) {
        // Depends on index 0 being the location chip; with an empty list nothing happens.
        if (tags.size() > 0) {
            TopicSelectItem locationItem = tags.get(0);
            locationItem.selected = isSelected;
            locationItem.keyword = keyword;
            notifyItemChanged(0);
        }
    }

    public void setTopics(@Nullable List<FeedTopic> list) {
        // First pass: marks the topic chip selected and removes every listed, stored and custom
        // chip, which leaves the location and topic chips.
        Iterator<TopicSelectItem> iterator = tags.iterator();
        while (iterator.hasNext()) {
            TopicSelectItem topicSelectItem = iterator.next();
            switch (topicSelectItem.position) {
                case 2:
                    topicSelectItem.selected = true;
                    break;
                case 5:
                case 3:
                case 4:
                    iterator.remove();
                    break;
            }
        }
        // Null or empty input still ends with a custom chip, giving the order location, topic,
        // custom.
        if (list == null || list.isEmpty()) {
            TopicSelectItem selectItem = new TopicSelectItem(5, false);
            tags.add(selectItem);
            notifyDataSetChanged();
            return;
        }

        // Null entries are skipped. Example: topics A and B give location, topic (selected), A, B,
        // custom, with A and B both unselected.
        for (FeedTopic t : list) {
            if (t != null) {
                TopicSelectItem selectItem = new TopicSelectItem(3, false);
                selectItem.topic = t;
                tags.add(selectItem);
            }
        }
        TopicSelectItem selectItem = new TopicSelectItem(5, false);
        tags.add(selectItem);
        notifyDataSetChanged();
    }

    public void selectTopic(FeedTopic topic) {
        if (topic == null) {
            return;
        }
        Iterator<TopicSelectItem> iterator = tags.iterator();
        // Kind 3 chips are kept and only their flag changes; a kind 4 chip survives only when its
        // name matches.
        boolean found = false;
        while (iterator.hasNext()) {
            TopicSelectItem item = iterator.next();
            switch (item.position) {
                case 3:
                    // Names are compared with TextUtils.equals, so two null names count as equal.
                    if (TextUtils.equals(item.topic.topicName, topic.topicName)) {
                        item.selected = true;
                        found = true;
                    } else {
                        item.selected = false;
                    }
                    break;
                case 4:
                    if (TextUtils.equals(item.topic.topicName, topic.topicName)) {
                        item.selected = true;
                        found = true;
                    } else {
                        iterator.remove();
                    }
                    break;
            }
        }
        // A topic not found in the list is inserted, selected, at index 2, right after the
        // location and topic chips and ahead of the listed topics. Example: selecting C while A
        // and B are listed gives location, topic, C, A, B, custom.
        if (!found) {
            TopicSelectItem selectItem = new TopicSelectItem(4, true);
            selectItem.topic = topic;
            tags.add(2, selectItem);
        }
        notifyDataSetChanged();
    }

    public void updateTopicState(FeedTopic topic, boolean isSelect) {
        if (topic == null) {
            return;
        }
        // Collects the indices that changed so only those chips are redrawn; the set drops
        // duplicates, and its order does not matter because each notify call stands alone.
        Set<Integer> set = new HashSet<>();
        for (TopicSelectItem item : tags) {
            // Every kind 4 chip takes isSelect as given, whatever its topic.
            if (item.position == 4) {
                if (item.selected != isSelect) {
                    item.selected = isSelect;
                    set.add(tags.indexOf(item));
                }
                continue;
            }
            if (item.position == 3) {
                // A kind 3 chip becomes selected exactly when its name matches, regardless of
                // isSelect. Example: with A and B listed and topic B, A is cleared and B is set,
                // and only chips whose flag flipped are notified.
                boolean equal = TextUtils.equals(topic.topicName, item.topic.topicName);
                if (item.selected != equal) {
                    item.selected = equal;
                    set.add(tags.indexOf(item));
                }
            }
        }

        if (set.isEmpty()) {
            return;
        }

        Iterator<Integer> iterator = set.iterator();
        while (iterator.hasNext()) {
            int position = iterator.next();
            notifyItemChanged(position);
        }
    }

    public void clearSelection() {
        // Clears the first selected kind 3 or 4 chip and then stops, so at most one chip is
        // cleared per call.
        for (TopicSelectItem item : tags) {
            if (item.position == 4 || item.position == 3) {
                if (item.selected) {
                    item.selected = false;
                    notifyItemChanged(tags.indexOf(item));
                    break;
                }
            }

        }
    }

    public void setTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindTag((BaseRecyclerViewHolder) viewHolder,position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createTagViewHolder(viewGroup,i);
    }

    /**
     * Implemented by the owner of the tag row and reached through tagListener; none of its methods
     * are called in this class.
     */
    public interface TagListener {

        void onTopicClicked(FeedTopic topic, boolean isSelected, boolean clickFromUser);

        void onTopicSearch();

        void onLocationRefresh(boolean forceRefresh);

        void onTopicSelectRequest();

        void onTopicCleared();
    }
}
