/*
 * A panel shown in place of the keyboard that offers smiley, GIF search and favorite GIF pages in
 * a ViewPager under an icon tab strip. After inflation it binds both widgets, builds tabs and
 * pages from the removeGifAB flag and starts hidden; when the flag is on, only the smiley page
 * exists and the tab strip is hidden. showPanel sizes it to the keyboard height and shows it,
 * hidePanel hides it, and each visibility change goes through the overridden setVisibility to the
 * registered listener. The host's EditText is handed to the smiley page.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.ui.OnIndexChangedListener;
import com.kwai.sogame.combus.ui.gif.view.GifCollectPickerView;
import com.kwai.sogame.combus.ui.gif.view.GifPickerView;
import com.kwai.sogame.combus.ui.smiley.view.SmileyPickerView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public class RichMediaInputPanel extends RelativeLayout {

    protected ScrollIndicatorView tabIndicator;
    protected ViewPager viewPager;

    /**
     * May be set before or after inflation: setEditText forwards it to an existing smiley page,
     * while initPages passes whatever is stored at that moment, which is null if the host has not
     * called setEditText yet.
     */
    private EditText editText;
    private OnIndexChangedListener visibilityListener;
    private int keyboardHeight;

    /**
     * The GIF pages stay null when the flag removes them, so code touching them checks for null
     * first.
     */
    SmileyPickerView smileyPicker = null;
    GifPickerView gifPicker = null;
    GifCollectPickerView gifCollectPicker = null;

    public RichMediaInputPanel(Context context) {
        super(context);
    }

    public RichMediaInputPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichMediaInputPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        if (smileyPicker != null) {
            smileyPicker.setEditText(editText);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabIndicator = (ScrollIndicatorView) findViewById(R.id.siv_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager_rich_text);

        initTabs();
        initPages();
        // Goes through the overridden setVisibility, so a listener registered before inflation
        // finishes already hears this initial GONE.
        setVisibility(GONE);
    }


    private void initTabs() {
        int[] resArray = null;
        // initPages reads the same flag again; tab count and page count only line up when both
        // reads agree.
        if (AbTestFlags.isOneGamma(ABConfigManager.getInstance().getConfigValue("removeGifAB", 0))) {
            // 去掉 gif 时只保留表情页，并隐藏标签栏
            resArray = new int[]{
                    R.drawable.emoji_gif_emoji
            };
            tabIndicator.setVisibility(GONE);
        } else {
            resArray = new int[]{
                    R.drawable.emoji_gif_emoji,
                    R.drawable.emoji_gif_search,
                    R.drawable.emoji_gif_favorite
            };
        }

        TabAdapter adapter = new TabAdapter(resArray);
        tabIndicator.setAdapter(adapter);
        tabIndicator.setCurrentItem(0);
        tabIndicator.setScrollBar(new RichMediaScrollBar(this, getContext(), R.drawable.input_panel_selector_bg,
                ScrollBar.Gravity.CENTENT_BACKGROUND));

        tabIndicator.setOnItemSelectListener(new TabItemClickListener(this));
        tabIndicator.setOnIndicatorItemClickListener(new TabLongClickListener(this));
    }

    final boolean isSmileyPageSelected(int tabIndex) {
        // Each of these checks needs both the tab index and the pager's current page to match, so
        // a tap on a tab that is not the shown page gives false.
        return tabIndex == 0 && viewPager.getCurrentItem() == 0;
    }

    final boolean isGifPageSelected(int tabIndex) {
        return 1 == tabIndex && viewPager.getCurrentItem() == 1;
    }

    final boolean isGifCollectPageSelected(int tabIndex) {
        return 2 == tabIndex && viewPager.getCurrentItem() == 2;
    }

    private void initPages() {
        List<View> pageViews = new ArrayList<>();

        smileyPicker = new SmileyPickerView(getContext());
        smileyPicker.setEditText(getEditText());
        pageViews.add(smileyPicker);

        if (!AbTestFlags.isOneGamma(ABConfigManager.getInstance().getConfigValue("removeGifAB", 0))) {
            gifPicker = new GifPickerView(getContext());
            pageViews.add(gifPicker);

            gifCollectPicker = new GifCollectPickerView(getContext());
            pageViews.add(gifCollectPicker);
        }

        EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new RichMediaPageListener(this));
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener gets the raw visibility constant (VISIBLE, INVISIBLE or GONE) through its
        // index callback.
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onIndexChanged(visibility);
        }
    }

    public void showPanel(int height) {
        // isShown is false when this view or any ancestor is not visible, or it is detached, so
        // the call is skipped only when the panel is already on screen.
        if (isShown()) {
            return;
        }

        // A height of 0 or less falls back to the default keyboard height dimension; the layout
        // params must already exist, as they do once the panel sits in a parent.
        keyboardHeight = (height > 0 ? height : AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_default_height));
        getLayoutParams().height = keyboardHeight;
        setVisibility(VISIBLE);
    }

    public void hidePanel() {
        // If the panel or an ancestor is already hidden, nothing changes and the listener is not
        // called.
        if(!isShown()){
            return;
        }
        setVisibility(GONE);
    }

    public void setPanelVisibilityListener(OnIndexChangedListener listener) {
        this.visibilityListener = listener;
    }

    public void refreshGifPickers() {
        if (gifPicker != null) {
            gifPicker.clearGifs();
        }
        if (gifCollectPicker != null) {
            gifCollectPicker.clearGifs();
        }
    }

    private class TabAdapter extends com.shizhefei.view.indicator.Indicator.IndicatorAdapter {
        private int[] iconResIds;

        private TabAdapter(int[] iconResIds) {
            this.iconResIds = iconResIds;
        }

        @Override
        public int getCount() {
            return iconResIds == null ? 0 : iconResIds.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Recycled tab views are reused; the tab layout's root has to be a BaseImageView
                // for the cast below.
                convertView = LayoutInflater.from(RichMediaInputPanel.this.getContext()).inflate(R.layout.rich_media_input_panel_tab, container, false);
            }
            BaseImageView tabImage = (BaseImageView) convertView;
            tabImage.setImageResource(iconResIds[position]);
            return convertView;
        }
    }

    private class EmojiPagerAdapter extends PagerAdapter {
        private List<View> views;

        private EmojiPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position keeps one fixed view instance, added on demand and removed when the
            // pager drops it, so the same picker object returns on paging back.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }
    }

}
