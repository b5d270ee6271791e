/*
 * Screen that shows the collected GIFs in a four-column grid and lets the user reorder or delete
 * them. onCreate inflates the layout, then wires the title bar, the RecyclerView and the bottom
 * buttons. loadCollectGifs reads targetType 1 rows off the main thread and posts them back to the
 * grid. The title's edit text switches normalMode and the adapter mode. In edit mode, the
 * move-to-front and delete buttons pass the adapter's selection to MoveToFrontTask or
 * GifCollectEditTask, whose results come back through updateAfterMoveFront or updateAfterDelete.
 * The package-private fields are read and written by the listener classes in this package.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.gif.adapter.GifCollectEditAdapter;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.repository.GifCollectRepository;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

import java.util.ArrayList;
import java.util.List;

public class GifCollectEditActivity extends BaseActivity {

    protected TitleBarStyleC titleBar;

    protected RecyclerView recyclerView;

    protected RelativeLayout editLayout;

    protected BaseTextView moveFrontView; // 移到最前按钮

    protected BaseTextView deleteView; // 删除按钮

    protected View holdView;

    protected GlobalEmptyView emptyView;

    /**
     * True while browsing and false while editing; EditToggleListener reads it to decide which way
     * to switch.
     */
    boolean normalMode = true;

    /**
     * Created in initRecyclerView; the listeners and result callbacks still null-check it before
     * use.
     */
    GifCollectEditAdapter adapter = null;

    /**
     * A null context is ignored. The Intent carries no extras; the screen loads its own data.
     */
    public static void start(Context context) {
        if (null == context) {
            return;
        }
        context.startActivity(new Intent(context, GifCollectEditActivity.class));
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be looked up before the title bar and grid are configured, and
        // initRecyclerView starts the load, so this call order matters.
        inflateContentView(R.layout.activity_gif_collect_edit);
        ActivityHelper.setStatusBarColor(GifCollectEditActivity.this, R.color.white, true);
        initViews();
        initTitleBar();
        initRecyclerView();
        initClickListeners();
    }

    private void initViews() {
        titleBar = (TitleBarStyleC) findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        editLayout = (RelativeLayout) findViewById(R.id.rl_edit);
        moveFrontView = (BaseTextView) findViewById(R.id.tv_move_front);
        deleteView = (BaseTextView) findViewById(R.id.tv_delete);
        holdView = findViewById(R.id.v_hold);
        emptyView = (GlobalEmptyView) findViewById(R.id.ll_empty_view);
    }

    private void initTitleBar() {
        // Starts at a count of 0, which hides the edit toggle and shows the empty view until the
        // load posts a real count.
        updateTitle(0);
        titleBar.getLeftButton().setOnClickListener(new BackClickListener(this));

        TextView rightView = titleBar.getRightText();
        rightView.setText(R.string.collect_edit);
        rightView.setOnClickListener(new EditToggleListener(this));
    }


    void updateTitle(int size) {
        // Skips work once the activity is finishing, for example when the posted load result
        // arrives late, or before initViews has assigned the views.
        if (isFinishing() || titleBar == null) {
            return;
        }

        titleBar.getTitle().setText(getString(R.string.collect_gif_emoji, size));
        // With 0 GIFs the edit toggle is hidden and the empty text is shown; with 1 or more it is
        // the reverse.
        if (size == 0) {
            titleBar.getRightText().setVisibility(View.GONE);
            emptyView.showText(getString(R.string.collect_no_content));
            emptyView.setVisibility(View.VISIBLE);
        } else {
            titleBar.getRightText().setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        adapter = new GifCollectEditAdapter(this);
        // The span count is set in three places (the adapter, the GridLayoutManager and
        // GridSpacingDecoration), and all three must stay equal; the decoration uses it to skip
        // the last column's vertical line.
        adapter.setSpanCount(4);
        adapter.setListener(new CollectAdapterListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(GifCollectEditActivity.this, 4));
        recyclerView.addItemDecoration(new GridSpacingDecoration(4));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Remove, move and add animations get zero duration, and change animations are turned off
        // on the line above, so selection and reorder updates redraw at once.
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setAddDuration(0);
        loadCollectGifs();
    }

    private void initClickListeners() {
        moveFrontView.setOnClickListener(new SubmitClickListener(this));
        deleteView.setOnClickListener(new DeleteClickListener(this));
        // Setting even a null listener marks these views clickable, so they absorb taps instead of
        // passing them to the views underneath.
        holdView.setOnClickListener(null);
        emptyView.setOnClickListener(null);
    }

    final void showDeleteDialog() {
        // Only asks for confirmation. The cancel button dismisses the dialog, and the delete
        // button passes the selection to deleteGifs.
        new MyAlertDialog.Builder(this)
                .setMessage(AppContext.getContext().getString(R.string.make_sure_delete))
                .setNegativeButton(AppContext.getContext().getString(R.string.cancel), new CancelDialogListener(this))
                .setPositiveButton(AppContext.getContext().getString(R.string.delete), new ConfirmDeleteListener(this))
                .show();
    }

    final void exitEditMode() {
        if (isFinishing() || titleBar == null) {
            return;
        }

        normalMode = true;
        titleBar.getRightText().setText(R.string.collect_edit);
        // Mode 1 is applied when leaving edit mode and mode 2 when entering it; the adapter
        // decides what each number means.
        adapter.setMode(1);
        editLayout.setVisibility(View.GONE);
        // Showing holdView and resetting the delete label match the empty-selection state that
        // CollectAdapterListener sets.
        holdView.setVisibility(View.VISIBLE);
        deleteView.setText(getString(R.string.collect_delete));
    }

    final void enterEditMode() {
        if (isFinishing() || titleBar == null) {
            return;
        }

        normalMode = false;
        titleBar.getRightText().setText(R.string.collect_complete);
        adapter.setMode(2);
        editLayout.setVisibility(View.VISIBLE);
    }

    private void loadCollectGifs() {
        Logger.info("gif shine get collect gif db");
        // The database query runs on the short-task pool, and its result is posted to the main
        // handler because updateTitle and the adapter touch views. A null result leaves the title
        // at 0 and the empty view shown.
        ThreadPools.executeShort(() -> {
            List<GifEmojiInfo> gifs = GifCollectRepository.queryByTargetType(1);
            AppContext.getMainHandler().post(() -> {
                if (null != gifs) {
                    updateTitle(gifs.size());
                    displayGifs(gifs);
                }
            });
        });
    }

    /**
     * Shows the submitting indicator, then runs MoveToFrontTask on the long pool; the task's
     * result handler dismisses the indicator. A null or finishing activity starts nothing.
     */
    static void moveToFront(GifCollectEditActivity activity, List<GifEmojiInfo> list) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.showSubmitting();
        MoveToFrontTask task = new MoveToFrontTask(activity, list);
        ThreadPools.executeOnLongPool(task);
    }

    /**
     * Same flow as moveToFront, but it runs GifCollectEditTask on the selection.
     */
    static void deleteGifs(GifCollectEditActivity activity, List<GifEmojiInfo> list) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.showSubmitting();
        GifCollectEditTask task = new GifCollectEditTask(activity, list);
        ThreadPools.executeOnLongPool(task);
    }

    private void showSubmitting() {
        postShowLoading(AppContext.getContext().getResources().getString(R.string.submitting), false);
    }

    /**
     * Only clears the adapter's selection; the list itself changes through updateAfterMoveFront or
     * updateAfterDelete.
     */
    final void refreshAdapter() {
        if (null != adapter) {
            adapter.clearSelection();
        }
    }

    /**
     * Returns a copy of the list sorted by descending priority.
     */
    private List<GifEmojiInfo> sortByPriority(List<GifEmojiInfo> old) {
        // Null or empty input gives null, not an empty list.
        if (old == null || old.isEmpty()) {
            return null;
        }
        List<GifEmojiInfo> priorityList = new ArrayList<>();
        priorityList.add(old.get(0));
        // Insertion sort: each item goes before the first element with a strictly lower priority,
        // or at the end, so equal priorities keep their input order. Example: priorities 5, 9, 5
        // build [5], then [9, 5], then [9, 5, 5], with the second 5 placed after the first.
        for (int i = 1; i < old.size(); i++) {
            for (int j = 0; j < priorityList.size(); j++) {
                if (old.get(i).getPriority() > priorityList.get(j).getPriority()) {
                    priorityList.add(j, old.get(i));
                    break;
                } else if (j == priorityList.size() - 1) {
                    priorityList.add(old.get(i));
                    break;
                }
            }
        }
        return priorityList;
    }

    private void displayGifs(List<GifEmojiInfo> gifs) {
        // A null or empty list does not clear the adapter; the empty state comes from updateTitle
        // instead.
        if (gifs == null || gifs.isEmpty()) {
            return;
        }
        if (adapter != null) {
            adapter.setEmojiList(gifs);
        }
    }

    void updateAfterMoveFront(List<GifEmojiInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        if (adapter != null) {
            // The returned favorites are put in descending priority order before they are handed
            // to updateEmojis.
            adapter.updateEmojis(sortByPriority(infos));
        }
    }

    void updateAfterDelete(List<GifEmojiInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        if (adapter != null) {
            adapter.removeEmojis(infos);
        }
    }

    /**
     * Gives every cell a uniform margin of 6dp converted to pixels, and draws 1-pixel grey lines
     * in the gaps between cells.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int    spacing     = DisplayUtils.dp2px(AppContext.getContext(), 6.0f);
        private final int    orientation = LinearLayoutManager.VERTICAL;
        private       int    spanCount   = 0;
        private       Drawable divider   = new ColorDrawable(0xffe6e6e6);

        public GridSpacingDecoration(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // orientation is fixed to VERTICAL, so both divider passes always run.
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawVerticalDividers(c, parent);
                drawHorizontalDividers(c, parent);
            }
        }

        public void drawVerticalDividers(Canvas c, RecyclerView parent) {
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Children at indices spanCount-1, 2*spanCount-1 and so on get no vertical line;
                // with 4 spans, indices 3, 7 and 11 are skipped.
                if (i % spanCount == spanCount - 1) {
                    continue;
                }
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getTop() - spacing;
                final int bottom = child.getBottom() + params.bottomMargin + spacing;
                // The vertical line occupies the last pixel of the spacing to the child's right,
                // and runs from spacing above the child to spacing below its bottom margin.
                final int left = child.getRight() + spacing - 1;
                final int right = left + 1;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getLeft() - params.leftMargin - spacing;
                final int right = child.getRight() + params.rightMargin + spacing;
                // Each horizontal line sits spacing below the child's bottom margin and extends
                // spacing beyond both side margins.
                final int top = child.getBottom() + params.bottomMargin + spacing;
                final int bottom = top + 1;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Equal offsets on every side leave twice spacing between neighbouring cells and
            // spacing at the grid's edges.
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }
}
