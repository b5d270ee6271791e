// Stand-in for the tab indicator of the ViewPagerIndicator library (no registry serves it): the
// members the app calls, with plain working behaviour.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.LinkedHashSet;
import java.util.Set;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item);

    int getCurrentItem();

    void setScrollBar(ScrollBar scrollBar);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Returning true consumes the click: the tab is then not selected. */
    interface OnIndicatorItemClickListener {
        boolean onItemClick(View clickItemView, int position);
    }

    abstract class IndicatorAdapter {
        private final Set<Runnable> observers = new LinkedHashSet<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            for (Runnable observer : observers) {
                observer.run();
            }
        }

        void registerObserver(Runnable observer) {
            observers.add(observer);
        }

        void unregisterObserver(Runnable observer) {
            observers.remove(observer);
        }
    }
}
