/*
 * Shows the drawings from a finished draw-and-guess round in a three-column grid, with each
 * picture's flower count, guess word and avatar, plus a ready toggle button. Pictures come from
 * the fragment arguments or from setPictures, are copied into the pictures list and passed to
 * PictureSource on an io thread, and the consumers run on the main thread until the fragment is
 * destroyed. A click on the ready button does not change readyStatus here; it only sends the
 * toggled value to the ResultListener2, and the button changes only through setReadyStatus. Flower
 * counts change in two ways: onPictureSent for the local user's own send, and GiftPushInfo events
 * from the event bus for gifts from other accounts. Tapping a picture opens a DrawResultDialog,
 * and likes from it come back through onLike to the listener. The event bus registration made in
 * initViews is undone in onDestroyView.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawGameResultFragment extends BaseFragment implements View.OnClickListener, DrawResultDialog.DrawResultDialogListener {

    private BaseRecyclerView recyclerView;
    private BaseTextView readyButton;
    private LottieAnimationView readyAnimation;

    private ResultListener2 listener;
    /**
     * Matched to pictures by uid in bindPaint; while it is null, the guess word and avatar views
     * are never bound.
     */
    List<UserProfile> profiles;
    private List<PictureRecord> pictures;
    private GridLayoutManager layoutManager;
    private PaintAdapter adapter;
    /**
     * 1 means ready and shows the game_be_ready text; any other value shows the plain ready text.
     */
    private int readyStatus = 0;
    /**
     * Holds only the dialog from the most recent picture tap, because each tap replaces it.
     */
    private DrawResultDialog shareDialog;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw_game_result, null);
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroyView, so gift events reach this fragment only
        // while its view exists.
        EventBusUtils.register(this);
        recyclerView = (BaseRecyclerView) findRootView(R.id.rv_game_paint);
        // Three columns; setupItemDecoration assumes the same count when it splits the spacing.
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PaintAdapter();
        setupItemDecoration();
        recyclerView.setAdapter(adapter);

        readyButton = (BaseTextView) findRootView(R.id.tv_game_ready);
        readyButton.setOnClickListener(this);

        readyAnimation = (LottieAnimationView) findRootView(R.id.lot_ready);
        readyAnimation.setAnimation("lottie/drawshining.json", LottieAnimationView.CacheStrategy.Weak);
        readyAnimation.loop(true);

        // Runs last because refreshAdapter reads readyButton and adapter, which are assigned
        // above.
        loadArguments();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_game_ready:
                Logger.debug("DrawGameResultFragment", "swith ready now status: " + readyStatus);
                if (listener != null) {
                    // Sends 0 when currently ready and 1 for any other value, e.g. status 0 sends
                    // 1.
                    if (readyStatus == 1) {
                        listener.setReadyStatus(0);
                    } else {
                        listener.setReadyStatus(1);
                    }
                }
                break;
        }
    }

    public void setListener(ResultListener2 listener) {
        this.listener = listener;
    }

    /**
     * The listener is kept only on this instance and is not written into the bundle, unlike the
     * status and pictures.
     */
    public static DrawGameResultFragment newInstance(int readyStatus, ArrayList<PictureRecord> pictures, ResultListener2 listener) {
        DrawGameResultFragment fragment = new DrawGameResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_ready_status", readyStatus);
        bundle.putParcelableArrayList("extra_paint", pictures);

        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    //加载内容
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 0 (not ready) when the key is missing.
            readyStatus = bundle.getInt("extra_ready_status", 0);
            // A missing list gives null, which setPictures ignores, so the grid stays empty.
            setPictures(bundle.getParcelableArrayList("extra_paint"));
            refreshAdapter();
        }
    }

    /**
     * Copies the records into this fragment's own list; null input leaves the current pictures
     * untouched, while an empty list clears them and still starts a load.
     */
    public void setPictures(List<PictureRecord> pictureRecords) {
        if (pictureRecords == null) {
            return;
        }

        if (pictures != null) {
            pictures.clear();
        } else {
            pictures = new ArrayList<>();
        }

        pictures.addAll(pictureRecords);
        loadPictureData(pictures);
    }

    private void loadPictureData(List<PictureRecord> pictureRecords) {
        // PictureSource runs on the io scheduler, and its results go to PictureListConsumer on the
        // main thread.
        io.reactivex.Observable.create(new PictureSource(this, pictureRecords))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new PictureListConsumer(this), new ResultErrorConsumer(this));
    }

    /**
     * Updates only the first non-null record whose uid matches: it copies flowerNum from the sent
     * record and sets sentFlower to true whatever the incoming flag was, which is logged first.
     */
    public void onPictureSent(PictureRecord sendpictureRecord) {
        if (sendpictureRecord == null) {
            return;
        }

        // Turns off liking in the dialog opened last before the counts are changed.
        dismissShareDialog();

        if (pictures != null && pictures.size() > 0) {
            for (int i = 0; i < pictures.size(); i++) {
                if (pictures.get(i) == null) {
                    continue;
                }

                PictureRecord record = pictures.get(i);
                if (record.uid == sendpictureRecord.uid) {
                    record.flowerNum = sendpictureRecord.flowerNum;
                    Logger.info("DrawGameResultFragment", "isSentFlower : " + sendpictureRecord.sentFlower);
                    record.sentFlower = true;
                    break;
                }
            }

            // Redraws every cell, even when no uid matched.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects uids in picture order, keeping duplicates; errors go to ResultErrorHandler rather
     * than the ResultErrorConsumer used for pictures.
     */
    void loadProfilesByIds(List<PictureRecord> pictureRecords) {
        final List<Long> profileIdList = new ArrayList<>();
        for (PictureRecord record : pictureRecords) {
            profileIdList.add(record.uid);
        }

        io.reactivex.Observable.create(new ResultProfileSource(this, profileIdList))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultProfileConsumer(this), new ResultErrorHandler(this));
    }

    /**
     * The button is always refreshed, but the grid is redrawn only when there is at least one
     * picture and the adapter exists.
     */
    final void refreshAdapter() {
        refreshReadyButton();
        if (pictures != null && pictures.size() > 0 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setReadyStatus(int status) {
        readyStatus = status;
        refreshReadyButton();
    }

    /**
     * The animation keeps repeating because loop(true) was set in initViews.
     */
    public void showReadyButton() {
        readyButton.setVisibility(View.VISIBLE);
        readyAnimation.setVisibility(View.VISIBLE);
        readyAnimation.playAnimation();
        refreshReadyButton();
    }

    @Override
    public void onDestroyView() {
        // Stops the looping animation before the view is released.
        if (readyAnimation != null) {
            readyAnimation.cancelAnimation();
            readyAnimation.setVisibility(View.GONE);
        }
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    private void refreshReadyButton() {
        // Returns early when called before initViews has found the button, e.g. from
        // setReadyStatus; the new status is still stored and applied later.
        if (readyButton == null) {
            return;
        }

        Logger.info("DrawGameResultFragment", "refresh status: " + readyStatus);
        if (readyStatus == 1) {
            readyButton.setText(getResources().getString(R.string.game_be_ready));
            readyButton.setBackground(getResources().getDrawable(R.drawable.btn_draw_readyed));
        } else {
            readyButton.setText(getResources().getString(R.string.game_ready));
            readyButton.setBackground(getResources().getDrawable(R.drawable.draw_ready_bg));
        }
    }

    private void setupItemDecoration() {
        // Worked example at density 3: padding 180px, width 234px, 320dp is 960px, so spacing is
        // (960 - 180 - 702) / 4 = 19px, using integer division.
        int padding = DisplayUtils.dpToPx(getContext(), 60);
        int width = DisplayUtils.dpToPx(getContext(), 78);
        // spacing: what is left of the 320dp list after padding and three 78dp items, split into four gaps
        int spacing = (DisplayUtils.dpToPx(getContext(), 320) - padding - width * 3) / (3 + 1);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
    }

    /**
     * Splits spacing across the columns so that the gap between neighbours always sums to spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spacing 19 and three columns: column 0 gets left 0 and right 13, column 1
                // gets 6 and 7, column 2 gets 12 and 0, so each inner gap is 13+6 or 7+12 = 19 and
                // the outer edges are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Only positions 0 to 2 get the 15dp bottom gap; later rows get no vertical
                // spacing in this branch.
                if (position < 3) {
                    outRect.bottom = DisplayUtils.dpToPx(DrawGameResultFragment.this.getContext(), 15);
                }
            }
        }
    }

    /**
     * Reads the fragment's pictures and profiles directly, so each notifyDataSetChanged shows the
     * current lists.
     */
    class PaintAdapter extends RecyclerView.Adapter {
        BaseRecyclerViewHolder viewHolder;
        private LayoutInflater inflater;

        public PaintAdapter() {
            // Needs the fragment to have a context; it is built in initViews while attached.
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPaintViewHolder(parent, viewType);
        }

        public BaseRecyclerViewHolder createPaintViewHolder(ViewGroup parent, int viewType) {
            View paintView = inflater.inflate(R.layout.list_item_game_paint, parent, false);
            viewHolder = new BaseRecyclerViewHolder(paintView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPaint((BaseRecyclerViewHolder) holder, position);
        }

        public void bindPaint(BaseRecyclerViewHolder holder, final int position) {
            // Null entries return without binding anything.
            if (pictures == null || pictures.get(position) == null) {
                return;
            }

            final PictureRecord record = pictures.get(position);
            Logger.info("DrawGameResultFragment", "picUrl = " + record.picUrl);

            ImageConfig config = new ImageConfig();
            // The local file is used as a 63x78dp thumbnail only when the record has a local path;
            // the resolved picUrl is set in every case.
            if (record.localPath != null) {
                config.thumbnailUrl = record.localPath;
                config.targetHeight = DisplayUtils.dpToPx(getContext(), 78);
                config.targetWidth = DisplayUtils.dpToPx(getContext(), 63);
            }

            config.localPath = ImageUrlResolver.getUrl(record.picUrl);
            config.scaleFactor = DisplayUtils.dpToPx(getContext(), 78);
            config.sampleSize = DisplayUtils.dpToPx(getContext(), 63);
            config.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER;


            FrescoImageWorker.bindImage(config, holder.getViewOfType(R.id.sdv_paint, SogameDraweeView.class));
            Logger.info("paint width:" + holder.getView(R.id.sdv_paint).getWidth() + " ; height:" + holder.getView(R.id.sdv_paint).getHeight());
            // The custom typeface is applied only when AppUtils can supply it.
            if (AppUtils.getDinMediumTypeface(getContext()) != null) {
                holder.getViewOfType(R.id.tv_like_count, BaseTextView.class).setTypeface(AppUtils.getDinMediumTypeface(getContext()));
            }
            holder.getViewOfType(R.id.tv_like_count, BaseTextView.class).setText(String.valueOf(record.flowerNum));

            if (profiles != null) {
                for (UserProfile profile : profiles) {
                    // Uses the first profile with the same uid and non-null profile data; when
                    // none matches, the guess word and avatar views are left as they are.
                    if (profile == null || profile.getUid() != record.uid || profile.getProfileData() == null) {
                        continue;
                    }

                    holder.getViewOfType(R.id.tv_guess_word, BaseTextView.class).setText(record.guessWord);

                    SogameDraweeView draweeView = holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class);
                    draweeView.setSmallImage(RelationUtils.getDisplayName(profile.getProfileCore()));

                    break;
                }
            }

            // Each tap builds a new dialog with this fragment as its listener, so its like reaches
            // onLike below.
            holder.getView(R.id.sdv_paint).setOnClickListener(v -> {
                Logger.debug("DrawGameResultFragment", "record isSentRecord:" + record.sentFlower);
                shareDialog = new DrawResultDialog(getBaseActivity(), record, DrawGameResultFragment.this);
                shareDialog.show();

            });
        }

        @Override
        public int getItemCount() {
            return pictures == null ? 0 : pictures.size();
        }
    }

    @Override
    public void onLike(long uid) {
        if (listener != null) {
            listener.onLike(uid);
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so the list and the adapter are touched
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPushInfo info) {
        // Gifts sent from the current account are skipped here; the local user's own send changes
        // counts through onPictureSent.
        if (AccountManager.getInstance().isUserId(info.fromUid)) {
            return;
        }
        if (pictures == null || pictures.size() <= 0) {
            return;
        }
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i) == null) {
                continue;
            }

            PictureRecord record = pictures.get(i);
            // Adds exactly one flower to the first record whose uid equals the gift target, e.g. a
            // count of 4 becomes 5.
            if (record.uid == info.targetUid) {
                record.flowerNum++;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not close the dialog; it only disables its like action.
     */
    public void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.disableLike();
        }
    }

    /**
     * Status values are the 0 and 1 sent from onClick.
     */
    interface ResultListener2 {
        void setReadyStatus(int status);

        void onLike(long uid);
    }
}
