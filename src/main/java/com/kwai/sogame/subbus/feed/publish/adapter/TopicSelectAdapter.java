/*
 * Shows topic search results in a RecyclerView list and colors each occurrence of the search
 * keyword in topic names. setTopics replaces the list and may put an entry with an empty topicId
 * at the top; getDataItemViewType maps that entry to type 3 and real topics to type 1.
 * createDataViewHolder stores the view type as the holder index and gives every row one shared
 * TopicClickListener, which reads the holder and topic back from view tags. prepareDataItem
 * restores the default title text, icon and color that the type 2 branch overrides.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.data.FeedTopic;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectAdapter extends MyListViewAdapter {

    /**
     * Extra bottom margin of 24dp, converted to pixels once at class load and applied only to type
     * 3 rows.
     */
    private static final int tagBottomMargin = DisplayUtils.dpToPx(AppContext.getContext(), 24.0F);
    private List<FeedTopic> topics = new ArrayList<FeedTopic>();
    private String keyword;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Package-visible so TopicClickListener can reach it; it may be null, and the listener checks
     * for that.
     */
    TopicSelectListener listener;
    /**
     * One click handler shared by all rows; it finds the row through the tags set in
     * createDataViewHolder and bindDataItem.
     */
    private View.OnClickListener itemClickListener = new TopicClickListener(this);

    public TopicSelectAdapter(Context context, RecyclerView recyclerView, TopicSelectListener listener) {
        super(context, recyclerView);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        return topics.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // The size check covers a position past the end of the list. An entry with an empty
        // topicId, as setTopics creates, is type 3; this method returns only 1 or 3.
        if (topics.size() > position && TextUtils.isEmpty(topics.get(position).topicId)) {
            return 3;
        }
        return 1;
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_topic, parent, false);
        BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(view);
        // The view type becomes the holder index, which both bindDataItem and TopicClickListener
        // switch on.
        viewHolder.setIndex(viewType);
        viewHolder.itemView.setTag(R.id.tag_view_holder, viewHolder);
        viewHolder.itemView.setOnClickListener(itemClickListener);
        if (viewType == 3) {
            // 生成话题的item增加底部间距
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The inflated view already carries RecyclerView.LayoutParams from the parent, so it
            // only needs the margin changed and set back.
            lp.bottomMargin = tagBottomMargin;
            view.setLayoutParams(lp);
        }
        return viewHolder;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // Type 1 shows the highlighted name and the feed count; type 3 shows the highlighted name
        // with a fixed string in place of a count. Both store the topic as the item tag for the
        // click listener.
        switch (holder.getIndex()) {
            case 1:
                FeedTopic feedTopic = topics.get(position);
                if (feedTopic != null) {
                    holder.itemView.setTag(R.id.tag_item_data, feedTopic);
                    holder.getViewOfType(R.id.txt_item_seltopic, BaseTextView.class).setText(highlightKeyword(feedTopic.topicName));
                    holder.getViewOfType(R.id.txt_item_tipcount, BaseTextView.class).setText(context.getResources().getString(R.string.feed_publish_topic_count, feedTopic.feedCount));
                }
                break;
            case 2:
                // Type 2 removes the icon and greys the text; prepareDataItem puts both back
                // before the holder is reused.
                holder.getViewOfType(R.id.txt_item_seltopic, BaseTextView.class).setText(R.string.feed_publish_topic_clear);
                holder.getViewOfType(R.id.txt_item_seltopic, BaseTextView.class).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.getViewOfType(R.id.txt_item_seltopic, BaseTextView.class).setTextColor(context.getResources().getColor(R.color.gray_7e7e7e));
                break;
            case 3:
                feedTopic = topics.get(position);
                if (feedTopic != null) {
                    holder.itemView.setTag(R.id.tag_item_data, feedTopic);
                    holder.getViewOfType(R.id.txt_item_seltopic, BaseTextView.class).setText(highlightKeyword(feedTopic.topicName));
                    holder.getViewOfType(R.id.txt_item_tipcount, BaseTextView.class).setText(R.string.feed_publish_topic_generate);
                }
                break;
        }
    }

    /**
     * Returns the name unchanged when either string is empty; otherwise returns a SpannableString
     * with a colored span over each match.
     */
    private CharSequence highlightKeyword(String topicName) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(topicName)) {
            return topicName;
        }

        SpannableString spanString = new SpannableString(topicName);
        int off = 0;
        int keywordLen = keyword.length();
        int topicLen = topicName.length();
        int index = topicName.indexOf(keyword, off);

        // off grows by the keyword length on each pass, so the loop also ends once off reaches the
        // name length. For keyword ab in abab: a match at 0, off becomes 2, a match at 2, off
        // becomes 4 and the loop stops.
        while (index != -1 && off < topicLen) {
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the color and
            // text inserted at its end does not.
            spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9882FF)), index, index + keywordLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            off += keywordLen;
            index = topicName.indexOf(keyword, off);
        }

        return spanString;
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {
        // Resets the title to its default empty text, label icon and grey color, undoing what the
        // type 2 bind changes.
        holder.getViewOfType(R.id.txt_item_seltopic, BaseTextView.class).setText("");
        holder.getViewOfType(R.id.txt_item_seltopic, BaseTextView.class).setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_icon_label_purple_s_normal, 0, 0, 0);
        holder.getViewOfType(R.id.txt_item_seltopic, BaseTextView.class).setTextColor(context.getResources().getColor(R.color.grey_4a4a4a));
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    /**
     * When the results lack an exact keyword match, a FeedTopic with an empty id built from the
     * keyword goes in at index 0. A null list is first replaced by a new one, and the caller's
     * list is modified in place.
     */
    public void setTopics(List<FeedTopic> data, String keyword, boolean hasExactlyKeyword) {
        if (!hasExactlyKeyword) {
            FeedTopic topic = new FeedTopic("", keyword, 3);
            if (data == null) {
                data = new ArrayList<>(1);
            }
            data.add(0, topic);
        }
        // The keyword is stored before the refresh so highlightKeyword uses the new value.
        this.keyword = keyword;
        topics.clear();
        if (data != null && data.size() > 0) {
            topics.addAll(data);
        }

        safeNotifyDataSetChanged();
    }

    /**
     * Empties both the list and the keyword, so later binds show names with no highlight.
     */
    public void clearTopics() {
        keyword = "";
        topics.clear();

        safeNotifyDataSetChanged();
    }

    /**
     * onTopicSelected receives the tapped topic; onClearTopic fires for a row whose holder index
     * is 2.
     */
    public interface TopicSelectListener {
        void onTopicSelected(FeedTopic topic);

        void onClearTopic();
    }
}
