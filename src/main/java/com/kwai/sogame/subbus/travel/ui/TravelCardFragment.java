/*
 * Shows one travel's card. The travel id from the arguments is passed to TravelCardPresenter,
 * which calls back showTravel. showTravel stores the detail and redraws the background, both
 * participants, a status line with the province coloured, progress and stamp, and a per-stop
 * timeline drawn by the inner TravelTimeline. Saving, sharing and reporting all read that stored
 * detail, so they act as if nothing is loaded until it arrives. A panel that slides up lists share
 * targets for the installed messaging apps, and closing, tapping outside or pressing back all post
 * the same ChallengeEvent.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.antispam.event.ChallengeEvent;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.travel.TravelPosterHelper;
import com.kwai.sogame.subbus.travel.adapter.TravelShareAdapter;
import com.kwai.sogame.subbus.travel.data.TravelDetail;
import com.kwai.sogame.subbus.travel.presenter.TravelCardPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own click listener, share-adapter callback and presenter view, so the
 * adapter and the presenter both talk back to this one instance.
 */
public class TravelCardFragment extends BaseFragment implements View.OnClickListener,
    TravelShareAdapter.ShareCallbacks, TravelCardPresenter.TravelCardView {

    /**
     * Stays zero until loadTravel reads the arguments, and a zero id means no detail is ever
     * requested.
     */
    private long travelId;
    /**
     * Null until showTravel delivers a detail; refreshViews, shareCard, getShareText and
     * trackEvent each check for null before using it.
     */
    private TravelDetail travelInfo;
    private TravelShareAdapter shareAdapter;
    /**
     * Filled once in initShareList; it is empty when neither messaging app is installed, which
     * makes the share button show a toast instead of opening the panel.
     */
    private List<ShareItem> shareItems;

    private View rootView9;
    private View cardLayout;
    private BaseImageView closeButton;
    private SogameDraweeView picView;
    private SogameDraweeView myAvatar;
    private SogameDraweeView oppositeAvatar;
    private BaseTextView myNick;
    private BaseTextView oppositeNick;
    private View stampView;
    private SeekBar progressBar;
    private BaseTextView statusText;
    private BaseTextView progressText;
    private LinearLayout detailLayout;
    private BaseTextView downloadButton;
    private BaseTextView shareButton;
    private BaseTextView endTravelText;
    /**
     * processLayout and shareLayout are always moved together by the same offset in
     * expandSharePanel and collapseSharePanel.
     */
    private View processLayout;
    private View shareLayout;
    private View shareBackView;
    private BaseRecyclerView shareRecycler;
    /**
     * Read back from the arguments by loadTravel; Bundle.getInt yields 0 when the key is absent.
     */
    private int travelFrom;

    private TravelCardPresenter presenter;
    private TravelTimeline timeline;

    /**
     * Source-only marker that limits the source value to 0..2. The value is stored in the
     * arguments and reported as "from" with every TRAVEL_DETAIL event.
     * Origin codes 0 to 2, checked at the source level only.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 2)
    public @interface TravelDetailFrom{}

    /**
     * Stores the id and origin in the arguments under the two keys that loadTravel reads back, so
     * they survive the fragment being recreated.
     */
    public static TravelCardFragment newInstance(Context activity, long travelId, @TravelDetailFrom int from) {
        TravelCardFragment travelCardFragment = new TravelCardFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("extra_travel_id", travelId);
        bundle.putInt("extra_travel_from", from);
        travelCardFragment.setArguments(bundle);
        return travelCardFragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against a
        // container.
        View contentView = inflater.inflate(R.layout.fragment_travel_detail_card, null);
        return contentView;
    }

    /**
     * The timeline and share list are created before loadTravel, so a detail delivered by the
     * presenter finds detailLayout and the adapter ready.
     */
    @Override
    public void initViews() {
        rootView9 = findRootView(R.id.root_view);
        cardLayout = findRootView(R.id.ll_card);
        closeButton = (BaseImageView) findRootView(R.id.iv_close);
        picView = (SogameDraweeView) findRootView(R.id.sdv_pic);
        myAvatar = (SogameDraweeView) findRootView(R.id.sdv_my_avatar);
        oppositeAvatar = (SogameDraweeView) findRootView(R.id.sdv_opposite_avatar);
        myNick = (BaseTextView) findRootView(R.id.tv_my_nick);
        oppositeNick = (BaseTextView) findRootView(R.id.tv_opposite_nick);
        stampView = findRootView(R.id.iv_stamp);
        progressBar = (SeekBar) findRootView(R.id.sb_travel_progress);
        statusText = (BaseTextView) findRootView(R.id.tv_travel_status);
        progressText = (BaseTextView) findRootView(R.id.tv_travel_progress);
        detailLayout = (LinearLayout) findRootView(R.id.ll_detail);
        downloadButton = (BaseTextView) findRootView(R.id.tv_download);
        shareButton = (BaseTextView) findRootView(R.id.tv_share);
        processLayout = findRootView(R.id.ll_process);
        shareLayout = findRootView(R.id.ll_travel_share);
        shareBackView = findRootView(R.id.iv_share_back);
        shareRecycler = (BaseRecyclerView) findRootView(R.id.rv_share_content);
        endTravelText = (BaseTextView) findRootView(R.id.end_travel_tv);

        // The root view and the close icon share one case in onClick, so tapping outside the card
        // closes it just as the icon does.
        rootView9.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareBackView.setOnClickListener(this);
        endTravelText.setOnClickListener(this);

        timeline = new TravelTimeline(getContext(), detailLayout);

        initShareList();
        loadTravel();
    }

    /**
     * The presenter exists only after initViews has run, and the end_travel_tv click depends on
     * it.
     */
    private void loadTravel() {
        presenter = new TravelCardPresenter(this);
        if (getArguments() != null) {
            travelId = getArguments().getLong("extra_travel_id");
            travelFrom = getArguments().getInt("extra_travel_from");
            // With a zero id no request is made, and the card keeps its layout defaults.
            if (travelId != 0) {
                presenter.loadTravelDetail(travelId);
            }
        }
    }

    private void setTravelInfo(TravelDetail travelInfo) {
        this.travelInfo = travelInfo;
    }

    /**
     * Does nothing until a detail has been stored. Each call appends timeline rows and reports a
     * type 1 TRAVEL_DETAIL event.
     */
    public void refreshViews() {
        if (travelInfo != null) {
            picView.setImageURI4(ImageUrlResolver.getUrl(travelInfo.background));
            // Your own avatar and nickname are filled only when the account has a profile;
            // otherwise they keep the layout defaults.
            if (AccountHelper.hasProfile()) {
                myAvatar.setSmallImage(RelationUtils.getDisplayName(AccountHelper.getProfileCore()));
                myNick.setText(RelationUtils.getDisplayNickname(AccountHelper.getProfileCore()));
            }
            if (travelInfo.profile != null) {
                oppositeAvatar.setSmallImage(RelationUtils.getDisplayName(travelInfo.profile.getProfileCore()));
                oppositeNick.setText(RelationUtils.getDisplayNickname(travelInfo.profile.getProfileCore()));
            }
            // A finished travel hides the bar and uses the finish string. Otherwise the bar shows
            // completeRatio and is disabled, so the user cannot drag it.
            if (travelInfo.finished) {
                progressBar.setVisibility(View.GONE);
                String textStr = getContext().getResources().getString(R.string.travel_plain_finish, travelInfo.province);
                SpannableStringBuilder builder = new SpannableStringBuilder(textStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.s_color1));
                // The span covers the first occurrence of the province in the formatted text. For
                // example, a five-character province found at offset 3 is coloured from 3 to 8.
                builder.setSpan(colorSpan, textStr.indexOf(travelInfo.province), textStr.indexOf(travelInfo.province) + travelInfo.province.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusText.setText(builder);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(travelInfo.completeRatio);
                progressBar.setEnabled(false);
                String textStr = getContext().getResources().getString(R.string.travel_plain_ing, travelInfo.province);
                SpannableStringBuilder builder = new SpannableStringBuilder(textStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.s_color1));
                builder.setSpan(colorSpan, textStr.indexOf(travelInfo.province), textStr.indexOf(travelInfo.province) + travelInfo.province.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusText.setText(builder);
            }
            // The ratio is turned into text with a percent sign, so 40 becomes "40%" inside the
            // travel_progress string.
            progressText.setText(getContext().getResources().getString(R.string.travel_progress, travelInfo.completeRatio + "%"));
            // The stamp depends only on the ratio reaching 100, not on the finished flag.
            if (travelInfo.completeRatio >= 100) {
                stampView.setVisibility(View.VISIBLE);
            } else {
                stampView.setVisibility(View.GONE);
            }

            timeline.setCities(travelInfo.scenarios);
            trackEvent(1, null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.root_view:
                // Closing posts a ChallengeEvent tagged with this class's simple name;
                // handleBackPress posts the same event.
                EventBusUtils.post(new ChallengeEvent(TravelCardFragment.class.getSimpleName()));
                break;
            case R.id.end_travel_tv:
                // Passes the getTravelIndex value together with the stored travel id to the
                // presenter.
                presenter.loadTravelAt(getTravelIndex(), travelId);
                break;
            case R.id.iv_share_back:
                collapseSharePanel();
                break;
            case R.id.tv_download:
                // False selects the save path of shareCard, and the tap is reported as type 3.
                shareCard(false);
                trackEvent(3, null);
                break;
            case R.id.tv_share:
                // The panel opens only when at least one share target was found in initShareList.
                if (shareItems != null && shareItems.size() > 0) {
                    expandSharePanel();
                } else {
                    getBaseActivity().showToastShort(R.string.live_share_tip);
                }
                break;
        }
    }

    /**
     * Both layouts rise by 90dp over 200ms, starting from their current translation. At a density
     * of 3 that is 270px, and because the shift is relative, a following collapseSharePanel moves
     * them back by the same amount.
     */
    private void expandSharePanel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(processLayout, "translationY", processLayout.getTranslationY(),
            processLayout.getTranslationY() - DisplayUtils.dip2px(getContext(), 90.0F));
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(shareLayout, "translationY", shareLayout.getTranslationY(),
            shareLayout.getTranslationY() - DisplayUtils.dip2px(getContext(), 90.0F));
        animator.setDuration(200);
        animator.start();
        animator1.setDuration(200);
        animator1.start();
    }

    private void collapseSharePanel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(shareLayout, "translationY", shareLayout.getTranslationY(),
            shareLayout.getTranslationY() + DisplayUtils.dip2px(getContext(), 90.0F));
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(processLayout, "translationY", processLayout.getTranslationY(),
            processLayout.getTranslationY() + DisplayUtils.dip2px(getContext(), 90.0F));
        animator.setDuration(200);
        animator.start();
        animator1.setDuration(200);
        animator1.start();
    }

    /**
     * The flag only chooses which failure toast appears when no detail is loaded. Otherwise the
     * card layout and background are handed to TravelPosterHelper with a SaveImageCallback bound
     * to this fragment.
     */
    private void shareCard(boolean shareFlag) {
        if (travelInfo == null) {
            if (shareFlag) {
                getBaseActivity().showToastShort(R.string.live_share_fail);
            } else {
                getBaseActivity().showToastShort(R.string.image_save_fail);
            }
            return;
        }
        TravelPosterHelper.showPoster(getContext(), travelInfo.background, cardLayout,
            shareFlag, new SaveImageCallback(this));
    }

    /**
     * Sets up a horizontal list, then adds two share items for each of the two messaging apps that
     * are found installed, giving zero, two or four items.
     */
    private void initShareList() {
        shareAdapter = new TravelShareAdapter(getBaseActivity());
        shareAdapter.setListener(this);
        shareRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        shareRecycler.setAdapter(shareAdapter);

        boolean wxInstalled = AppUtils.isAppInstalled("com.tencent.mm", getContext());
        boolean qqInstalled = AppUtils.isAppInstalled("com.tencent.mobileqq", getContext());

        shareItems = new ArrayList<>();
        if (wxInstalled) {
            shareItems.add(new ShareItem("wechat",
                getContext().getResources().getString(R.string.share_wx_name), R.drawable.third_wechat));
            shareItems.add(new ShareItem("moments",
                getContext().getResources().getString(R.string.share_coment_name), R.drawable.third_moment));
        }

        if (qqInstalled) {
            shareItems.add(new ShareItem("qq",
                getContext().getResources().getString(R.string.qq), R.drawable.third_qq));
            shareItems.add(new ShareItem("qzone",
                getContext().getResources().getString(R.string.share_qzone_name), R.drawable.third_qqzone));
        }

        // Spacing and items are applied only when the list is non-empty, so with no apps the
        // adapter keeps no items.
        if (shareItems.size() > 0) {
            addShareSpacing(shareItems);
            shareAdapter.setShareItems(shareItems);
        }
    }

    /**
     * Spreads the items evenly across the screen's short side. For example, with a 1080px short
     * side, a density of 3 and four items: bgWidth is 240, shareSpace is 150, and the gap is
     * (1080-240-600)/5 = 48px.
     */
    private void addShareSpacing(List<ShareItem> list) {
        int bgWidth = DisplayUtils.dip2px(getContext(), 80.0F);
        int shareSpace = DisplayUtils.dip2px(getContext(), 50.0F);
        int shareSize = list.size();
        int pading = (ScreenMetrics.getShortSide() - bgWidth - (shareSpace * shareSize))/(shareSize + 1);
        shareRecycler.addItemDecoration(new TravelShareAdapter.SpaceItemDecoration(pading));
    }

    /**
     * Reports a type 2 event, and trackEvent maps the target id to a platform type for the share
     * field.
     */
    @Override
    public void onShareStart(String targetId) {
        trackEvent(2, targetId);
    }

    @Override
    public void onShareComplete(String targetId) {
    }

    /**
     * Returns the detail's background field, or null before a detail has arrived.
     */
    @Override
    public String getShareText() {
        if (travelInfo != null) {
            return travelInfo.background;
        }
        return null;
    }

    /**
     * The card layout is the view handed out for sharing, the same one shareCard passes to the
     * poster helper.
     */
    @Override
    public View getShareView() {
        return cardLayout;
    }

    /**
     * Always reports share source 0.
     */
    @Override
    public int getShareSource() {
        return 0;
    }

    /**
     * Returning true consumes the back press; the card is dismissed only through the posted event.
     */
    @Override
    public boolean handleBackPress() {
        EventBusUtils.post(new ChallengeEvent(TravelCardFragment.class.getSimpleName()));
        return true;
    }

    /**
     * Only a true value acts, and it closes the card just as the back key does; false is ignored.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            handleBackPress();
        }
    }

    /**
     * Returns the hash code of the hosting activity while the fragment is attached, and -1
     * otherwise; onClick passes this value to loadTravelAt.
     */
    @Override
    public int getTravelIndex() {
        if (getActivity() != null && !isDetached()) {
            return getActivity().hashCode();
        } else {
            return -1;
        }
    }

    /**
     * This is the presenter's callback. It must store the detail before refreshViews runs, because
     * refreshViews reads the field.
     */
    @Override
    public void showTravel(TravelDetail travelInfo) {
        setTravelInfo(travelInfo);
        refreshViews();
    }

    /**
     * Exposes RxLifecycle's bindToLifecycle, which ends a stream at the lifecycle event that
     * matches the one current when it subscribed.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * The returned transformer always ends the stream at DESTROY.
     */
    public LifecycleTransformer bindLifecycleEvent(FragmentEvent fragmentEvent) {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * Draws one row per travel stop into the given LinearLayout. It inflates each row, sets the
     * connector lines, date, time, description and a colour chosen by the stop's status.
     */
    class TravelTimeline {
        private Context context;
        private LinearLayout container;
        private List<TravelDetail.TravelScenario> cityList;
        /**
         * Carries the last date that was shown from one bindItem call to the next, so only the
         * first row of each day displays its date.
         */
        private String lastDate;

        public TravelTimeline(Context context, LinearLayout container) {
            this.context = context;
            this.container = container;
        }

        /**
         * Quietly does nothing without a context or container; otherwise it binds the row before
         * adding it, so it appears fully filled.
         */
        public void addItem(int index) {
            if (this.context == null || this.container == null) {
                return;
            }
            LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so addView gives the row default layout params.
            View host = inflater.inflate(R.layout.list_item_travel_plain, null);
            bindItem(host, index);
            this.container.addView(host);
        }

        /**
         * Adds rows in list order, which bindItem relies on both for lastDate and for the end-row
         * checks.
         */
        private void addAllItems() {
            if (cityList == null) {
                return;
            }
            for (int i = 0; i < cityList.size(); i++) {
                addItem(i);
            }
        }

        /**
         * The first row hides its upper line and the last row hides its lower one. A one-item list
         * takes the index 0 branch, so its lower line stays visible.
         */
        public void bindItem(View host, int index) {
            if (host == null || cityList == null || cityList.get(index) == null) {
                return;
            }
            if (index == 0) {
                host.findViewById(R.id.v_travel_line_top).setVisibility(View.GONE);
                host.findViewById(R.id.v_travel_line_bottom).setVisibility(View.VISIBLE);
            } else if (index == cityList.size() - 1) {
                host.findViewById(R.id.v_travel_line_top).setVisibility(View.VISIBLE);
                host.findViewById(R.id.v_travel_line_bottom).setVisibility(View.GONE);
            } else {
                host.findViewById(R.id.v_travel_line_top).setVisibility(View.VISIBLE);
                host.findViewById(R.id.v_travel_line_bottom).setVisibility(View.VISIBLE);
            }
            TravelDetail.TravelScenario city = cityList.get(index);
            // For example, two stops on one day followed by one on the next show a date, then a
            // blank, then a date.
            String dateStr = formatTime(city.startTime, "MM/dd");
            // Only the first item of each day shows the date
            if (dateStr != null &&
                !dateStr.equals(lastDate)) {
                lastDate = dateStr;
                host.findViewById(R.id.tv_date).setVisibility(View.VISIBLE);
                ((BaseTextView)host.findViewById(R.id.tv_date)).setText(dateStr);
            } else {
                // INVISIBLE rather than GONE keeps the date's space in the row.
                host.findViewById(R.id.tv_date).setVisibility(View.INVISIBLE);
            }

            ((BaseTextView)host.findViewById(R.id.tv_desc)).setText(city.description);
            // Status 1 gets the color6 dot and text. Status 2 or 3 gets the scolor2 dot, and any
            // other value gets the scolor1 dot, both with grey text.
            if (city.status == 1) {
                ((BaseTextView)host.findViewById(R.id.tv_time)).setText(formatTime(city.startTime, "HH:mm"));
                host.findViewById(R.id.v_travel_status).setBackground(context.getResources().getDrawable(R.drawable.color6_oval_7dp));
                ((BaseTextView)host.findViewById(R.id.tv_time)).setTextColor(context.getResources().getColor(R.color.color6));
                ((BaseTextView)host.findViewById(R.id.tv_desc)).setTextColor(context.getResources().getColor(R.color.color6));
            } else {
                if (city.status == 2 ||
                    city.status == 3) {
                    host.findViewById(R.id.v_travel_status).setBackground(context.getResources().getDrawable(R.drawable.scolor2_oval_7dp));
                    ((BaseTextView)host.findViewById(R.id.tv_time)).setText(formatTime(city.startTime, "HH:mm"));
                    ((BaseTextView)host.findViewById(R.id.tv_time)).setTextColor(context.getResources().getColor(R.color.black_6e7889));
                    ((BaseTextView)host.findViewById(R.id.tv_desc)).setTextColor(context.getResources().getColor(R.color.black_6e7889));
                } else {
                    host.findViewById(R.id.v_travel_status).setBackground(context.getResources().getDrawable(R.drawable.scolor1_oval_7dp));
                    ((BaseTextView)host.findViewById(R.id.tv_time)).setText(formatTime(city.startTime, "HH:mm"));
                    ((BaseTextView)host.findViewById(R.id.tv_time)).setTextColor(context.getResources().getColor(R.color.black_6e7889));
                    ((BaseTextView)host.findViewById(R.id.tv_desc)).setTextColor(context.getResources().getColor(R.color.black_6e7889));
                }
            }
        }

        /**
         * A null list leaves the stored list and rows as they are. Otherwise the stops are copied
         * into this object's own list, and rows are then added for all of them.
         */
        public void setCities(List<TravelDetail.TravelScenario> cities) {
            if (cities == null) {
                return;
            }
            if (this.cityList != null) {
                this.cityList.clear();
            } else {
                this.cityList = new ArrayList<>();
            }
            this.cityList.addAll(cities);
            addAllItems();
        }

        /**
         * A new formatter is built for each call with the default locale and time zone;
         * DateFormat.format accepts the long as a Number holding epoch milliseconds.
         */
        private String formatTime(long millis, String pattern) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(millis);
        }
    }

    /**
     * Sends one TRAVEL_DETAIL report with type, travel id, origin and, once loaded, the province.
     * For type 2 it adds the share platform parsed from the target id.
     */
    private void trackEvent(int detailType, String share) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(detailType));
        params.put("travelId", String.valueOf(travelId));
        if (travelInfo != null) {
            params.put("provinceName", travelInfo.province);
        }
        params.put("from", String.valueOf(travelFrom));
        if (detailType == 2) {
            params.put("share", String.valueOf(ThirdPlatformTypeEnum.parsePlatformType(share)));
        }
        StatisticsReporter.report("TRAVEL_DETAIL", params);
    }
}
