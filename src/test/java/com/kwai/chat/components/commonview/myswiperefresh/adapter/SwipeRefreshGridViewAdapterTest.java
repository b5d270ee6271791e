package com.kwai.chat.components.commonview.myswiperefresh.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A grid of five items in two columns, with a header and a footer: the header first, the items,
 * one blank cell that fills the last row, then the footer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeRefreshGridViewAdapterTest {

    @Test
    public void headerItemsPaddingAndFooterTakeTheirRows() {
        Context context = RuntimeEnvironment.getApplication();
        SwipeRefreshGridViewAdapter adapter = new SwipeRefreshGridViewAdapter(context) {
            @Override
            public void onBindHeader(BaseRecyclerViewHolder holder) {
            }

            @Override
            public BaseRecyclerViewHolder createDataHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindFooter(BaseRecyclerViewHolder holder) {
            }

            @Override
            public void bindDataItem(BaseRecyclerViewHolder holder, int index) {
            }

            @Override
            public void onBindEmpty(BaseRecyclerViewHolder holder) {
            }

            @Override
            public void prepareDataHolder(BaseRecyclerViewHolder holder) {
            }

            @Override
            public int getDataCount() {
                return 5;
            }

            @Override
            public int getDataViewType(int dataPosition) {
                return 1;
            }
        };
        adapter.setHeaderView(new View(context));
        adapter.setFooterView(new View(context));

        assertEquals(8, adapter.getItemCount());
        assertEquals(2403, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(5));
        assertEquals(2405, adapter.getItemViewType(6));
        assertEquals(2404, adapter.getItemViewType(7));
    }
}
