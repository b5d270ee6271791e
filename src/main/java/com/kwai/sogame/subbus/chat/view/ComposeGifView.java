/*
 * A GIF compose panel with a horizontal picker list and a preview of a generated GIF under a
 * generate/replace button. initViews creates a ChatSearchPresenter that receives text through
 * search, stops through release, and calls back through the ChatListView methods. clearList and
 * scrollToBottom show the generate button, showGifResult switches to loading, and showGiftMessage
 * shows the preview with a replace label. Some callbacks are named for other purposes: refreshList
 * hides the picker list and showLoading shows it. setEditText only stores the field and does
 * nothing else with it.
 */
package com.kwai.sogame.subbus.chat.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.ViewWrapper;
import com.kwai.sogame.combus.ui.gif.adapter.GifPickerAdapter;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.subbus.chat.contract.ChatListView;
import com.kwai.sogame.subbus.chat.presenter.ChatSearchPresenter;

import java.util.List;

public class ComposeGifView extends LinearLayout implements ChatListView {
    BaseTextView generateText;
    SogameDraweeView gifImage;
    ProgressBar loadingBar;
    BaseRecyclerView gifRecycler;
    EditText editText;

    protected ChatSearchPresenter presenter;
    protected GifPickerAdapter adapter = null;
    public ComposeGifView(Context context) {
        super(context);
    }

    public ComposeGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    private void initViews() {
        generateText = (BaseTextView) findViewById(R.id.tv_gen_gif);
        gifImage = (SogameDraweeView) findViewById(R.id.kdv_gen_gif);
        loadingBar = (ProgressBar) findViewById(R.id.pb_gif_loading);
        gifRecycler = (BaseRecyclerView) findViewById(R.id.rv_gifs);

        presenter = new ChatSearchPresenter(this);
        // Lays the adapter out in one horizontal row through the manager set below.
        adapter = new GifPickerAdapter(getContext(), gifRecycler, 1);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        gifRecycler.setLayoutManager(layoutMgr);
        gifRecycler.setAdapter(adapter);

        // The send listener gets this view so it can drive the panel's state.
        generateText.setOnClickListener(new ComposeGifSendClickListener(this));
    }

    /**
     * showLoading2 runs right after and hides the preview and button again, so in the end only the
     * progress bar is visible.
     */
    final void showGifResult() {
        gifImage.setVisibility(View.VISIBLE);
        generateText.setVisibility(View.VISIBLE);
        showLoading2();
    }

    final void showLoading2(){
        // Returns without change when called before the views are bound.
        if (loadingBar == null || gifImage == null) {
            return;
        }
        generateText.setVisibility(GONE);
        gifImage.setVisibility(GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGiftMessage(String gifUrl, final String gifPath, final int w, final int h) {
        if (gifImage == null) {
            return;
        }
        // The preview and a replace label are made visible before the image is bound.
        showReplaceState();

        ImageConfig config = new ImageConfig();
        config.placeholderScaleType = ScalingUtils.ScaleType.FIT_XY;
        config.progressiveEnabled = true;
        // The image is decoded from the local file, showing a preview frame and loading
        // progressively.
        config.decodeOptions = com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
        config.localPath = gifPath;
        FrescoImageWorker.bindImage(config, gifImage);

        // The tap handler gets the size and both the local path and the URL of this GIF.
        gifImage.setOnClickListener(new ComposeGifEmojiClickListener(this, h, w, gifPath, gifUrl));
        int targetWidth = DisplayUtils.dip2px(getContext(), 83f);
        // The width animates from 83dp to the width that keeps the GIF's aspect ratio. For
        // example, w=200 and h=100 end at 166dp, and the int cast truncates any fraction.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(new ViewWrapper(gifImage), "width", targetWidth, (int) ((float) w / h * targetWidth));
        // Uses an elastic interpolator that holds this view, and runs for 1000 ms.
        objectAnimator.setInterpolator(new ComposeGiftElasticInterpolator(this));
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    @Override
    public void clearList() {
        loadingBar.setVisibility(GONE);
        gifImage.setVisibility(GONE);
        generateText.setVisibility(View.VISIBLE);
        generateText.setText(R.string.gif_gen);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(GONE);
        gifImage.setVisibility(GONE);
        generateText.setVisibility(GONE);
    }

    @Override
    public void refreshList() {
        if(gifRecycler != null) {
            gifRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToBottom() {
        gifImage.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
        generateText.setVisibility(View.VISIBLE);
        generateText.setText(R.string.gif_gen);
    }

    private void showReplaceState() {
        if (loadingBar == null || gifImage == null) {
            return;
        }

        loadingBar.setVisibility(GONE);
        gifImage.setVisibility(View.VISIBLE);
        generateText.setVisibility(View.VISIBLE);
        generateText.setText(R.string.gif_replace);
    }

    @Override
    public void showStatus(int currentStatus) {
        // The status is passed on only as the adapter's text style.
        adapter.setTextStyle(currentStatus);
    }

    @Override
    public void showLoading(){
        if(gifRecycler != null) {
            gifRecycler.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showGifEmojis(List<GifEmojiInfo> mergedList) {
        adapter.setEmojiList(mergedList);
    }

    /**
     * Cancels any search still in flight, so call it when the panel is torn down.
     */
    public void release() {
        if (presenter != null) {
            presenter.cancelSearch();
        }
    }
    /**
     * Lets the adapter recompute its item count.
     */
    public void resetAdapter() {
        if (adapter != null) {
            adapter.computeItemCount();
        }
    }

    public void search(String text) {
        if (presenter != null) {
            presenter.onSearchTextChanged(text);
        }
    }

    // Only hides the inner views; the container's own visibility is left unchanged
    @Override
    public void setVisibility(int visibility) {
        // VISIBLE and INVISIBLE are ignored. GONE resets the preview, progress bar and button, and
        // hides the picker list.
        if (visibility == View.GONE) {
            hideLoading();
            refreshList();
        }
    }
}
