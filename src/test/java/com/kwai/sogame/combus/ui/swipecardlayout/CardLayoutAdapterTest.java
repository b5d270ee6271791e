package com.kwai.sogame.combus.ui.swipecardlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardLayoutAdapterTest {

    /** A card swiped away by code (the like button) hands the listener the card now on top, as a finger's swipe does. */
    @Test
    public void aSwipeByCodeReportsTheNewTopCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        CardLayoutAdapter<String, RecyclerView.ViewHolder> adapter = new CardLayoutAdapter<String, RecyclerView.ViewHolder>(list) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(data.get(position));
            }
        };
        List<String> tops = new ArrayList<>();
        adapter.setListener(new SwipeCardListener<String, RecyclerView.ViewHolder>() {
            public void onEmpty() { }
            public void onCardClick(float x, float y) { }
            public void onTopCardChanged(RecyclerView.ViewHolder topVH) {
                tops.add(String.valueOf(((TextView) topVH.itemView).getText()));
            }
            public void onCardSwiping(RecyclerView.ViewHolder vh, float distance, int direction) { }
            public boolean onCardSwiped(RecyclerView.ViewHolder vh, String item, int direction, boolean fromGesture) {
                return false;
            }
            public void onCardLongPress(float x, float y) { }
        });
        adapter.setData(Arrays.asList("Ann", "Bob"));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        adapter.swipeRight(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Bob"), tops);
    }
}
