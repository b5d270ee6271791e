/*
 * Builds a vertical timeline of travel scenarios by inflating one row per item into a given
 * LinearLayout. setItems copies the list and appends a row for every item. bindItemView hides the
 * connector line above the first row and below the last, shows a date label only when it differs
 * from the previous labelled row, and colours the time and status dot by scenario status. Because
 * lastDate persists across calls, rows have to be bound in list order.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.travel.data.TravelScenario;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class TravelCardTimelineBuilder {
    private LinearLayout container;
    private Context context;
    private List<TravelScenario> items;
    /**
     * Date text of the most recently labelled row; it is never reset, so a later setItems whose
     * first row falls on that same day leaves the first date hidden.
     */
    private String lastDate;
    final TravelCardFragment fragment;

    public TravelCardTimelineBuilder(TravelCardFragment fragment, Context context, LinearLayout container) {
        this.fragment = fragment;
        this.context = context;
        this.container = container;
    }

    /**
     * Without a context or container nothing is inflated; otherwise the row is inflated with no
     * parent, bound by index and appended at the end of the container.
     */
    public void addItemView(int index) {
        if (context == null || container == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_item_travel_plain, null);
        bindItemView(view, index);
        container.addView(view);
    }

    private void addAllItems() {
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            addItemView(i);
        }
    }

    public void bindItemView(View convertView, int position) {
        if (convertView == null || items == null || items.get(position) == null) {
            return;
        }

        // Example with three items: row 0 shows only its bottom line, row 2 only its top line, and
        // row 1 both. With a single item, position 0 wins, so its bottom line still shows.
        if (position == 0) {
            convertView.findViewById(R.id.v_travel_line_top).setVisibility(View.GONE);
            convertView.findViewById(R.id.v_travel_line_bottom).setVisibility(View.VISIBLE);
        } else if (position == items.size() - 1) {
            convertView.findViewById(R.id.v_travel_line_top).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.v_travel_line_bottom).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.v_travel_line_top).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.v_travel_line_bottom).setVisibility(View.VISIBLE);
        }

        TravelScenario data = items.get(position);

        // For rows on day A, day A and day B, the labels are shown, hidden and shown; INVISIBLE
        // keeps the label's space so the row layout stays aligned.
        String date = formatTime(data.startTime, "MM/dd");
        if (!(date == null || date.equals(lastDate))) {
            lastDate = date;
            convertView.findViewById(R.id.tv_date).setVisibility(View.VISIBLE);
            ((BaseTextView) convertView.findViewById(R.id.tv_date)).setText(date);
        } else {
            convertView.findViewById(R.id.tv_date).setVisibility(View.INVISIBLE);
        }

        ((BaseTextView) convertView.findViewById(R.id.tv_desc)).setText(data.description);

        // Status 1 gets the color6 dot and color6 text, statuses 2 and 3 share the scolor2 dot,
        // and any other value falls back to scolor1; every status other than 1 uses black_6e7889
        // text.
        if (data.status == 1) {
            ((BaseTextView) convertView.findViewById(R.id.tv_time)).setText(formatTime(data.startTime, "HH:mm"));
            convertView.findViewById(R.id.v_travel_status).setBackground(
                    context.getResources().getDrawable(R.drawable.color6_oval_7dp));
            ((BaseTextView) convertView.findViewById(R.id.tv_time))
                    .setTextColor(context.getResources().getColor(R.color.color6));
            ((BaseTextView) convertView.findViewById(R.id.tv_desc))
                    .setTextColor(context.getResources().getColor(R.color.color6));
        } else if (data.status == 2
                || data.status == 3) {
            convertView.findViewById(R.id.v_travel_status).setBackground(
                    context.getResources().getDrawable(R.drawable.scolor2_oval_7dp));
            ((BaseTextView) convertView.findViewById(R.id.tv_time)).setText(formatTime(data.startTime, "HH:mm"));
            ((BaseTextView) convertView.findViewById(R.id.tv_time))
                    .setTextColor(context.getResources().getColor(R.color.black_6e7889));
            ((BaseTextView) convertView.findViewById(R.id.tv_desc))
                    .setTextColor(context.getResources().getColor(R.color.black_6e7889));
        } else {
            convertView.findViewById(R.id.v_travel_status).setBackground(
                    context.getResources().getDrawable(R.drawable.scolor1_oval_7dp));
            ((BaseTextView) convertView.findViewById(R.id.tv_time)).setText(formatTime(data.startTime, "HH:mm"));
            ((BaseTextView) convertView.findViewById(R.id.tv_time))
                    .setTextColor(context.getResources().getColor(R.color.black_6e7889));
            ((BaseTextView) convertView.findViewById(R.id.tv_desc))
                    .setTextColor(context.getResources().getColor(R.color.black_6e7889));
        }
    }

    /**
     * A null list is ignored and leaves existing rows untouched; otherwise the elements are copied
     * into the kept list, so later changes to the caller's list do not affect binding.
     */
    public void setItems(List<TravelScenario> scenes) {
        if (scenes == null) {
            return;
        }

        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }

        items.addAll(scenes);
        addAllItems();
    }

    /**
     * A new SimpleDateFormat per call uses the default locale and time zone, and format treats the
     * boxed long as epoch milliseconds.
     */
    private String formatTime(long timeMs, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(timeMs);
    }
}
